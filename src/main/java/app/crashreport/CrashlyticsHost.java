/*
 * Holds the current analytics listener and handler, starting from default instances. It then
 * registers a ModelBinder bound to this host with the deferred connector provider, to run when the
 * connector becomes available.
 */
package app.crashreport;

import app.editor3.ModelBinder;
import app.font.AnalyticsLogger;

import app.injection.DeferredProvider;

import java.util.ArrayList;

public final class CrashlyticsHost {
    /**
     * Volatile, so a value written on one thread is visible to readers on other threads.
     */
    public volatile app.analytics.EventReceiver listener;
    public final ArrayList pendingEvents = new ArrayList();
    public volatile app.analytics.EventReceiver handler;

    public CrashlyticsHost(inject.Deferred<app.connector.AnalyticsConnector> provider) {
        l7.c_2 defaultListener = new l7.c_2();
        AnalyticsLogger defaultHandler = new AnalyticsLogger();
        listener = defaultListener;
        handler = defaultHandler;
        ModelBinder binder = new ModelBinder(this);
        ((DeferredProvider) provider).whenAvailable(binder);
    }
}
