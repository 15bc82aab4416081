/*
 * Application entry point that runs once per process at startup. It publishes itself as a static
 * instance and restores the second-text hint flag from locals.prefs. It then builds and installs
 * the Picasso loader with the app's two request handlers and an LRU memory cache, passes TRUE to
 * the analytics measurement client, and fills static slots with a shared diagnostics hook and a
 * main-thread poster.
 */
package app.editor4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.galtatec.FileBackedBitmap;
import app.media.Cache;
import app.media.SecondTextHintState;

import app.App;

import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.solsavex.addtext.ui.editor.OverlayController;

import diagnostics.DiagnosticsHook;

import graphics.shader.StageHolder;

import imaging.ImageRequestHandler;
import imaging.ThumbnailRequestHandler;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class MainApplication extends App {

    public static MainApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        m7.g_2.o = this;

        SecondTextHintState.instance = new SecondTextHintState();
        SharedPreferences sharedPrefs = getSharedPreferences("locals.prefs", Context.MODE_PRIVATE);
        sharedPrefs.getBoolean("timetable_hint", false);
        sharedPrefs.getBoolean("range_shortcut", false);
        sharedPrefs.getBoolean("media_order_aw", false);
        sharedPrefs.getBoolean("smooth_seeking", false);
        SecondTextHintState.instance.hintShown = sharedPrefs.getBoolean("second_text_hint", false);
        sharedPrefs.getBoolean("save_with_file", false);
        sharedPrefs.getBoolean("saveFileNotInSubDirectoryAndroid10", false);
        sharedPrefs.getBoolean("with_service", false);
        sharedPrefs.getInt("install_version", -1);



        Picasso.Builder cacheBuilder = new Picasso.Builder(this);
        // Each request handler gets the application context, which lives as long as the process
        // rather than as long as an activity.
        ImageRequestHandler context = new ImageRequestHandler();
        context.context = this;
        cacheBuilder.addRequestHandler(context);
        ThumbnailRequestHandler server = new ThumbnailRequestHandler();
        server.context = this;
        cacheBuilder.addRequestHandler(server);
        LruCache fileCache = new LruCache(Cache.memoryCacheSize(this, 8));
        {
            cacheBuilder.memoryCache(fileCache);
            Picasso imageLoader = cacheBuilder.build();
            // The loader singleton may be installed only once per process; a later Application in
            // the same process keeps the first one.
            try {
                Picasso.setSingletonInstance(imageLoader);
            } catch (IllegalStateException alreadyInstalled) {
            }

            // The static instance set above is this same application.
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(instance);
            Boolean bool = Boolean.TRUE;
            k2_2 measure = analytics.a;
            measure.getClass();
            measure.b(new l1_2(measure, bool));

            // A single anonymous hook is shared by FileBackedBitmap.logger and
            // OverlayController.fontRegistry. BitmapSaver reports a missing bitmap only while
            // logger is non-null.
            FileBackedBitmap.logger = OverlayController.fontRegistry = new DiagnosticsHook() {
            };

            Handler mainHandler;
            // The handler is bound to the main looper, so anything run through it executes on the
            // UI thread.
            mainHandler = new Handler(Looper.getMainLooper());
            StageHolder.stage = new MainThreadPoster(mainHandler);

        }
    }

    /**
     * Serves as the StageHolder marker and only stores the main-looper handler it is given.
     */
    public static final class MainThreadPoster implements StageHolder.Marker {
        public final Handler handler;
        public MainThreadPoster(Handler handler) {
            this.handler = handler;
        }
    }
}
