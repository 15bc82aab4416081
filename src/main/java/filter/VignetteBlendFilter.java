package filter;

/**
 * A colour blend pass weighted by a vignette (vignette, vignetteCenter params).
 */
public class VignetteBlendFilter extends ShaderFilter {

    public VignetteBlendFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public ShaderFilter copy() {
        ShaderFilter copy = new VignetteBlendFilter(fragmentShader);
        copy.intensity = intensity;
        return copy;
    }
}
