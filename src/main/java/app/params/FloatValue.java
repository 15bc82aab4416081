/*
 * Holds one float shader parameter. It is stored as text, parsed back with Float.parseFloat, and
 * uploaded as a float uniform.
 */
package app.params;

import android.opengl.GLES20;

public class FloatValue extends AssetInfo {
    public float value;

    public FloatValue(float value) {
        this.value = value;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public AssetInfo copy() {
        return new FloatValue(value);
    }

    @Override
    public void setValue(String value) {
        // Text that is not a number makes parseFloat throw NumberFormatException, and the old
        // value stays.
        this.value = Float.parseFloat(value);
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public void setUniform(int location) {
        GLES20.glUniform1f(location, value);
    }
}
