package app.params;

import android.opengl.GLES20;

/**
 * A grid size, sent to the shader as an ivec2 of equal sides (4 gives 4x4).
 */
public class SizeParam extends IntParam {

    public SizeParam(int value) {
        super(value);
    }

    @Override
    public AssetInfo copy() {
        // Overridden so the copy still sends two equal sides, not one int.
        return new SizeParam(value);
    }

    @Override
    public void setUniform(int location) {
        GLES20.glUniform2i(location, value, value);
    }
}
