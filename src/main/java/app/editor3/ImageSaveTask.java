/*
 * Kind 0 sets the given category on a font store and returns null. Any other kind loads the image
 * at a Uri, passing the editor's maximum texture size, and writes it as a PNG to a draft path
 * built from the project id and a time-based name. It returns the bitmap paired with that file
 * path. Both kinds run synchronously inside call, so the caller chooses the thread.
 */
package app.editor3;

import android.graphics.Bitmap;
import android.net.Uri;

import app.galtatec.FileBackedBitmap;
import app.editor.panel.DraftFiles;
import app.editor4.MainApplication;
import app.util.ImageIO;
import com.velvavo.photo.ImageEditorActivity;
import com.solsavex.addtext.ui.editor.OverlayController;

import java.io.File;
import java.util.concurrent.Callable;
import app.fontfilter.FontCategory;
import app.fontfilter.ItemStore;

/**
 * Applies a font category, or loads a picked image and saves it to a draft file.
 */
public final class ImageSaveTask implements Callable {
    public final int kind;
    public final Object target;
    public final Comparable argument;

    public ImageSaveTask(final Object target, final Comparable argument, int kind) {
        this.kind=kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch(kind){
            case 0:{
                final ItemStore item=(ItemStore)target;
                final FontCategory category=(FontCategory)argument;
                item.setCategory(category);
                return null;
            }
            default:{
                ImageEditorActivity activity = (ImageEditorActivity) target;
                Uri uri = (Uri) argument;

                activity.getClass();

                MainApplication app = MainApplication.instance;

                Bitmap bitmap =
                        ImageIO.load(
                                OverlayController.maxTextureSize,
                                app,
                                uri.toString()
                        );

                // The name is the current time in milliseconds, so two saves in the same
                // millisecond for one project resolve to the same path.
                String name = String.valueOf(System.currentTimeMillis());
                String file =
                        DraftFiles.pathFor(
                                activity.editor.editor.projectId,
                                name
                        );

                ImageIO.save(
                        new File(file),
                        bitmap,
                        Bitmap.CompressFormat.PNG,
                        MainApplication.instance
                );

                // The returned object holds both the in-memory bitmap and the place it was saved,
                // so the caller can use either.
                FileBackedBitmap result = new FileBackedBitmap();
                result.bitmap = bitmap;
                result.filePath = file;

                return result;
            }
        }
    }
}
