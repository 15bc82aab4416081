package filter;

/**
 * A colour blend pass; its blendColor and intensity come from the params.
 */
public class BlendFilter extends ShaderFilter {

    public BlendFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public ShaderFilter copy() {
        ShaderFilter copy = new BlendFilter(fragmentShader);
        // The copy shares the shader source, and only intensity is carried over.
        copy.intensity = intensity;
        return copy;
    }
}
