/*
 * Holds one static, shared Marker reference; Marker itself declares no methods.
 */
package graphics.shader;

public final class StageHolder {

    public static Marker stage;

    public interface Marker {
    }
}
