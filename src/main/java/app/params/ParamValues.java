/*
 * Shader parameters made of several floats or of a packed colour int. Each type turns its text
 * into fields with setValue, turns them back into text with value(), and splits them into GL
 * uniform floats in setUniform.
 */
package app.params;

import android.graphics.Color;
import android.opengl.GLES20;

/**
 * Vector and colour parameter values. Colours are "#RRGGBB" or "#AARRGGBB" texts; vectors are
 * "x,y" texts.
 */
public final class ParamValues {

    private ParamValues() {
    }

    /**
     * Each comma-separated part is trimmed before parsing, so " 0.5, 1" gives {0.5f, 1f}; a part
     * that is not a number throws NumberFormatException.
     */
    static float[] parseFloats(String text) {
        String[] parts = text.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }

    static String join(float[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(',');
            // Float.toString formats each value, so {0.5f, 1f} becomes "0.5,1.0", which
            // parseFloats reads back to the same values.
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /** A vec2 (or longer) value. */
    public static class VectorValue extends AssetInfo {
        public float[] values;

        public VectorValue(String text) {
            this(parseFloats(text));
        }

        public VectorValue(float[] values) {
            this.values = values;
        }

        @Override
        public Object value() {
            return join(values);
        }

        @Override
        public AssetInfo copy() {
            // Cloning the array keeps a copy's values separate from this one's.
            return new VectorValue(values.clone());
        }

        @Override
        public void setValue(String value) {
            values = parseFloats(value);
        }

        @Override
        public void setUniform(int location) {
            // The array length picks the uniform size: 1, 3 and 4 have their own cases, and any
            // other length sends its first two values as a vec2.
            switch (values.length) {
                case 1:
                    GLES20.glUniform1f(location, values[0]);
                    break;
                case 3:
                    GLES20.glUniform3f(location, values[0], values[1], values[2]);
                    break;
                case 4:
                    GLES20.glUniform4f(location, values[0], values[1], values[2], values[3]);
                    break;
                default:
                    GLES20.glUniform2f(location, values[0], values[1]);
                    break;
            }
        }
    }

    /** A vec3 value. */
    public static class Vec3Value extends VectorValue {
        public Vec3Value(float[] values) {
            super(values);
        }

        @Override
        public AssetInfo copy() {
            // Overridden so that a copy keeps the Vec3Value type.
            return new Vec3Value(values.clone());
        }
    }

    /** An RGBA colour sent as a vec4 of 0..1 channels. */
    public static class RgbaColorValue extends AssetInfo {
        public int color;

        public RgbaColorValue(String hex) {
            // A null text leaves color at 0; the copy methods rely on this and then set color
            // themselves.
            if (hex != null) setValue(hex);
        }

        public void setHex(String hex) {
            setValue(hex);
        }

        @Override
        public Object value() {
            // Prints all four bytes in ARGB order, e.g. 0xFF336699 gives "#FF336699".
            return String.format("#%08X", color);
        }

        @Override
        public AssetInfo copy() {
            RgbaColorValue copy = new RgbaColorValue(null);
            copy.color = color;
            return copy;
        }

        @Override
        public void setValue(String value) {
            // Color.parseColor throws IllegalArgumentException on unknown text; "#RRGGBB" gives an
            // opaque colour with alpha FF.
            color = Color.parseColor(value);
        }

        @Override
        public void setUniform(int location) {
            // Each channel is divided by 255, so 0x33 (51) becomes 0.2; the order sent is red,
            // green, blue, alpha.
            GLES20.glUniform4f(location, Color.red(color) / 255f, Color.green(color) / 255f,
                    Color.blue(color) / 255f, Color.alpha(color) / 255f);
        }
    }

    /** An RGB colour sent as a vec3. */
    public static class RgbColorValue extends RgbaColorValue {
        public RgbColorValue(String hex) {
            super(hex);
        }

        @Override
        public Object value() {
            // The mask drops the alpha byte: 0xFF336699 is written as "#336699".
            return String.format("#%06X", color & 0xFFFFFF);
        }

        @Override
        public AssetInfo copy() {
            RgbColorValue copy = new RgbColorValue(null);
            copy.color = color;
            return copy;
        }

        @Override
        public void setUniform(int location) {
            // Only red, green and blue are sent, so any alpha in color has no effect here.
            GLES20.glUniform3f(location, Color.red(color) / 255f, Color.green(color) / 255f,
                    Color.blue(color) / 255f);
        }
    }

    /** A colour parameter of a transition, sent as a vec3. */
    public static class ColorParam extends RgbColorValue {
        public ColorParam(String hex) {
            super(hex);
        }

        @Override
        public AssetInfo copy() {
            // Built through the null constructor so that the copy stays a ColorParam with the same
            // colour.
            ColorParam copy = new ColorParam(null);
            copy.color = color;
            return copy;
        }
    }
}
