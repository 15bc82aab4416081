/*
 * Builds the animation tool's controllers from an inflated view. bind creates the grid picker, the
 * curve and wheel panel, a coordinator over a fresh FrameUpdater, and a header section. It then
 * points the picker's listener, the panel's listener and the section's callback at that one
 * coordinator. Picker and panel start on the enter direction, matching the preselected enter
 * button. update only has an effect after bind, because it hands the text to the coordinator,
 * which rebinds every part for the current direction.
 */
package app.editor3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import animation.AnimationDirection;
import app.layer.TextOverlay;
import app.media.EditorSession;
import app.media.PreviewEditorSession;
import com.solsavex.addtext.video.InterpolatorView;
import com.solsavex.addtext.video.txtanim.TextAnimView;
import com.solsavex.addtext.wheel.WheelView;
import com.text.photoeditor.R;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The animation tool of the text tools: a grid of enter and exit animations (AnimationPicker), an
 * enter/exit switch, and the duration and value wheels of the picked animation
 * (InterpolationPanel), all driven by one AnimationCoordinator.
 */
public final class ExtraToolPanel {
    public final PreviewEditorSession host;
    public AnimationPicker picker;
    public InterpolationPanel curvePanel;
    public AnimationCoordinator coordinator;
    public View rootView;

    public ExtraToolPanel(PreviewEditorSession host) {
        this.host = host;
    }

    /** Wires the tool's view; called once, when the view is inflated. */
    public final void bind(View root) {
        this.rootView = root;
        EditorSession session = (EditorSession) host;

        // Grid cells are found by walking the whole anim_grid subtree, so a TextAnimView nested at
        // any depth becomes a clickable cell.
        AnimationPicker picker = new AnimationPicker();
        picker.enterViews = new HashMap<>();
        picker.exitViews = new HashMap<>();
        picker.viewSet = new HashSet();
        picker.animType = AnimationDirection.ENTER;
        picker.editorView = session.view;
        picker.container = (ViewGroup) root.findViewById(R.id.anim_grid);
        collectCells(picker.container, picker);
        this.picker = picker;

        InterpolationPanel panel = new InterpolationPanel();
        panel.panelView = root.findViewById(R.id.anim_settings);
        panel.curveView = (InterpolatorView) root.findViewById(R.id.anim_curve);
        panel.durationWheel = (WheelView) root.findViewById(R.id.anim_duration_wheel);
        panel.valueWheel = (WheelView) root.findViewById(R.id.anim_value_wheel);
        panel.durationLabel = (TextView) root.findViewById(R.id.anim_duration_txt);
        panel.valueLabel = (TextView) root.findViewById(R.id.anim_value_txt);
        panel.curveData = AnimationDirection.ENTER;
        // Duration progress p stands for 200 + p * 500 ms (see InterpolationPanel.bindCurve).
        panel.durationWheel.setMax(1000);
        panel.valueWheel.setMax(100);
        panel.durationWheel.setListener(new WheelDragListener(panel, panel.durationWheel, new TimeWheelListener(panel)));
        panel.valueWheel.setListener(new WheelDragListener(panel, panel.valueWheel, new WheelValueListener(panel)));
        this.curvePanel = panel;

        // The coordinator gets the host as its controls, plus a FrameUpdater over the same editor
        // view whose direction starts as ENTER.
        AnimationCoordinator coordinator = new AnimationCoordinator(host, new FrameUpdater(session.view));
        coordinator.picker = picker;
        coordinator.curveEditor = panel;
        // bind gives the section no adapter or list, so its refresh skips the list while those
        // stay null.
        HeaderSection section = new HeaderSection();
        section.panel = panel;
        section.callback = coordinator;
        section.controls = host;
        coordinator.timeline = section;
        picker.listener = coordinator;
        panel.listener = coordinator;
        this.coordinator = coordinator;

        View enterButton = root.findViewById(R.id.anim_enter);
        View exitButton = root.findViewById(R.id.anim_exit);
        // Enter is shown selected to agree with the ENTER direction set on the picker and the
        // panel above.
        enterButton.setSelected(true);
        ModeToggleClickListener toggle = new ModeToggleClickListener(panel, enterButton, exitButton, 0);
        enterButton.setOnClickListener(toggle);
        exitButton.setOnClickListener(toggle);
        // This call comes last, once the wheels and listeners are in place, and passes no
        // animation and no layer.
        panel.bindCurve(null, false, null);
    }

    /** Shows the animations of the given text. */
    public final void update(TextOverlay overlay) {
        // Calls made before bind, or with no text, do nothing.
        if (coordinator != null && overlay != null) {
            coordinator.applyToLayer(overlay);
        }
    }

    private static void collectCells(ViewGroup group, AnimationPicker picker) {
        // A missing grid leaves the picker with no cells instead of failing.
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A TextAnimView is registered and not searched further; any other group is searched
            // recursively.
            if (child instanceof TextAnimView) {
                picker.viewSet.add(child);
                child.setOnClickListener(picker);
            } else if (child instanceof ViewGroup) {
                collectCells((ViewGroup) child, picker);
            }
        }
    }
}
