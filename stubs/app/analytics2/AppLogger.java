package app.analytics2;

import android.util.Log;

/**
 * Stand-in for the measurement SDK's logger (the SDK is not served here): writes to the log under
 * the tag "FA". Each field is bound to one log priority; the *Log variants mark messages of the
 * SDK's own service side.
 */
public final class AppLogger {
    static final String TAG = "FA";

    public final ScopedLogger trace = new ScopedLogger(this, Log.VERBOSE, false, false);
    public final ScopedLogger debug = new ScopedLogger(this, Log.DEBUG, false, false);
    public final ScopedLogger info = new ScopedLogger(this, Log.INFO, false, false);
    public final ScopedLogger warn = new ScopedLogger(this, Log.WARN, false, false);
    public final ScopedLogger error = new ScopedLogger(this, Log.ERROR, false, false);
    public final ScopedLogger debugLog = new ScopedLogger(this, Log.DEBUG, true, false);
    public final ScopedLogger infoLog = new ScopedLogger(this, Log.INFO, true, false);
    public final ScopedLogger warningLog = new ScopedLogger(this, Log.WARN, true, false);
    public final ScopedLogger errorLog = new ScopedLogger(this, Log.ERROR, true, false);

    /** An app id or event name that is logged as its name. */
    public static EventName createEventName(String name) {
        return name == null ? null : new EventName(name);
    }

    public final void log(int level, boolean service, boolean verbose, String message,
                          Object first, Object second, Object third) {
        if (!Log.isLoggable(TAG, level)) return;
        StringBuilder line = new StringBuilder();
        if (service) line.append("[service] ");
        line.append(message == null ? "" : message);
        appendValue(line, first, ": ");
        appendValue(line, second, ", ");
        appendValue(line, third, ", ");
        Log.println(level, TAG, line.toString());
    }

    static void appendValue(StringBuilder line, Object value, String separator) {
        if (value == null) return;
        line.append(separator);
        if (value instanceof EventName) {
            line.append(((EventName) value).name);
        } else if (value instanceof Throwable) {
            line.append(Log.getStackTraceString((Throwable) value));
        } else {
            line.append(value);
        }
    }
}
