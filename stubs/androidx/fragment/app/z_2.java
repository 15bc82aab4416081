package androidx.fragment.app;

import app.analytics2.ConditionalUserProperty;
import app.analytics2.MeasurementRuntime;

/**
 * Stand-in for an R8-merged Runnable that the build placed in this package (it is not part of the
 * fragment library). Kind 1 is the measurement service's "set conditional user property" step,
 * which here stores the property; other kinds are not used by this project.
 */
public final class z_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public z_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            MeasurementRuntime runtime = (MeasurementRuntime) first;
            runtime.engine.ensureInitialized();
            runtime.engine.store.putConditionalProperty((ConditionalUserProperty) second);
        }
    }
}
