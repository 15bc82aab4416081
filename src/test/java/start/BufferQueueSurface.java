package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The host's part, not the app's: the buffer queue that a device gives a Surface made over a SurfaceTexture, which
 * Robolectric's native Surface lacks (its handle is 0: "Surface has already been released"). Such a Surface gets a
 * handle of its own (negative, where no native pointer lies): lockCanvas draws into the queue's buffer, 1x1 as a
 * queue's default (the SurfaceTexture's size setting is native and does nothing here); unlockCanvasAndPost raises the
 * SurfaceTexture's frame-available event through its own postEventFromNative, so the listener runs on the looper the
 * app set; the Surface is valid until released. Every other Surface is Robolectric's native one. The GPU's side stays
 * blank: GLES20 calls are android-all's no-ops. Registered for every test in robolectric.properties.
 */
@Implements(value = Surface.class, minSdk = 26, isInAndroidSdk = false, callNativeMethodsByDefault = true,
        shadowPicker = BufferQueueSurface.Picker.class)
public class BufferQueueSurface extends ShadowNativeSurface {

    /** One queue: the SurfaceTexture it feeds, its buffer, and the references the Surface holds to it. */
    static final class Queue {
        /**
         * Held weakly so a queue left in QUEUES does not keep its SurfaceTexture reachable.
         */
        final WeakReference<SurfaceTexture> texture;
        final Bitmap buffer = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        /**
         * One reference for the Surface itself; each lockCanvas adds one and each nativeRelease
         * drops one, and the queue leaves QUEUES at 0.
         */
        int references = 1;

        Queue(SurfaceTexture texture) {
            this.texture = new WeakReference<>(texture);
        }
    }

    /**
     * Keyed only by negative handles. The map is concurrent because lock and release may come from
     * different threads.
     */
    static final Map<Long, Queue> QUEUES = new ConcurrentHashMap<>();
    static final AtomicLong LAST = new AtomicLong();

    @ForType(Surface.class)
    interface Natives {
        @Static @Direct long nativeLockCanvas(long handle, Canvas canvas, Rect dirty);

        @Static @Direct void nativeUnlockCanvasAndPost(long handle, Canvas canvas);

        @Static @Direct boolean nativeIsValid(long handle);

        @Static @Direct void nativeRelease(long handle);
    }

    static Natives natives() {
        return reflector(Natives.class);
    }

    @Implementation
    protected static long nativeCreateFromSurfaceTexture(SurfaceTexture texture) {
        // Handles run -1, -2, ... and are never 0 or positive, so the sign alone separates them
        // from Robolectric's native handles.
        long handle = LAST.decrementAndGet();
        QUEUES.put(handle, new Queue(texture));
        return handle;
    }

    @Implementation
    protected static long nativeLockCanvas(long handle, Canvas canvas, Rect dirty) {
        // Zero and positive handles belong to Robolectric's native Surface.
        if (handle >= 0) {
            return natives().nativeLockCanvas(handle, canvas, dirty);
        }
        Queue queue = QUEUES.get(handle);
        // Guarded by the same lock that nativeRelease takes to count down.
        synchronized (queue) {
            // The returned handle becomes the Surface's locked object, which Surface releases
            // after unlockCanvasAndPost. This reference keeps the queue alive until then.
            queue.references++;
        }
        canvas.setBitmap(queue.buffer);
        return handle;
    }

    @Implementation
    protected static void nativeUnlockCanvasAndPost(long handle, Canvas canvas) {
        if (handle >= 0) {
            natives().nativeUnlockCanvasAndPost(handle, canvas);
            return;
        }
        // Detaches the shared buffer so the canvas no longer draws into it.
        canvas.setBitmap(null);
        SurfaceTexture texture = QUEUES.get(handle).texture.get();
        // Private static hook of SurfaceTexture; it takes the texture wrapped in a WeakReference.
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }

    @Implementation
    protected static boolean nativeIsValid(long handle) {
        // A negative handle stays valid as long as its queue is in QUEUES.
        return handle >= 0 ? natives().nativeIsValid(handle) : QUEUES.containsKey(handle);
    }

    @Implementation
    protected static void nativeRelease(long handle) {
        if (handle >= 0) {
            natives().nativeRelease(handle);
            return;
        }
        // A handle already dropped from QUEUES gives null, so releasing it again does nothing.
        Queue queue = QUEUES.get(handle);
        if (queue != null) {
            synchronized (queue) {
                if (--queue.references == 0) {
                    QUEUES.remove(handle);
                }
            }
        }
    }

    /** This Surface under the native graphics mode, Robolectric's legacy one otherwise. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            // The legacy shadow comes first and the native-mode shadow second.
            super(ShadowSurface.class, BufferQueueSurface.class);
        }
    }
}
