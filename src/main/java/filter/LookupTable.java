package filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Tone curve pass: base and mapped hold 256 entries of interleaved r, g, b output levels (0..1).
 * The curve is sent as a 256x1 RGB texture that the shader indexes with each input channel.
 */
public class LookupTable extends ShaderFilter {

    public static final int CURVE_UNIT = 5;

    public final float[] base = new float[256 * 3];
    public final float[] mapped = new float[256 * 3];
    public int curveTexture;

    public LookupTable() {
        super("#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "uniform sampler2D curveTexture;\n"
                + "void main()\n"
                + "{\n"
                + "vec4 src = texture2D(sTexture, vTextureCoord);\n"
                + "gl_FragColor = vec4(texture2D(curveTexture, vec2(src.r, 0.5)).r,\n"
                + "texture2D(curveTexture, vec2(src.g, 0.5)).g,\n"
                + "texture2D(curveTexture, vec2(src.b, 0.5)).b, src.a);\n"
                + "}");
        for (int i = 0; i < 256; i++) {
            float v = i / 255f;
            base[i * 3] = v;
            base[i * 3 + 1] = v;
            base[i * 3 + 2] = v;
        }
        System.arraycopy(base, 0, mapped, 0, base.length);
    }

    /**
     * Fills one channel (0 r, 1 g, 2 b) of mapped with a natural cubic spline through the points,
     * given as x, y pairs in 0..1 with rising x. Inputs outside the first and last x keep the end
     * values; outputs are clamped to 0..1.
     */
    public void setCurve(float[] points, int channel) {
        int n = points.length / 2;
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = points[i * 2];
            y[i] = points[i * 2 + 1];
        }
        double[] second = new double[n];
        if (n > 2) {
            double[] u = new double[n];
            for (int i = 1; i < n - 1; i++) {
                double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
                double p = sig * second[i - 1] + 2.0;
                second[i] = (sig - 1.0) / p;
                u[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
                u[i] = (6.0 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
            }
            second[n - 1] = 0;
            for (int k = n - 2; k >= 0; k--) {
                second[k] = second[k] * second[k + 1] + u[k];
            }
        }
        int segment = 0;
        for (int i = 0; i < 256; i++) {
            double t = i / 255.0;
            double value;
            if (t <= x[0]) {
                value = y[0];
            } else if (t >= x[n - 1]) {
                value = y[n - 1];
            } else {
                while (segment < n - 2 && t > x[segment + 1]) {
                    segment++;
                }
                double h = x[segment + 1] - x[segment];
                if (h <= 0) {
                    value = y[segment + 1];
                } else {
                    double a = (x[segment + 1] - t) / h;
                    double b = (t - x[segment]) / h;
                    value = a * y[segment] + b * y[segment + 1]
                            + ((a * a * a - a) * second[segment] + (b * b * b - b) * second[segment + 1]) * (h * h) / 6.0;
                }
            }
            mapped[i * 3 + channel] = (float) Math.max(0.0, Math.min(1.0, value));
        }
    }

    @Override
    public ShaderFilter copy() {
        LookupTable copy = new LookupTable();
        System.arraycopy(base, 0, copy.base, 0, base.length);
        System.arraycopy(mapped, 0, copy.mapped, 0, mapped.length);
        copy.intensity = intensity;
        return copy;
    }

    @Override
    public void onPreDraw(float[] texMatrix) {
        super.onPreDraw(texMatrix);
        if (curveTexture == 0) {
            int[] names = new int[1];
            GLES20.glGenTextures(1, names, 0);
            curveTexture = names[0];
        }
        byte[] bytes = new byte[256 * 3];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Math.round(Math.max(0f, Math.min(1f, mapped[i])) * 255f);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + CURVE_UNIT);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, 256, 1, 0, GLES20.GL_RGB,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(bytes));
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        int location = GLES20.glGetUniformLocation(programHandle, "curveTexture");
        if (location >= 0) {
            GLES20.glUniform1i(location, CURVE_UNIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (curveTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{curveTexture}, 0);
            curveTexture = 0;
        }
    }
}
