package app.params;

import android.opengl.GLES20;

public class IntParam extends AssetInfo {
    public int value;

    public IntParam(int value) {
        this.value = value;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public AssetInfo copy() {
        return new IntParam(value);
    }

    @Override
    public void setValue(String value) {
        // Whole numbers only: text such as "1.5" throws NumberFormatException.
        this.value = Integer.parseInt(value);
    }

    @Override
    public void setUniform(int location) {
        // Sent as an int uniform; IntPairParam overrides this to send a float.
        GLES20.glUniform1i(location, value);
    }

    /**
     * An int value that the shader reads as a float (1 gives 1.0); the second number is the
     * count of choices the value steps through.
     */
    public static class IntPairParam extends IntParam {
        /**
         * copy() carries it along; setValue does not check the value against it.
         */
        public final int count;

        public IntPairParam(int value, int count) {
            super(value);
            this.count = count;
        }

        @Override
        public AssetInfo copy() {
            return new IntPairParam(value, count);
        }

        @Override
        public void setUniform(int location) {
            // Sent as a float, so a value of 2 arrives in the shader as 2.0.
            GLES20.glUniform1f(location, value);
        }
    }
}
