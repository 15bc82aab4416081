package app.editor3;

import android.util.Log;
import android.util.SparseArray;

import app.analytics.EventCollector;
import app.analytics.PlaybackListener;
import app.breadcrumbs.BreadcrumbHandler;
import app.captions.CaptionDecoder;
import app.common.Checks;
import app.common.FlagBits;
import app.common.ListenerRegistry;
import app.connector.AnalyticsConnector;
import app.connector.ConnectorHandle;
import app.crashreport.AnalyticsEventListener;
import app.crashreport.CrashlyticsHost;
import app.decoder.OutputBuffer;
import inject.Deferred;
import app.inject.InstanceProvider;
import app.media.AddTextPanel;
import app.player.PlayerHandle;

import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.sl0;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Each callback casts owner to the type it expects, so a ModelBinder must be built with the owner
 * that fits the interface it is used through.
 */
public final class ModelBinder implements ValueCallback2, Deferred.Handler, ListenerRegistry.FinishedEvent, OutputBuffer.Owner, AddTextPanel.TextPanelListener {
    public final Object owner;

    public ModelBinder(Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        // Owner must be an int array of length at least 3; the value lands in slot 2.
        int intValue = (Integer) value;

        ((int[]) this.owner)[2] = intValue;
    }

    @Override
    public void releaseBuffer(OutputBuffer buffer) {
        CaptionDecoder.Output output = (CaptionDecoder.Output) buffer;

        CaptionDecoder decoder = ((CaptionDecoder) this.owner);

        decoder.getClass();

        // Clears flags and data before returning the output to the free pool, so a reused buffer
        // starts empty.
        output.flags = 0;

        output.data = null;

        decoder.availableOutputs.add(output);
    }

    @Override
    public void onFinished(Object r, FlagBits flagBits) {
        PlaybackListener playbackListener = ((PlaybackListener) r);

        PlaybackListener.EventBatch batch = (PlaybackListener.EventBatch) flagBits;

        SparseArray<PlaybackListener.EventInfo> sparseArray = ((EventCollector) this.owner).eventInfos;

        SparseArray<PlaybackListener.EventInfo> sparseArray2 = batch.eventInfos;

        // Rebuilds the batch's info from scratch: for every flag key in the batch it copies the
        // matching collector entry.
        sparseArray2.clear();
        for (int i = 0; i < batch.flags.size(); i++) {
            Checks.require(i >= 0 && i < batch.flags.size());

            int keyAt = batch.flags.keyAt(i);
            PlaybackListener.EventInfo eventInfo = sparseArray.get(keyAt);
            // Throws if the collector has no info for a flagged key.
            eventInfo.getClass();

            sparseArray2.append(keyAt, eventInfo);
        }
        playbackListener.onEventsHandled();
    }

    @Override
    public void onAvailable(InstanceProvider provider) {
        CrashlyticsHost host = (CrashlyticsHost) this.owner;

        host.getClass();

        Log.isLoggable("FirebaseCrashlytics", 3);

        AnalyticsConnector connector = ( AnalyticsConnector ) provider.get();

        AnalyticsEventLogger eventLogger = new AnalyticsEventLogger(connector);

        AnalyticsEventListener analyticsEventListener = new AnalyticsEventListener( );
        // Registers under "clx" first and falls back to "crash" only if that gives no handle; with
        // neither, no handlers are installed.
        ConnectorHandle handle = connector.register("clx", analyticsEventListener);
        if (handle == null) {

            Log.isLoggable("FirebaseCrashlytics", 3);

            ConnectorHandle handle2 = connector.register("crash", analyticsEventListener);

            handle = handle2;
        }
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            eh ehVar = new eh();
            sl0 sl0Var = new sl0( eventLogger,  TimeUnit.MILLISECONDS);


            // Under the host lock, queued breadcrumb handlers move into the new handler, then both
            // sides get the same handler and listener, so nothing is added to the queue halfway
            // through.
            synchronized (host) {
                for (BreadcrumbHandler breadcrumbHandler : (ArrayList<BreadcrumbHandler>) host.pendingEvents) {
                    ehVar.a(breadcrumbHandler);
                }
                analyticsEventListener.fallbackHandler = ehVar;
                analyticsEventListener.crashlyticsHandler = sl0Var;
                host.handler = ehVar;
                host.listener = sl0Var;

            }


        }


    }

    public ModelBinder(EventCollector owner, PlayerHandle player) {
        this.owner = owner;
    }

}
