/*
 * Gson model of one layer's saved state; the serialized names are the JSON keys, so fields can be
 * renamed without changing the file format.
 */
package app.layer;

import com.google.gson.annotations.SerializedName;

import animation.AnimationSet;
import transform.TransformModel;

// Serializable layer model data.
public class LayerData {

    @SerializedName("type")
    public String layerType;

    @SerializedName("transform")
    public TransformModel transform;

    @SerializedName("lifeSpan")
    public LifeSpan lifeSpan;

    /**
     * Keeps false when the key is absent from the JSON.
     */
    @SerializedName("freeTransformed")
    public boolean freeTransformed = false;

    @SerializedName("animation")
    public AnimationSet animation;

    @SerializedName("txt_bg")
    public ShapeStyle2 textBackground;

    // Relative file path to mask bitmap.
    @SerializedName("mask")
    public String mask;

}
