/*
 * Forwards each event to a remote listener with its timestamp, params, name and origin. A
 * RemoteException is caught: it is logged at error level when the service's components are
 * available, and otherwise dropped.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class RemoteEventListener implements EventListener {
    public final AppMeasurementDynamiteService service;
    public final com.google.android.gms.internal.measurement.c1_2 listener;

    public RemoteEventListener(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.c1_2 listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onEvent(long timestamp, Bundle params, String name, String origin) {
        try {
            listener.B1(timestamp, params, name, origin);
        } catch (RemoteException remoteException) {
            AppComponents appComponents = this.service.o;

            // If the components read from the service are null, the failure is dropped without any
            // logging.
            if (appComponents != null) {
                AppLogger logger = appComponents.logger;
                AppComponents.checkInitialized(logger);

                logger.error.log(remoteException, "Event listener threw exception");
            }
        }
    }
}
