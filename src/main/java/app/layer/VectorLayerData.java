package app.layer;

import com.google.gson.annotations.SerializedName;

// Serializable data of a vector layer.
public final class VectorLayerData extends LayerData {

    /**
     * Stored under the JSON key "vs"; renaming the key breaks reading saved layers.
     */
    @SerializedName("vs")
    public String vectorPath;

    // Shape with style.
    @SerializedName("sStyle") public ShapeStyle shapeStyle;

}
