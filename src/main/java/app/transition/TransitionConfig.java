/*
 * Plain holder for an asset list, parameter names and a source name.
 */
package app.transition;

import app.params.AssetInfo;

public final class TransitionConfig {
    public AssetInfo[] assets;
    public String[] paramNames;
    public String sourceName;

    public TransitionConfig() {
    }
}
