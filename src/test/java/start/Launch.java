package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.opengl.GLSurfaceView;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.font2.GoogleFontsCache;
import app.media.MediaUtils;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.MediaData;
import com.solsavex.addtext.ui.editor.EditorView;
import com.velvavo.photo.ImageEditorActivity;
import com.sun.net.httpserver.HttpServer;
import com.text.photoeditor.R;
import com.velvavo.photo.MainActivity;
import host.GmsFontsProvider;
import host.MediaFolderProvider;
import host.WebFontsServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.microedition.khronos.opengles.GL10;
import transform.ContentSize;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start under Robolectric, its host here (README, "Start"):
 *   mvn -B test -Dtest=Launch                     the home screen
 *   mvn -B test -Dtest=Launch -Dimage=photo.jpg   the editor opened on that picture
 *   -Dmedia=FOLDER                                the device's gallery: its pictures (recent strip, picker), and saved ones
 *   -Dfonts=FOLDER                                the font files the web-fonts list server serves
 * Writes target/launch-SCREEN.png (the window) and target/launch-SCREEN.txt (the view tree).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.velvavo.photo.PhotoApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // An empty property counts as unset, for -Dimage as for -Dmedia and -Dfonts.
        String image = System.getProperty("image");
        String media = System.getProperty("media");
        host(media != null && !media.isEmpty() ? new File(media) : null);
        String fonts = System.getProperty("fonts");
        fonts(fonts != null && !fonts.isEmpty() ? new File(fonts) : null);
        MainActivity main = startMain();
        if (image != null && !image.isEmpty()) {
            write(openEditor(main, new File(image)), "editor");
        } else {
            write(main, "main");
        }
    }

    /** What the device gives the app: the storage permissions granted, and a gallery of the folder's pictures. */
    public static void host(File mediaFolder) {
        // Both the newer media permissions and the older storage ones are granted, so either check
        // the app makes passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set before the provider is created, which reads the folder.
        MediaFolderProvider.folder = mediaFolder;
        Robolectric.setupContentProvider(MediaFolderProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * What Play services and the web give the app: the font provider (holding no fonts, under its package signed with
     * the published certificate) and, for a folder of font files, the web-fonts list server that fonts.api.base names.
     */
    public static HttpServer fonts(File fontFolder) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Only the first certificate of the app's array is used; the package's signature has to
        // match it for the font request to accept the provider.
        String cert = app.getResources().getStringArray(R.array.com_google_android_gms_fonts_certs_prod)[0];
        gms.signatures = new Signature[] {new Signature(Base64.decode(cert, Base64.DEFAULT))};
        shadowOf(app.getPackageManager()).installPackage(gms);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.google.android.gms.fonts";
        provider.packageName = gms.packageName;
        provider.name = GmsFontsProvider.class.getName();
        // Registering the provider with the package manager lets the authority resolve to the gms
        // package; setupContentProvider then creates the instance.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        Robolectric.setupContentProvider(GmsFontsProvider.class, provider.authority);
        // Without a folder only the provider exists: no server is started, and null is returned.
        if (fontFolder == null) {
            return null;
        }
        HttpServer server = WebFontsServer.start(fontFolder);
        // Set both as a system property and in GoogleFontsCache's static field.
        System.setProperty("fonts.api.base", WebFontsServer.base(server));
        GoogleFontsCache.apiBase = WebFontsServer.base(server);
        return server;
    }

    /** The launcher's start: the home screen, settled. */
    public static MainActivity startMain() throws InterruptedException {
        // ACTION_MAIN with CATEGORY_LAUNCHER, the intent a launcher sends.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle();
        return main;
    }

    /** Opens the editor on a picture through the intent the home screen builds for it. */
    public static ImageEditorActivity openEditor(MainActivity main, File picture) throws InterruptedException {
        File file = picture.getAbsoluteFile();
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(MediaUtils.buildImageMediaData(Uri.fromFile(file).toString(), mimeOf(file)));
        main.openEditor("recent", media);
        // Robolectric only records the started intent, so the editor is built from it here.
        return startEditor(shadowOf(main).getNextStartedActivity());
    }

    /** Starts the editor on an intent and, once it is laid out, gives its GL view a surface. */
    public static ImageEditorActivity startEditor(Intent intent) throws InterruptedException {
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        settle();
        // An editor that finishes during setup gets no GL surface.
        if (!editor.isFinishing()) {
            glThread(editor.videoView);
            settle();
        }
        return editor;
    }

    /** The GL thread: a thread of its own, as on a device (the app's GL code refuses the main thread). */
    static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(task -> {
        // Daemon, so the JVM can exit without the executor being shut down.
        Thread thread = new Thread(task, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The host's GL thread, which doesn't run under Robolectric: once the view is laid out, its
     * renderer is called on the GL thread as on a device (surface created, surface changed to the
     * view's size, one frame), with a GL10 that does nothing; the GLES20 calls go to android-all.
     * Whenever the view is resized after that, the surface changes to its new size and a frame is
     * drawn, while the main thread waits, as GLSurfaceView does when its surface is resized.
     */
    public static void glThread(VideoBaseGlSurfaceView view) {
        GLSurfaceView.Renderer renderer = view.renderer;
        // Every GL10 call returns null. A method with a primitive return type would therefore
        // throw a NullPointerException on unboxing.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> null);
        // Blocks the calling thread until the renderer calls have run.
        onGlThread(() -> {
            renderer.onSurfaceCreated(gl, null);
            renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
            renderer.onDrawFrame(gl);
        });
        // the surface has drawn its first frame: as on a device, the view now clears its area of
        // the window, so that the surface beneath shows there
        ReflectionHelpers.setField(SurfaceView.class, view, "mDrawFinished", true);
        // Only a change of width or height redraws; a pure move does not.
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                onGlThread(() -> {
                    renderer.onSurfaceChanged(gl, right - left, bottom - top);
                    renderer.onDrawFrame(gl);
                });
            }
        });
    }

    static void onGlThread(Runnable calls) {
        try {
            // Failures are rethrown unchecked, so the layout listener can call this. The cause is
            // unwrapped so that the renderer's own exception shows.
            GL_THREAD.submit(calls).get();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    static String mimeOf(File file) {
        // Case-insensitive; any name not ending in .png is taken to be JPEG.
        return file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
    }

    /** Runs the main looper in 10 ms steps for a bounded time, letting background threads post back. */
    public static void settle() throws InterruptedException {
        // 200 steps of 10 ms: about 2 s of looper time and 2 s of wall time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep gives background threads time to post back.
            Thread.sleep(10);
        }
    }

    public static void write(Activity activity, String screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 360dp x 640dp at xhdpi (2x): 720x1280 px.
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap window = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(window));
        // the screen: the window over the GL surfaces beneath it, which the renderer clears to
        // transparent black (their pictures are drawn by GL, which doesn't run here)
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Black underneath, so the transparent areas of the window show as the cleared surface.
        bitmap.eraseColor(Color.BLACK);
        new Canvas(bitmap).drawBitmap(window, 0, 0, null);
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launch-" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/launch-" + screen + ".txt")) {
            dump(root, "", out);
        }
    }

    static void dump(View view, String indent, PrintWriter out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids not defined in resources (generated ones) make this throw, so the number is
                // written instead.
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible");
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        // editorState is null until the editor has prepared.
        if (view instanceof EditorView && ((EditorView) view).editorState != null) {
            ContentSize canvas = ((EditorView) view).editorState.canvasState;
            line.append(" canvas=").append(Math.round(canvas.width)).append('x').append(Math.round(canvas.height));
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
