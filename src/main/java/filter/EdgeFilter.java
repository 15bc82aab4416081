package filter;

/**
 * A pass that samples its neighbours; it gets samplerSteps (one texel) from the input size.
 */
public class EdgeFilter extends ShaderFilter {

    public EdgeFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public ShaderFilter copy() {
        ShaderFilter copy = new EdgeFilter(vertexShader, fragmentShader);
        // Only intensity is carried over; samplerSteps are set from the input size at draw time.
        copy.intensity = intensity;
        return copy;
    }
}
