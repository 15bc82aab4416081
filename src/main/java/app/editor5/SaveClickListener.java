/*
 * Opens the save and share screen over the editor and gives it a snapshot of the current editor
 * state instead of the live controller. The project info and its style are rebuilt field by field.
 * The canvas state gets its own Matrix. Each overlay layer is duplicated in order. The host
 * reference, project id, dirty flag and lock flag are carried over as they are. The fragment is
 * added over the activity's content view with the tag "save_f" and put on the back stack, so Back
 * removes it.
 */
package app.editor5;

import android.graphics.Matrix;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import transform.ContentSize;
import app.layer.OverlayLayer;

import com.velvavo.photo.ImageEditorActivity;
import com.solsavex.addtext.ui.editor.OverlayController;
import project.ProjectInfo;

public final class SaveClickListener implements View.OnClickListener {

    public final ImageEditorActivity editor;

    public SaveClickListener(ImageEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        int deniedCount = ImageEditorActivity.deniedCount;
        ImageEditorActivity imageEditorActivity = this.editor;
        SharePhotoFragment fragment = new SharePhotoFragment();
        final OverlayController ctrl = imageEditorActivity.editor.editor;

        // Copy the editor state
        final OverlayController tmp = new OverlayController();

        // Copy the toolbar
        final ProjectInfo toolbar = ctrl.projectInfo;
        // Starting from null means an editor without project info gives a snapshot without one.
        tmp.projectInfo = null;

        if (toolbar != null) {
            final ProjectInfo toolbarCopy = new ProjectInfo();
            toolbarCopy.title = toolbar.title;

            // The style copy is made only when a style exists; otherwise the copied project info
            // keeps whatever style a new ProjectInfo starts with.
            if (toolbar.style != null) {
                final ProjectInfo.Style styleCopy = new ProjectInfo.Style();
                styleCopy.font = toolbar.style.font;
                styleCopy.color = toolbar.style.color;
                styleCopy.size = toolbar.style.size;
                styleCopy.shadow = toolbar.style.shadow;

                toolbarCopy.style = styleCopy;
            }

            tmp.projectInfo = toolbarCopy;
        }

        // Copy content size
        final ContentSize size = ctrl.canvasState;
        final ContentSize sizeCopy = new ContentSize();
        // Matrix's copy constructor copies the values, so later changes to the editor's matrix do
        // not change the snapshot.
        sizeCopy.matrix = new Matrix(size.matrix);
        sizeCopy.width = size.width;
        sizeCopy.height = size.height;
        sizeCopy.scale = size.scale;
        sizeCopy.offsetX = size.offsetX;
        sizeCopy.offsetY = size.offsetY;
        sizeCopy.rotation = size.rotation;
        sizeCopy.mirrored = size.mirrored;

        tmp.canvasState = sizeCopy;

        // Copy overlay host
        tmp.host = ctrl.host;

        // Copy overlays
        for (OverlayLayer layer : ctrl.overlays) {
            // Each layer's duplicate goes into the snapshot's list in the same order, so the
            // stacking order is kept.
            tmp.overlays.add(layer.duplicate());
        }
        tmp.projectId = ctrl.projectId;
        tmp.stateDirty = ctrl.stateDirty;
        tmp.locked = ctrl.locked;
        fragment.textEditor = tmp;
        fragment.project = imageEditorActivity.projectManager;
        FragmentManager fragmentManager = imageEditorActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(android.R.id.content, fragment, "save_f");
        // With a back-stack entry, pressing Back pops this transaction and removes the save
        // fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
