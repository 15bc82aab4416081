/*
 * Reacts to the three actions of the text preset list: ADD, DELETE and ITEM; any other action does
 * nothing. ADD duplicates the selected text with a fresh transform and passes it to a background
 * task, whose success goes to an AddCopyCallback holding the panel, the copy, the toolbar and the
 * list. DELETE asks for confirmation before a listener acts on the chosen entry. ITEM either
 * restyles the selected text with the picked preset as one undoable edit, or adds a copy of the
 * preset as a new layer and records the addition in history.
 */
package app.editor3;

import android.graphics.Matrix;

import androidx.recyclerview.widget.RecyclerView;

import animation.AnimationController;
import app.App;
import app.galtatec.FileBackedBitmap;
import app.history.Dispatcher;
import app.editor.panel.ControlsBar;
import app.editor.panel.DraftFiles;
import app.editor.panel.OverlayItem;
import app.editor.panel.RenderSurface;
import app.layer.FillRenderer;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.list.ClickAction;
import app.list.ItemClickCallback;
import app.media.EditorSession;
import app.sizing.TextSizer;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;


public final class ToolActionListener implements ItemClickCallback {
    public final TextToolsPanel host;
    public final RenderSurface toolbar;
    public final RecyclerView recyclerView;

    public ToolActionListener(TextToolsPanel host, RenderSurface toolbar, RecyclerView rv) {
        this.host = host; this.toolbar = toolbar; this.recyclerView = rv;
    }

    @Override
    public final void onItemClick(int i, ClickAction action, Object... selection) {
        ClickAction add = ClickAction.ADD;
        TextToolsPanel host = this.host;
        ControlsBar controls = host.host;
        OverlayLayer created = null;
        RenderSurface toolbar = this.toolbar;
        if (action == add) {
            TextOverlay selectedText = ((EditorSession) controls).editor.getSelectedText();
            // With no selected text, ADD does nothing.
            if (selectedText != null) {
                // copy of the selected text with its transform reset
                TextOverlay copy = (TextOverlay) selectedText.duplicate();
                copy.resetSelection();
                copy.transformState.matrix = new Matrix();
                copy.transformState.scaleX = 1.0F;
                copy.transformState.scaleY = 1.0F;
                copy.transformState.rotation = 0.0F;
                // refreshLayout runs after the transform fields are reset, so it sees unit scale
                // and zero rotation.
                copy.refreshLayout();
                copy.textBitmap = null;
                FileBackedBitmap shader = selectedText.mask;
                // The mask is shared by reference with the source here, while the ITEM branch
                // copies it to a new draft path.
                if (shader != null) {
                    copy.mask = shader;
                }
                // The animation set is rebuilt from the source's config instead of being assigned
                // directly.
                copy.animationSet = AnimationController.fromConfig(selectedText.animationSet.toConfig());
                // Tasks.call runs the callable on FontDownloadFragment's executor; a success
                // listener added without an executor runs on the main thread.
                Tasks.call(FontDownloadFragment.executor, new TaskCallable(1, copy))
                        .addOnSuccessListener(new AddCopyCallback(host, copy, toolbar, this.recyclerView));
            }
        } else if (action == ClickAction.DELETE) {
            // An empty selection array throws ArrayIndexOutOfBoundsException, while a null first
            // element is ignored.
            Object selectedEntry = selection[0];
            if (selectedEntry != null) {
                OverlayItem.Entry entry = (OverlayItem.Entry) selectedEntry;
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(((EditorSession) controls).activity, 0);
                dialog.setTitle(R.string.gen_warning);
                dialog.setMessage(R.string.gen_are_you_sure_delete);
                // Only the positive button acts; the negative button has no listener and just
                // dismisses the dialog.
                dialog.setPositiveButton(R.string.gen_yes, new DeleteFontListener(entry, toolbar)).setNegativeButton(R.string.gen_no, null).show();
            }
        } else if (action == ClickAction.ITEM) {
            EditorSession mediaEditor = (EditorSession) controls;
            OverlayController textOverlayEditor = mediaEditor.editor;
            // The selected layer is read before anything changes, and its type decides between
            // restyling and adding.
            OverlayLayer selected = textOverlayEditor.selected;
            Object picked = selection[0];
            if (picked != null) {
                TextOverlay textOverlay = ((OverlayItem.Entry) picked).overlay;
                // A selected text is restyled in place
                // as one undoable edit; otherwise a new layer is added.
                if (selected instanceof TextOverlay) {
                    // beginEdit is called before any field changes and commit only after
                    // invalidateAll, so every change below falls inside that one edit.
                    Dispatcher pendingEdit = mediaEditor.history.beginEdit((TextOverlay) selected);
                    TextOverlay textOverlay2 = (TextOverlay) selected; String str = textOverlayEditor.projectId;
                    // apply the preset's style while keeping the current text
                    String text = textOverlay2.text; textOverlay2.setText(textOverlay.text);
                    textOverlay2.style = textOverlay.style.copy();
                    // The layout is cleared and the spans reapplied while the preset's text is in
                    // place; then the original text is restored and laid out again.
                    textOverlay2.textLayout = null; textOverlay2.applyAllSpans();
                    textOverlay2.setText(text);
                    textOverlay2.refreshLayout();
                    FillRenderer fillRenderer = textOverlay.fillRenderer;
                    if (fillRenderer != null) {
                        // A new FillRenderer is built from a copy() of the preset's fill style,
                        // rather than sharing the preset's renderer.
                        textOverlay2.fillRenderer = new FillRenderer(fillRenderer.fillStyle.copy());
                    } else {
                        textOverlay2.fillRenderer = null;
                    }
                    if (textOverlay.mask != null) {
                        // The mask is copied to a new media path under the draft files of the
                        // projectId read above.
                        textOverlay2.mask = textOverlay.mask.copyTo(DraftFiles.newMediaPath(str));
                    } else {
                        textOverlay2.mask = null;
                    }
                    textOverlay2.animationSet = AnimationController.fromConfig(textOverlay.animationSet.toConfig());
                    textOverlay2.invalidateAll();
                    // Returning here stops the restyled text from also being added as a new layer.
                    pendingEdit.commit(textOverlay2); return;
                }
                // With no selected text, a copy of the preset becomes a new layer, inserted at
                // index overlays.size(), which is the end of the list.
                if (textOverlay != null) {
                    created = textOverlayEditor.copyOverlay(textOverlay);
                    textOverlayEditor.addOverlay(created, true, textOverlayEditor.overlays.size());
                }
                OverlayLayer layer = (TextOverlay) created;
                // The new layer takes the editor's canvas state as its size reference before
                // TextSizer resets its size to text_reset_size pixels.
                layer.transformState.size = textOverlayEditor.canvasState;
                TextSizer.applyResetSize(layer, App.context.getResources().getDimensionPixelSize(R.dimen.text_reset_size));
                // After the add, size() - 1 is the index where the layer was inserted.
                mediaEditor.history.recordAdd(layer, textOverlayEditor.overlays.size() - 1);
            }
        }
    }
}
