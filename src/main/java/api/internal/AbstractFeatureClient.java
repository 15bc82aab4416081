/*
 * Base for task results built from an int code that also answer, per client connection, whether
 * they are supported and which features they need.
 */
package api.internal;

import com.google.android.gms.common.Feature;

public abstract class AbstractFeatureClient extends TaskResultBase {
    public AbstractFeatureClient(int code) {
        super(code);
    }

    public abstract boolean isSupported(ClientConnection<?> client);

    public abstract Feature[] getRequiredFeatures(ClientConnection<?> client);
}
