/*
 * Serves callback roles over one owner object whose type depends on the role: accept stores an
 * Integer into slot 2 of an int[] owner, and attachTo wires analytics event handling into a
 * CrashlyticsHost owner once an AnalyticsConnector is provided. Each instance must be used only in
 * the role matching its owner.
 */
package app.editor3;

import android.util.Log;

import app.breadcrumbs.BreadcrumbHandler;
import app.connector.AnalyticsConnector;
import app.connector.ConnectorHandle;
import app.crashreport.AnalyticsEventListener;
import app.crashreport.CrashlyticsHost;
import app.media.AddTextPanel;

import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.sl0;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class ModelBinder implements ValueCallback2, inject.Deferred.DeferredHandler, AddTextPanel.TextPanelListener {
    public final Object owner;

    public ModelBinder(Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        // The owner array needs at least three slots.
        int intValue = (Integer) value;

        ((int[]) this.owner)[2] = intValue;
    }

    @Override
    public void attachTo(inject.DependencyProvider provider) {
        CrashlyticsHost host = (CrashlyticsHost) this.owner;

        host.getClass();

        Log.isLoggable("FirebaseCrashlytics", 3);

        AnalyticsConnector connector = ( AnalyticsConnector ) provider.get();

        TaskCompletionAdapter eventLogger = new TaskCompletionAdapter(connector);

        AnalyticsEventListener analyticsEventListener = new AnalyticsEventListener( );
        // Registers under "clx" first and tries "crash" only when that returns null; with both
        // null nothing below is set up.
        ConnectorHandle handle = connector.register("clx", analyticsEventListener);
        if (handle == null) {

            Log.isLoggable("FirebaseCrashlytics", 3);

            ConnectorHandle handle2 = connector.register("crash", analyticsEventListener);

            handle = handle2;
        }
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            eh fallbackHandler = new eh();
            sl0 crashlyticsHandler = new sl0( eventLogger,  TimeUnit.MILLISECONDS);


            // Under the host's lock, each pending breadcrumb handler is passed to the new fallback
            // handler, then both handlers are stored in the listener and the host, so the replay
            // and the swap happen as one step for any code that also locks host.
            synchronized (host) {
                for (BreadcrumbHandler breadcrumbHandler : (ArrayList<BreadcrumbHandler>) host.pendingEvents) {
                    fallbackHandler.a(breadcrumbHandler);
                }
                analyticsEventListener.fallbackHandler = fallbackHandler;
                analyticsEventListener.crashlyticsHandler = crashlyticsHandler;
                host.handler = fallbackHandler;
                host.listener = crashlyticsHandler;

            }


        }


    }
}
