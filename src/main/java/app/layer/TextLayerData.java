/*
 * Adds a text layer's text, style, line width and mask path to the shared layer fields.
 */
package app.layer;

import com.google.gson.annotations.SerializedName;

public final class TextLayerData extends LayerData {

    @SerializedName("text") public String text;
    @SerializedName("tStyle") public TextOverlayStyle style;

    @SerializedName("lWidth") public int lineWidth;

    // Mask.
    @SerializedName("pMaskFilePath") public String maskFilePath;

}
