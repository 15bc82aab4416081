/*
 * Adapts one object to four callback interfaces, and each callback casts target and extra to the
 * types it expects, so an instance only works for the callback whose types it was built with. A
 * sticker pick renders the chosen vector sticker into a bitmap layer, adds it on top of the
 * editor's overlays, records it in history and selects the text tool's touch handler. The other
 * callbacks apply a text color, render a texture frame through filter parameters, or detach a view
 * and forward a tab position.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.view.View;

import com.velvavo.photo.ImageEditorActivity;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;

import app.list.BaseListAdapter;
import app.list.ClickAction;
import app.list.ItemClickCallback;
import app.galtatec.BitmapSaver;
import app.galtatec.FileBackedBitmap;
import app.editor3.EditorViewFactory;
import app.editor3.ValueCallback2;
import app.font.AnalyticsLogger;
import app.font.ColorPickerHelper;
import app.layer.BitmapItem;
import app.layer.BlendStyle;
import app.layer.TextOverlay;
import app.util.AppPaths;
import transform.DrawContext;
import app.App;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import app.editor5.EditorToolbar;
import app.editor5.PairedCallback;
import app.render.FilterParams;
import app.render.FrameListener;
import graphics.shader.TextureRenderer;
import drawing.Drawable2;

import java.util.List;

public final class EditorCallbackAdapter implements
        ItemClickCallback,
        BaseListAdapter.ItemListener,
        ColorPickerHelper.ColorChangeListener,
        FrameListener {

    /**
     * What each callback acts on: a StickerPickerFragment, TextOverlay, TextureRenderer or View,
     * depending on which method is called.
     */
    public final Object target;
    /**
     * Per-callback data: the sticker id list, an EditorSeekBar, FilterParams or a ValueCallback2;
     * only onTabSelected checks it for null.
     */
    public final Object extra;

    public EditorCallbackAdapter(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onItemClick(int i, ClickAction action, Object[] objects) {
        StickerPickerFragment fragment = (StickerPickerFragment) target;
        // Without a listener nothing is added, but the fragment is still dismissed below.
        if (fragment.listener != null) {
            List<Integer> stickers = (List<Integer>) extra;
            // The click position indexes the sticker id list, so it must be within that list's
            // range.
            int stickerId = stickers.get(i);
            PairedCallback handler = (PairedCallback) fragment.listener;
            EditorToolbar controller = handler.parent;
            // If the mode cannot switch, no item is created and only the dismissal below runs.
            if (controller.canSwitchMode()) {
                controller.leaveCurrentMode();
                EditorTool mode = EditorTool.ADD_TEXT;
                // Runs before touchHandler is read, and that handler is then passed to switchMode
                // and selected at the end.
                controller.ensureTouchHandler();
                AddTextPanel tool = controller.touchHandler;
                ((ImageEditorActivity) handler.callback).switchMode(mode, tool);
                OverlayController overlays = ((EditorSession) controller.session).editor;
                // The context is built from the canvas state first; its owner is set to the
                // finished item further down.
                DrawContext drawContext = new DrawContext(overlays.canvasState);
                Object creator = BitmapItem.CREATOR;
                String projectDir = overlays.projectId;
                BitmapItem item = new BitmapItem("BITMAP", drawContext);
                item.resourceId = -1;
                item.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                item.style = new BlendStyle();
                item.rawBitmapPath = projectDir;
                item.resourceId = stickerId;
                // An id of -1 leaves the item without a bitmap; any other id is treated as a
                // vector drawable resource.
                if (stickerId != -1) {
                    // Render the sticker into a bitmap and save it under the project dir
                    int size = App.instance.getResources().getDimensionPixelSize(R.dimen.sticker_initial_size);
                    VectorDrawableCompat drawable = VectorDrawableCompat.create(App.instance.getResources(), stickerId, null);
                    drawable.setBounds(0, 0, size, size);
                    // The sticker is drawn into a square ARGB bitmap, sticker_initial_size on each
                    // side.
                    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    drawable.draw(new Canvas(bitmap));
                    // The file name is the current time in milliseconds under the project
                    // directory.
                    String path = AppPaths.resolve(item.rawBitmapPath + "/.rsbo/" + System.currentTimeMillis());
                    FileBackedBitmap bitmapFile = new FileBackedBitmap();
                    bitmapFile.bitmap = bitmap;
                    bitmapFile.filePath = path;
                    new BitmapSaver(bitmapFile).execute(new Void[0]);
                    // The item holds the FileBackedBitmap, which carries both the in-memory bitmap
                    // and its file path.
                    item.bitmap = bitmapFile;
                }
                drawContext.owner = item;
                EditorSession layout = (EditorSession) overlays.host;
                AnalyticsLogger.fitToSize(item, layout.activity.getResources().getDimensionPixelSize(R.dimen.sticker_initial_size));
                // The item is inserted at the current count, so with 3 overlays it goes at
                // position 3.
                overlays.addOverlay(item, true, overlays.overlays.size());
                // Read after the add: when the list grew by one, 3 overlays become 4 and history
                // records index 3, the new item's position.
                int index = overlays.overlays.size() - 1;
                layout.history.recordAdd(item, index);
                controller.touchHandler.setSelected(true);
                controller.activeTool = controller.touchHandler;
            }
        }
        // Runs on every click, whether or not a sticker was added.
        fragment.dismissFragment();
    }

    @Override
    public void showColor(int textColor, boolean isolate) {
        // The seek bar's progress is used as the alpha, and the color is applied from 0 to the
        // text's length, covering all of the text.
        int alpha = ((EditorSeekBar) extra).getProgress();
        TextOverlay overlay = (TextOverlay) target;
        overlay.applySpanRange(textColor, alpha, 0, overlay.text.length());
    }

    @Override
    public void onFrameAvailable(Drawable2 source, SurfaceTexture texture, int index) {
        TextureRenderer renderer = (TextureRenderer) target;
        FilterParams filterParams = (FilterParams) extra;
        // Rendering happens between begin and end, so the filter output lands in the renderer's
        // frame buffer.
        renderer.frameBuffer.begin();
        filterParams.render(source, renderer.transform, index, renderer.size);
        renderer.frameBuffer.end();
    }

    public void onTabSelected(int position) {
        // The view is detached first; with a null callback, detaching is all that happens.
        EditorViewFactory.detachFromParent((View) target);
        ValueCallback2 callback = (ValueCallback2) extra;
        if (callback != null) callback.accept(position);
    }
}
