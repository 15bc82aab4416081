package filter;

/**
 * A pass that samples its neighbours; it gets samplerSteps (one texel) from the input size.
 */
public class PassFilter extends ShaderFilter {

    public PassFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public ShaderFilter copy() {
        ShaderFilter copy = new PassFilter(vertexShader, fragmentShader);
        copy.intensity = intensity;
        return copy;
    }
}
