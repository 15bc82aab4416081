package filter;

import android.graphics.Color;
import android.opengl.GLES20;

/**
 * The adjustment (tune) pass: exposure, contrast, warmth, saturation, fade, highlights, shadows,
 * shadow/highlight tints and vignette, read from tuneValues on every draw.
 */
public class TuneWrapper extends Filter {

    public Adjustments tuneValues;

    public TuneWrapper(Adjustments tuneValues) {
        this.tuneValues = tuneValues;
    }

    @Override
    public String getFragmentShader() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "uniform float exposure;\n"
                + "uniform float contrast;\n"
                + "uniform float warmth;\n"
                + "uniform float saturation;\n"
                + "uniform float fade;\n"
                + "uniform float highlights;\n"
                + "uniform float shadows;\n"
                + "uniform float vignette;\n"
                + "uniform vec3 tintShadowsColor;\n"
                + "uniform float tintShadowsIntensity;\n"
                + "uniform vec3 tintHighlightsColor;\n"
                + "uniform float tintHighlightsIntensity;\n"
                + "const vec3 W = vec3(0.299, 0.587, 0.114);\n"
                + "void main() {\n"
                + "    vec4 src = texture2D(sTexture, vTextureCoord);\n"
                + "    vec3 c = src.rgb * pow(2.0, exposure);\n"
                + "    c = (c - 0.5) * contrast + 0.5;\n"
                + "    c.r += warmth * 0.1;\n"
                + "    c.b -= warmth * 0.1;\n"
                + "    c = mix(vec3(dot(c, W)), c, saturation);\n"
                + "    c = clamp(c, 0.0, 1.0);\n"
                + "    float l = dot(c, W);\n"
                + "    float sh = 1.0 - smoothstep(0.0, 0.5, l);\n"
                + "    float hi = smoothstep(0.5, 1.0, l);\n"
                + "    c = mix(c, clamp(c * shadows, 0.0, 1.0), sh);\n"
                + "    c = mix(c, clamp(c * highlights, 0.0, 1.0), hi);\n"
                + "    c = mix(c, c * tintShadowsColor, tintShadowsIntensity * sh);\n"
                + "    c = mix(c, c * tintHighlightsColor, tintHighlightsIntensity * hi);\n"
                + "    c = mix(c, c * 0.75 + 0.25, max(fade, 0.0));\n"
                + "    c = mix(c, c * c, max(-fade, 0.0));\n"
                + "    float d = smoothstep(0.3, 0.75, distance(vTextureCoord, vec2(0.5)));\n"
                + "    c = c * (1.0 - vignette * d);\n"
                + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), src.a);\n"
                + "}\n";
    }

    @Override
    public void onPreDraw(float[] texMatrix) {
        Adjustments values = tuneValues;
        if (values == null) {
            return;
        }
        setFloat("exposure", values.getExposureValue());
        setFloat("contrast", values.getContrastValue());
        setFloat("warmth", values.getWarmthValue());
        setFloat("saturation", values.getSaturationValue());
        setFloat("fade", values.getFadeValue());
        setFloat("highlights", values.getHighlightsValue());
        setFloat("shadows", values.getShadowsValue());
        setFloat("vignette", values.getVignetteValue());
        setColor("tintShadowsColor", values.getTintShadowsColor());
        setFloat("tintShadowsIntensity", values.getTintShadowsIntensityValue());
        setColor("tintHighlightsColor", values.getTintHighlightsColor());
        setFloat("tintHighlightsIntensity", values.getTintHighlightsIntensityValue());
    }

    private void setFloat(String name, float value) {
        int location = GLES20.glGetUniformLocation(programHandle, name);
        if (location >= 0) {
            GLES20.glUniform1f(location, value);
        }
    }

    private void setColor(String name, int color) {
        int location = GLES20.glGetUniformLocation(programHandle, name);
        if (location >= 0) {
            GLES20.glUniform3f(location, Color.red(color) / 255f, Color.green(color) / 255f,
                    Color.blue(color) / 255f);
        }
    }
}
