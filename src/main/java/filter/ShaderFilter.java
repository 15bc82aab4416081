package filter;

import android.opengl.GLES20;

import java.util.regex.Pattern;

/**
 * A GLSL pass with named uniform parameters. The preset strength (intensity, 1 = full) mixes the
 * pass's result with its input: the shader's main() is renamed and a new main() blends the two.
 */
public class ShaderFilter extends Filter {

    private static final Pattern MAIN = Pattern.compile("void\\s+main\\s*\\(\\s*\\)");

    public final String vertexShader;
    public final String fragmentShader;
    public FilterParam[] params = new FilterParam[0];
    public float intensity = 1.0f;
    public int strengthHandle = -1;

    public ShaderFilter(String fragmentShader) {
        this(null, fragmentShader);
    }

    public ShaderFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    @Override
    public String getVertexShader() {
        return vertexShader != null ? vertexShader : super.getVertexShader();
    }

    @Override
    public String getFragmentShader() {
        String source = fragmentShader;
        // Only passes that read sTexture at vTextureCoord can blend with their input.
        if (!source.contains("vTextureCoord") || !source.contains("sTexture")) {
            return source;
        }
        return MAIN.matcher(source).replaceFirst("void filter_main()")
                + "\nuniform float u_filterStrength;\n"
                + "void main() {\n"
                + "    vec4 filterSource = texture2D(sTexture, vTextureCoord);\n"
                + "    filter_main();\n"
                + "    gl_FragColor = mix(filterSource, gl_FragColor, u_filterStrength);\n"
                + "}\n";
    }

    /** A new pass of the same kind and shaders; params are set by the caller. */
    public ShaderFilter copy() {
        ShaderFilter copy = new ShaderFilter(vertexShader, fragmentShader);
        copy.intensity = intensity;
        return copy;
    }

    @Override
    public void onProgramCreated(int programId) {
        super.onProgramCreated(programId);
        strengthHandle = GLES20.glGetUniformLocation(programId, "u_filterStrength");
    }

    @Override
    public void onPreDraw(float[] texMatrix) {
        for (FilterParam param : params) {
            int location = GLES20.glGetUniformLocation(programHandle, param.name);
            if (location >= 0 && param.value != null) {
                param.value.setUniform(location);
            }
        }
        if (strengthHandle >= 0) {
            GLES20.glUniform1f(strengthHandle, intensity);
        }
        setSamplerSteps();
    }

    /**
     * Sets "samplerSteps", when the shader has it, to one texel (1/width, 1/height) of the input.
     */
    public final void setSamplerSteps() {
        int location = GLES20.glGetUniformLocation(programHandle, "samplerSteps");
        if (location >= 0 && width > 0 && height > 0) {
            GLES20.glUniform2f(location, 1.0f / width, 1.0f / height);
        }
    }
}
