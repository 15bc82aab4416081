package app.analytics2;

import android.os.Bundle;

/** Stand-in for the measurement SDK's event listener: told of each event that is logged. */
public interface EventListener {
    void onEvent(long timestamp, Bundle params, String name, String origin);
}
