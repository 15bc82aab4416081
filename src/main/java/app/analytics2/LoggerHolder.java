/*
 * Holds a non-null Context and, on each getLogger call, fetches the shared AppLogger through
 * AppComponents.getInstance with two null arguments. It checks that the logger is initialized
 * before returning it.
 */
package app.analytics2;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public final class LoggerHolder {
    public final Context context;

    public LoggerHolder(Context context) {
        Preconditions.checkNotNull(context);

        this.context = context;
    }

    public final AppLogger getLogger() {
        AppLogger logger = AppComponents.getInstance(context, null, null).logger;
        AppComponents.checkInitialized(logger);

        return logger;
    }
}
