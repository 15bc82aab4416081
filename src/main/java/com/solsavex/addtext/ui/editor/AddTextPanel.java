/*
 * Runs the text entry panel used to type a new text overlay or change the text of an existing one.
 * show() records the overlay: for a new text it keeps a canvas size snapshot, and for an existing
 * text it keeps a duplicate and a history snapshot; it then fills the field and raises the
 * keyboard. AddTextWatcher pushes every keystroke into the overlay and fits new text to the
 * screen. The edit ends through applyChanges() or onCancel(), which settle the history and the
 * overlay list and both finish in close(), which hides keyboard and panel and clears the per-edit
 * fields. show() must run first, since the other paths read the fields it sets.
 */
package com.solsavex.addtext.ui.editor;

import android.content.DialogInterface;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.internal.ads.SelectionController;
import com.text.photoeditor.R;

import app.editor2.MultiClickListener;
import clicks.PanelClickListener;
import history.AddAction;
import app.history.Dispatcher;
import app.history.HistoryManager;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.editor.panel.ControlsBar;
import app.editor.panel.TextTool;
import app.media.EditorSession;
import app.editor3.TextToolsPanel;
import transform.ContentSize;
import transform.DrawContext;
import transform.LayoutHelper;

import java.util.HashMap;

/**
 * Holds the per-edit state between show() and close(); mCtrl is cast to EditorSession throughout,
 * so it must be one.
 */
public final class AddTextPanel {
    public ControlsBar mCtrl;
    public View panelView;
    public ContextMenuAwareEditText editText;
    /**
     * True while the open edit is a text just created; it decides between removing and restoring
     * on cancel, and between inserting and completing history on done.
     */
    public boolean isEditingNew;
    public TextOverlay currentOverlay;
    /**
     * For an existing text, a copy made in show() before any typing, used to restore the overlay
     * when its text is emptied; for a new text, the same object as currentOverlay.
     */
    public TextOverlay editedOverlay;
    /**
     * History snapshot of an existing text taken in show(); null for a new text and after it is
     * applied or dropped.
     */
    public Dispatcher savedState;
    /**
     * Copy of the canvas size and matrix at show() time for a new text; the watcher divides the
     * present canvas scale by it.
     */
    public ContentSize cameraSnapshot;
    /**
     * Run after the panel is hidden, whether at once in close() or later from the hide message.
     */
    public Runnable runnable;
    /**
     * Content height compared in close() to decide whether to wait for the keyboard before hiding.
     */
    public int lastHeight;
    /**
     * Receives message 1 posted by close() to hide the panel after the keyboard goes.
     */
    public Handler handler;

    // A new text is removed (after confirmation unless already confirmed); an edited one gets its saved state back.
    public final void onCancel(boolean confirmed) {
        // Without confirmation a new text gets a Yes/No dialog and the method returns at once;
        // only Yes removes the overlay and closes, No leaves the panel open.
        boolean isNew = isEditingNew;
        ControlsBar host = mCtrl;
        if (isNew) {
            if (!confirmed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(((EditorSession) host).activity, 0);
                builder.setTitle(R.string.gen_warning);
                builder.setMessage(R.string.gen_are_you_sure_close);
                builder.setPositiveButton(R.string.gen_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        AddTextPanel addTextPanel = AddTextPanel.this;
                        ((EditorSession) addTextPanel.mCtrl).editor.removeOverlay(addTextPanel.currentOverlay, false);
                        addTextPanel.close();
                    }
                }).setNegativeButton(R.string.gen_no, null).show();
                return;
            }
            ((EditorSession) host).editor.removeOverlay(currentOverlay, false);
        } else {
            Dispatcher state = savedState;
            if (state != null) {
                // Copy the saved state back into the overlay and drop that snapshot from the
                // history's action list, so the cancelled edit is not kept there.
                currentOverlay.copyStateFrom(state.overlay);
                HistoryManager undoManager = ((EditorSession) host).history;
                Dispatcher stateToRemove = savedState;
                undoManager.actions.remove(stateToRemove);
                undoManager.notifyChanged();
                savedState = null;
            }
        }
        close();
    }

    /** Done button: keeps the edit. */
    public final void commit() {
        applyChanges();
    }

    /**
     * Finishes the edit: an emptied text removes the overlay, a non-empty one records history, and
     * a new text also gets the text tools reopened on its tool; close() runs last on every path.
     */
    public final void applyChanges() {
        // True when the field holds null or zero-length text.
        boolean isEmpty = !(editText.getText() != null && editText.getText().length() != 0);
        ControlsBar host = mCtrl;
        if (isEmpty) {
            // An existing text was emptied: restore it to the copy taken in show(), then push an
            // AddAction with its current index and the next sequence id before removing it, so
            // undo can put it back in the same place.
            if (!isEditingNew && savedState != null) {
                currentOverlay.copyStateFrom(this.editedOverlay);
                EditorSession editorSession = (EditorSession) host;
                HistoryManager undoManager = editorSession.history;
                TextOverlay textOverlay = currentOverlay;
                int indexOf = editorSession.editor.overlays.indexOf(textOverlay);
                AddAction addAction = new AddAction();
                addAction.overlay = textOverlay;
                addAction.index = indexOf;
                addAction.sequence = undoManager.nextId;
                undoManager.push(addAction);
            }
            ((EditorSession) host).editor.removeOverlay(currentOverlay, true);
        } else {
            if (isEditingNew) {
                EditorSession editorSession = (EditorSession) host;
                // A new text is taken to be the last overlay, so its index is size - 1.
                editorSession.history.insert(currentOverlay, editorSession.editor.overlays.size() - 1);
            } else {
                Dispatcher dispatcher = savedState;
                if (dispatcher != null) {
                    // Complete the snapshot taken in show() with the overlay's final state and
                    // forget it.
                    dispatcher.apply(currentOverlay);
                    savedState = null;
                }
            }
            SelectionController controller = ((EditorSession) host).controller;
            // Only a new text reopens the tools; an edited text leaves the tools as they are.
            if (controller != null && isEditingNew) {
                TextOverlay textOverlay = currentOverlay;
                app.editor5.OverlayController toolsController = (app.editor5.OverlayController) controller;
                if (textOverlay instanceof TextOverlay) {
                    TextToolsPanel textTools = toolsController.toolsController;
                    if (textOverlay != null) {
                        // Reopen the text tools on the tool the new text uses
                        TextTool tool = textOverlay.style.format;
                        // With panelId -1 the tool is only scrolled to; otherwise it is selected,
                        // scrolled to and its view shown.
                        if (tool.panelId != -1) {
                            textTools.selectTool(tool);
                            textTools.scrollToPosition(textTools.toolAdapter.items.indexOf(tool));
                            textTools.currentTool = tool;
                            HashMap<TextTool, View> toolViews = textTools.toolViews;
                            View view = toolViews.get(tool);
                            if (view != null) {
                                // 0 is View.VISIBLE; when the tool's view is hidden, the pending
                                // touch is cancelled and every other tool view goes GONE before
                                // this one is shown.
                                if (view.getVisibility() != 0) {
                                    ((EditorSession) textTools.host).view.cancelTouch();
                                    for (View otherView : toolViews.values()) {
                                        otherView.setVisibility(View.GONE);
                                    }
                                    view.setVisibility(View.VISIBLE);
                                }
                                textTools.updateLayout();
                                // currentTool was set just above, so this is true here and the
                                // back button shows with the bar expanded.
                                boolean hasSelectedTool = textTools.currentTool != null;
                                View backButton = textTools.backButton;
                                if (hasSelectedTool) {
                                    backButton.setVisibility(View.VISIBLE);
                                    textTools.setToolBarCollapsed(false);
                                } else {
                                    backButton.setVisibility(View.GONE);
                                    textTools.setToolBarCollapsed(true);
                                }
                            }
                        } else {
                            textTools.scrollToPosition(textTools.toolAdapter.items.indexOf(tool));
                        }
                    }
                }
            }
        }
        close();
    }

    public final void close() {
        EditorSession editorSession = (EditorSession) mCtrl;
        editorSession.view.setBlockCameraScale(false);
        View view = editText;
        // hideSoftInputFromWindow returns true only when the call changed the keyboard state, so
        // false means no keyboard was up or there is no field.
        boolean hideKeyboard = view == null ? false
                : ((InputMethodManager) view.getContext().getSystemService("input_method"))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
        Handler handler = this.handler;
        // Deferred path: arg1 carries the current height and arg2 starts at 0, and the message's
        // handler decides when to hide; otherwise the panel hides now and any queued messages are
        // dropped.
        if (hideKeyboard && getContentHeight() != lastHeight) {
            // Hide the panel once the keyboard has actually gone
            handler.obtainMessage(1, getContentHeight(), 0).sendToTarget();
        } else {
            handler.removeCallbacksAndMessages(null);
            panelView.setVisibility(View.GONE);
            Runnable runnable = this.runnable;
            if (runnable != null) {
                runnable.run();
            }
        }
        // Scans from the end so the topmost text overlay, if any, is drawn again.
        OverlayController overlayController = editorSession.editor;
        int index = overlayController.overlays.size() - 1;
        OverlayLayer lastText;
        while (true) {
            if (index < 0) {
                lastText = null;
                break;
            }
            if (overlayController.overlays.get(index) instanceof TextOverlay) {
                lastText = (TextOverlay) overlayController.overlays.get(index);
                break;
            }
            index--;
        }
        if (lastText != null) {
            editorSession.view.invalidate();
        }
        // Cleared last, so later calls see no open edit; show() must run again before
        // applyChanges() or onCancel().
        isEditingNew = false;
        currentOverlay = null;
        editedOverlay = null;
        savedState = null;
    }

    /**
     * Measured height of the activity's content view, compared with lastHeight and message arg1 to
     * tell when the keyboard has gone.
     */
    public final int getContentHeight() {
        return ((EditorSession) mCtrl).activity.findViewById(android.R.id.content).getMeasuredHeight();
    }

    /**
     * Finds the panel and its field in the activity and wires the watcher and the cancel and done
     * buttons; show() calls it once, while panelView is still null.
     */
    public final void bindViews() {
        panelView = ((EditorSession) mCtrl).activity.findViewById(R.id.addText_panel_editText);
        editText = (ContextMenuAwareEditText) panelView.findViewById(R.id.addText_editText);
        editText.addTextChangedListener(new AddTextWatcher());
        panelView.findViewById(R.id.btn_addtext_cancel).setOnClickListener(new PanelClickListener(1, this));
        panelView.findViewById(R.id.btn_addtext_done).setOnClickListener(new MultiClickListener(3, this));
    }

    public final void show(TextOverlay textOverlay, boolean isNew) {
        EditorSession editorSession = (EditorSession) mCtrl;
        // Camera scaling stays blocked until close() lifts it.
        editorSession.view.setBlockCameraScale(true);
        if (panelView == null) {
            bindViews();
        }
        isEditingNew = isNew;
        currentOverlay = textOverlay;
        // An existing text gets a duplicate kept as the restore point; a new one points at itself.
        editedOverlay = !isNew ? (TextOverlay) textOverlay.duplicate() : textOverlay;
        if (isNew) {
            // Copies the values into a new ContentSize with its own Matrix, so later canvas
            // changes do not alter the snapshot.
            ContentSize size = textOverlay.transformState.size;
            ContentSize snapshot = new ContentSize();
            snapshot.matrix = new Matrix(size.matrix);
            snapshot.scaleX = size.scaleX;
            snapshot.scaleY = size.scaleY;
            snapshot.skewX = size.skewX;
            snapshot.offsetX = size.offsetX;
            snapshot.offsetY = size.offsetY;
            snapshot.width = size.width;
            snapshot.height = size.height;
            cameraSnapshot = snapshot;
        } else {
            // The snapshot is later applied by applyChanges() or taken out of the history by
            // onCancel().
            savedState = editorSession.history.snapshot(textOverlay);
        }
        String text = textOverlay.text;
        editText.setText(text);
        // Puts the caret at the end; the overlay's text must be non-null here.
        editText.setSelection(text.length());
        panelView.setVisibility(View.VISIBLE);
        View view = editText;
        // The keyboard is asked for only if the field took focus.
        if (view.requestFocus()) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        }
    }

    /** Back button while the panel is open: cancels the edit, asking first for a new text unless confirmed. */
    public final void close(boolean confirmed) {
        onCancel(confirmed);
    }

    /**
     * Hides the panel once the soft keyboard has gone: message 1 carries the content height seen
     * on close (arg1) and the number of polls so far (arg2); the panel is hidden when the content
     * height differs from it, or after about half a second.
     */
    public static final class HideHandler implements Handler.Callback {
        private static final int MAX_POLLS = 10;
        public final AddTextPanel panel;

        public HideHandler(AddTextPanel panel) {
            this.panel = panel;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Other message codes are left to the handler.
            if (msg.what != 1) return false;
            // Height unchanged and fewer than 10 polls: repost with arg2 + 1 after 50 ms. close()
            // posts arg2 = 0, so if the window never resizes, the panel hides on the eleventh
            // message.
            if (panel.getContentHeight() == msg.arg1 && msg.arg2 < MAX_POLLS) {
                panel.handler.sendMessageDelayed(panel.handler.obtainMessage(1, msg.arg1, msg.arg2 + 1), 50L);
                return true;
            }
            panel.panelView.setVisibility(View.GONE);
            Runnable runnable = panel.runnable;
            if (runnable != null) {
                runnable.run();
            }
            return true;
        }
    }

    /**
     * Pushes the field's text into currentOverlay after each change; a new text is also refit to
     * the screen, while an existing one is only laid out again at its present size and place.
     */
    public final class AddTextWatcher implements TextWatcher {
        /**
         * Set once the huge-width report has been sent, so each watcher sends it at most once.
         */
        public boolean editWarned;

        @Override
        public final void afterTextChanged(Editable editable) {
            AddTextPanel addTextPanel = AddTextPanel.this;
            String text = addTextPanel.editText.getText().toString();
            TextOverlay textOverlay = addTextPanel.currentOverlay;
            // Null between close() and the next show(), when typing changes no overlay.
            if (textOverlay != null) {
                if (addTextPanel.isEditingNew) {
                    // Fit the new text into the visible screen area
                    int dimensionPixelSize = ((EditorSession) addTextPanel.mCtrl).activity.getResources()
                            .getDimensionPixelSize(R.dimen.text_fit_screen_margin);
                    // Each change starts again from the default size, so deleting characters can
                    // let the text grow back.
                    int textSize = TextOverlayStyle.DEFAULT_TEXT_SIZE;
                    ContentSize snapshot = addTextPanel.cameraSnapshot;
                    textOverlay.setText(text);
                    textOverlay.refreshLayout();
                    DrawContext transformState = textOverlay.transformState;
                    ContentSize contentSize = transformState.size;
                    textOverlay.applyTextSize(textSize, 0, text.length(), false);
                    // Scale steps: first from the product of canvas and overlay scale, then from
                    // the ratio of the present canvas scale to the one at show(); with an
                    // unchanged canvas, e.g. 2 now and 2 then, the ratio is 1.
                    transformState.setScaleX(1.0F / (transformState.size.scaleX * transformState.scaleX));
                    transformState.setScaleY(1.0F / (transformState.size.scaleY * transformState.scaleY));
                    float scaleX = contentSize.scaleX / snapshot.scaleX;
                    float scaleY = contentSize.scaleY / snapshot.scaleY;
                    transformState.setScaleX(scaleX);
                    transformState.setScaleY(scaleY);
                    // The margin is in screen pixels, and dividing by the canvas scale gives
                    // canvas units. Example: margin 40px, canvas scale 2 and width 1000 give 20
                    // per side and 960, which is divided by the overlay scale before twice the
                    // inset is taken off.
                    float margin = dimensionPixelSize / contentSize.scaleX;
                    float maxWidth = (contentSize.width - margin * 2.0F) / transformState.scaleX;
                    if (maxWidth > 0.0F) {
                        textOverlay.setMaxWidth(Math.round(maxWidth - textOverlay.getInset() * 2));
                    } else {
                        // A non-positive width is passed on as it is, only cast.
                        textOverlay.setMaxWidth((int) maxWidth);
                    }
                    textOverlay.fitWidthToContent();
                    // Height limit in screen pixels: canvas height times its scale, minus a margin
                    // at top and bottom; a negative value is reported and the shrink loop is
                    // skipped.
                    float maxHeight = contentSize.height * contentSize.scaleY - dimensionPixelSize * 2;
                    if (maxHeight < 0.0F) {
                        String details = " camera: " + contentSize.width + "x" + contentSize.height + " scale("
                                + contentSize.scaleX + "," + contentSize.scaleY + ")";
                        OverlayController.reportError(new IllegalStateException("height is not valid " + details));
                    }
                    // Cuts the size to three quarters each pass, truncated (e.g. 100, 75, 56), and
                    // refits the width each time until the scaled height fits; the loop runs only
                    // while maxHeight is positive.
                    while (textOverlay.getScaledHeight() > maxHeight && maxHeight > 0.0F) {
                        textOverlay.applyTextSize((int) (textOverlay.style.textSize.valueAt(text.length()) * 0.75),
                                0, text.length(), false);
                        if (maxWidth > 0.0F) {
                            textOverlay.setMaxWidth(Math.round(maxWidth - textOverlay.getInset() * 2));
                        } else {
                            textOverlay.setMaxWidth((int) maxWidth);
                        }
                        textOverlay.fitWidthToContent();
                    }
                    LayoutHelper.apply(textOverlay, true, true, false);
                    // Reports once when the canvas width reaches 100000, with the scale, width,
                    // camera values and text length.
                    if (!editWarned && addTextPanel.currentOverlay.getCanvasWidth() >= 100000.0F) {
                        TextOverlay current = addTextPanel.currentOverlay;
                        String message = "Huge width:  sx=" + current.transformState.scaleX + " model=" + current.getWidth()
                                + " camera: " + addTextPanel.cameraSnapshot.width + "x" + addTextPanel.cameraSnapshot.height
                                + " scale(" + addTextPanel.cameraSnapshot.scaleX + "," + addTextPanel.cameraSnapshot.scaleY
                                + ") Text size " + text.length();
                        OverlayController.reportError(new IllegalStateException(message));
                        editWarned = true;
                    }
                } else {
                    // Editing an existing text keeps its size and position.
                    textOverlay.setText(text);
                    textOverlay.refreshLayout();
                }
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }
}
