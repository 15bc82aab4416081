package graphics.shader;

/**
 * The consumer of the frames of an export VideoSurface (TextureRenderer).
 */
public interface FrameSink {
}
