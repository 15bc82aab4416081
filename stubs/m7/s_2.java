package m7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Crashlytics core (Firebase Crashlytics is not served here). It holds the
 * controller g, which records non-fatal exceptions on its background worker, and the executor l
 * for deferred start-up work. Nothing is uploaded.
 */
public final class s_2 {
    public final p_2 g;
    public final ExecutorService l;

    public s_2() {
        this.g = new p_2(new f_2(Executors.newSingleThreadExecutor(f0_2.daemon("Crashlytics Exception Handler"))));
        this.l = Executors.newSingleThreadExecutor(f0_2.daemon("Crashlytics Start-up"));
    }
}
