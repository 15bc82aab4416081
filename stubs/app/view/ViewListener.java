package app.view;

import android.view.View;

/**
 * Stand-in for the SDK listener that api.internal.NullSampleStream also implements (its SDK is not
 * served here): told when it is reset, released and attached to a view.
 */
public interface ViewListener {
    void onReset();

    void onRelease();

    void onViewAttached(View view);
}
