/*
 * Drives the position tool of the editor: the align and flip buttons act once per click, while the
 * four arrow buttons nudge the selected layer over and over as long as they are held. The touch
 * listeners only post integer codes to repeatHandler. The handler moves the layer, redraws the
 * session view and reposts the same code every 100 ms until a release code stops it. All moves are
 * gathered into one repeat change on the session history, which is committed one second after
 * release. The growing step size and the pending change are shared between the listeners and the
 * handler.
 */
package com.solsavex.addtext.ui.editor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.text.photoeditor.R;

import app.editor.panel.ControlsBar;

import app.editor3.ActionClickListener;
import app.editor3.EditorClickListener;
import app.editor3.ActionClickListener2;

import app.layer.OverlayLayer;

import app.media.EditorSession;
import app.media.PreviewEditorSession;

import app.util.DensityUtils;

import task.DelayedAction;

import transform.LayoutHelper;

import app.history.Dispatcher;

public final class PositionControls {

    /**
     * One density-independent pixel, converted to pixels once when the class loads; each press
     * starts moving at this size.
     */
    public static final int DEFAULT_STEP = DensityUtils.dp(1.0F);

    /**
     * Pixels moved by the next repeat tick. Every tick adds one and a release resets it, so
     * holding a button speeds up linearly. For example, with a default of 3 px the ticks move 3,
     * 4, 5 … 12 px, which is 75 px after the ten ticks of the first second.
     */
    public         int           step      = DEFAULT_STEP;
    public final   ControlsBar   editor;
    /** The editor session (= editor). */
    public final   ControlsBar   owner;
    /**
     * Carries only the delayed action posted by startRepeat; the first move message of the next
     * press clears it.
     */
    public final   Handler       mainHandler    = new Handler(Looper.getMainLooper());
    // Moves the selected layer while a direction button is held, speeding up with each repeat
    @SuppressLint("HandlerLeak")
    public final   Handler       repeatHandler  = new Handler() {
        // True from the first move message of a press until its release; it makes the clearing of
        // mainHandler happen once per press.
        public boolean repeating;
        // Open history change that gathers every tick since it was begun, or null when none is
        // pending. pendingLayer is the layer it was begun for, so the commit finishes it against
        // that layer even if the selection has changed since.
        public Dispatcher pendingAction = null;
        public OverlayLayer pendingLayer = null;

        @Override
        public final void handleMessage(Message msg) {
            EditorSession session = (EditorSession) editor;
            OverlayLayer selected = session.editor.selected;
            // Move codes need a selected layer, but release (0) and commit (10) still run so that
            // a pending change can be closed.
            if (selected == null && msg.what != 0 && msg.what != 10) return;
            // The first move after a commit opens a new repeat change. Later ticks, and presses
            // made before the delayed commit fires, add to the same change.
            if (pendingAction == null && msg.what != 0) {
                pendingAction = session.history.beginRepeatChange(selected);
                pendingLayer = selected;
            }
            if (!repeating && (msg.what != 0) &&  (msg.what != 10)) {
                repeating = true;
                // Cancels a DelayedAction still waiting from the previous release, so it can't run
                // while the layer is being moved again.
                mainHandler.removeCallbacksAndMessages(null);
            }
            switch (msg.what) {
                case 0: { // button released
                    // Dropping every queued move code ends the 100 ms loop, whichever arrow was
                    // held.
                    removeMessages(1);
                    removeMessages(2);
                    removeMessages(3);
                    removeMessages(4);
                    step = DEFAULT_STEP;
                    repeating = false;
                    // The commit waits one second. An already queued commit is not pushed back, so
                    // it fires one second after the release that first scheduled it.
                    if (pendingAction != null && !hasMessages(10)) {
                        sendMessageDelayed(obtainMessage(10), 1_000L);
                    }
                    break;
                }
                case 10: { // COMMIT
                    if (pendingAction != null) {
                        session.history.commit(pendingAction);
                        // Commits the change and then finishes it against the layer it was opened
                        // for before clearing it, so the next press opens a fresh change.
                        pendingAction.finish(pendingLayer);
                        pendingAction = null;
                        pendingLayer = null;
                    }
                    break;
                }
                case 1: { // LEFT
                    // The negated step moves left. The post-increment makes the next tick one
                    // pixel larger.
                    selected.transformState.translateX(step++ * -1);
                    session.view.invalidate();
                    // Requeues itself, so the movement goes on until a release removes code 1.
                    sendMessageDelayed(obtainMessage(1), 100L);
                    break;
                }
                case 3: { // UP
                    selected.transformState.translateY(step++ * -1);
                    session.view.invalidate();
                    sendMessageDelayed(obtainMessage(3), 100L);
                    break;
                }
                case 4: { // DOWN
                    selected.transformState.translateY(step++);
                    session.view.invalidate();
                    sendMessageDelayed(obtainMessage(4), 100L);
                    break;
                }
                case 2: { // RIGHT
                    selected.transformState.translateX(step++);
                    session.view.invalidate();
                    sendMessageDelayed(obtainMessage(2), 100L);
                    break;
                }
            }
        }
    };

    /**
     * owner and editor hold the same session. The methods here cast it to EditorSession, so the
     * session passed in must be one.
     */
    public PositionControls(PreviewEditorSession editor) {
        this.editor = editor;
        this.owner = editor;
    }
    /** Hides the selected layer's handles while another control (the texture preview) drags. */
    public final void beginInteraction() {
        OverlayLayer selected = ((EditorSession) editor).editor.selected;
        if (selected != null) {
            selected.defaultState.enabled = false;
        }
    }

    /** Shows the handles again after beginInteraction(). */
    public final void endInteraction() {
        EditorSession session = (EditorSession) editor;
        OverlayLayer selected = session.editor.selected;
        if (selected != null) {
            selected.defaultState.enabled = true;
            if (session.view != null) {
                session.view.invalidate();
            }
        }
    }

    /**
     * Clears the dragging flag on the selected layer's state and redraws. It does nothing when
     * there is no view, no selection or no state.
     */
    public final void resetDrag() {
        EditorSession session = (EditorSession) editor;
        if (session.view != null) {
            OverlayLayer selected = session.editor.selected;
            if (selected != null && selected.state != null) {
                selected.state.dragging = false;
                session.view.invalidate();
            }
        }
    }

    /**
     * Posts a DelayedAction with code 2 for the selected layer after one second. A press on any
     * arrow before then cancels it through mainHandler.removeCallbacksAndMessages.
     */
    public final void startRepeat() {
        OverlayLayer selected = ((EditorSession) editor).editor.selected;
        if (selected != null) {
            mainHandler.postDelayed(new DelayedAction(2, this, selected), 1_000L);
        }
    }

    public final void bindButtons(View parent) {
        parent.findViewById(R.id.btn_align_horizontally).setOnClickListener(v -> {
            EditorSession session = (EditorSession) editor;
            OverlayLayer selected = session.editor.selected;
            if (selected != null) {
                // Wraps the alignment in a history change that is begun and finished on the same
                // layer.
                Dispatcher action  = session.history.beginChange(selected);
                LayoutHelper.apply(selected, true, false, true);
                action.finish(selected);
                session.view.invalidate();
            }
        });
        parent.findViewById(R.id.btn_align_vertically).setOnClickListener(v -> {
            EditorSession session = (EditorSession) editor;
            OverlayLayer selected = session.editor.selected;
            if (selected != null) {
                Dispatcher action  = session.history.beginChange(selected);
                // Same as horizontal alignment, with the first two flags swapped.
                LayoutHelper.apply(selected, false, true, true);
                action.finish(selected);
                session.view.invalidate();
            }
        });
        parent.findViewById(R.id.btn_flip_horizontally).setOnClickListener(new ActionClickListener(2, this));
        parent.findViewById(R.id.btn_flip_vertically).setOnClickListener(new app.editor2.ActionClickListener2(3, this));
        parent.findViewById(R.id.move_left).setOnTouchListener((v, event) -> {
            // Down starts the repeat loop; up or a cancelled gesture sends the release.
            switch (event.getAction()) {
                // Sending the code at once makes the first tick move immediately; later ticks
                // follow every 100 ms.
                case MotionEvent.ACTION_DOWN: {
                    repeatHandler.sendEmptyMessage(1);
                    resetDrag();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    repeatHandler.sendEmptyMessage(0);
                    startRepeat();
                    break;
                }
            }
            // Consuming the DOWN event is what lets this view receive the UP or CANCEL that stops
            // the loop.
            return true;
        });
        parent.findViewById(R.id.move_up).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    repeatHandler.sendEmptyMessage(3);
                    resetDrag();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    repeatHandler.sendEmptyMessage(0);
                    startRepeat();
                    break;
                }
            }
            return true;
        });
        parent.findViewById(R.id.move_right).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    repeatHandler.sendEmptyMessage(2);
                    resetDrag();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    repeatHandler.sendEmptyMessage(0);
                    startRepeat();
                    break;
                }
            }
            return true;
        });
        parent.findViewById(R.id.move_down).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    repeatHandler.sendEmptyMessage(4);
                    resetDrag();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    repeatHandler.sendEmptyMessage(0);
                    startRepeat();
                    break;
                }
            }
            return true;
        });
        parent.findViewById(R.id.ov_time).setOnClickListener(new EditorClickListener(1, this));
        parent.findViewById(R.id.ov_split).setOnClickListener(new ActionClickListener2(1, this));
    }
}
