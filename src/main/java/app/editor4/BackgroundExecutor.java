/*
 * Provides one process-wide single-thread executor under three field names. Tasks submitted
 * through any of the names run one at a time, in submission order.
 */
package app.editor4;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    public static final ExecutorService backgroundExecutor;
    static {
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }
    public static final ExecutorService EXECUTOR = backgroundExecutor;
    public static final ExecutorService background = backgroundExecutor;
}
