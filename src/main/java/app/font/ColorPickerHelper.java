package app.font;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.list.BaseListAdapter;
import app.media.EditorSession;

import app.editor5.TextEditorCallback;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;

/**
 * Shared color picker panel helper. Creates and displays a color picker
 * view in the editor's panel area.
 */
public final class ColorPickerHelper {

    /**
     * Callback for color picker events.
     */
    public interface ColorSelectCallback {
        void onColorSelected(int color);
    }

    /**
     * Extended callback that also receives every color the picker
     * changes to.
     */
    public interface ColorCommitCallback extends ColorSelectCallback {
        /**
         * Called on every picker change; onColorSelected is only called once when the panel
         * closes.
         */
        void onColorCommitted(int color);

        /** A colour read while sampling the picture counts as a picker change. */
        default void onPixelPicked(int color) {
            onColorCommitted(color);
        }
    }

    /**
     * Callback interface for updating the color REcyclerView.
     */
    public interface ColorChangeListener {
        /**
         * changed is true for live updates and false for the final selection.
         */
        void showColor(int color, boolean changed);
    }

    /**
     * Creates a color picker panel view with hex input, and applies
     * the provided panel height via layout params.
     *
     * @param context      context for inflating the view
     * @param panelHeight  height in pixels to apply to the panel
     * @param initialColor starting color
     * @param callback     receives the color selected by the user
     * @return the color picker panel view
     */
    public static View createColorPicker(
            Context context, int panelHeight, int initialColor,
            ColorCommitCallback callback) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.color_picker_view, null);
        ColorPickerView colorPickerView = view.findViewById(R.id.color_picker);
        final EditText hexInput = view.findViewById(R.id.color_hex_input);

        // Track whether the color picker performed an update, and whether the hex updater
        // performed an update
        final boolean[] colorPickerChanged = { false, false };
        ColorHexSync colorPickerListener = new ColorHexSync(
                colorPickerChanged, callback, hexInput);

        // Apply the desired panel height
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, panelHeight);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);

        // The soft-input mode is switched only when the context is an Activity. Without one, no
        // attach listener is added and onColorSelected never fires on close.
        if (context instanceof Activity) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    view.removeOnAttachStateChangeListener(this);
                    // The final color is reported only if the user changed something, so closing
                    // the panel untouched adds no history.
                    if (colorPickerChanged[0]) {
                        int color = colorPickerView.getColor();
                        callback.onColorSelected(color);
                    }
                }
            });
        }

        // The color is set before the listener is attached, so the initial color does not count as
        // a change or trigger a commit.
        colorPickerView.setColor(initialColor, false);
        colorPickerView.setOnColorChangedListener(colorPickerListener);

        view.findViewById(R.id.close_btn).setOnClickListener(new ViewClickListener(0, hexInput, view));

        // Initialize hex input with the current color
        hexInput.setText(String.format("%06X", initialColor & 0xFFFFFF));

        // Update picker when hex changes
        hexInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Prevent recursion if picker updated hex
                if (!hexInput.isFocused()) {
                    return;
                }

                String hex = s.toString();
                if (hex.startsWith("#")) {
                    hex = hex.substring(1);
                }
                if (!hex.matches("[0-9a-fA-F]*")) {
                    return;
                }
                int a, r, g, b;
                // An empty field is treated as opaque black.
                if (hex.length() == 0) {
                    a = 0xFF;
                    r = g = b = 0;
                } else if (hex.length() <= 2) { // b
                    a = 0xFF;
                    r = g = 0;
                    b = Integer.parseInt(hex, 16);
                } else if (hex.length() == 3) { // rgb
                    a = 0xFF;
                    r = Integer.parseInt(hex.substring(0, 1), 16);
                    g = Integer.parseInt(hex.substring(1, 2), 16);
                    b = Integer.parseInt(hex.substring(2, 3), 16);
                } else if (hex.length() == 4) { // gb
                    a = 0xFF;
                    r = 0;
                    g = Integer.parseInt(hex.substring(0, 2), 16);
                    b = Integer.parseInt(hex.substring(2, 4), 16);
                } else if (hex.length() == 5) { // rgb
                    a = 0xFF;
                    r = Integer.parseInt(hex.substring(0, 1), 16);
                    g = Integer.parseInt(hex.substring(1, 3), 16);
                    b = Integer.parseInt(hex.substring(3, 5), 16);
                } else if (hex.length() == 6) { // rgb
                    a = 0xFF;
                    r = Integer.parseInt(hex.substring(0, 2), 16);
                    g = Integer.parseInt(hex.substring(2, 4), 16);
                    b = Integer.parseInt(hex.substring(4, 6), 16);
                } else if (hex.length() == 7) { // argb
                    a = Integer.parseInt(hex.substring(0, 1), 16);
                    r = Integer.parseInt(hex.substring(1, 3), 16);
                    g = Integer.parseInt(hex.substring(3, 5), 16);
                    b = Integer.parseInt(hex.substring(5, 7), 16);
                } else if (hex.length() == 8) { // argb
                    a = Integer.parseInt(hex.substring(0, 2), 16);
                    r = Integer.parseInt(hex.substring(2, 4), 16);
                    g = Integer.parseInt(hex.substring(4, 6), 16);
                    b = Integer.parseInt(hex.substring(6, 8), 16);
                } else {
                    // Longer input gives -1 channels, and what Color.argb produces from them is
                    // then applied to the picker. Input with a non-hex character is not applied.
                    a = r = g = b = -1;
                }
                int newColor = Color.argb(a, r, g, b);
                // The picker is updated only on a real change. Flag 1 keeps the picker's listener
                // from writing the hex text back while this field is being typed in.
                if (colorPickerView.getColor() != newColor) {
                    colorPickerChanged[1] = true;
                    colorPickerView.setColor(newColor, true);
                    colorPickerChanged[1] = false;
                }
            }
        });

        return view;
    }

    /**
     * Shows the color picker panel.
     *
     * @param host         panel host for view display
     * @param panelHeight  height in pixels
     * @param initialColor starting color
     * @param callback     receives the selected color
     */
    public static void showColorPicker(
            ControlsBar host, int panelHeight, int initialColor,
            ColorCommitCallback callback) {
        EditorSession session = (EditorSession) host;
        View colorView = createColorPicker(
                session.context, panelHeight, initialColor, callback);
        session.setViewVisibility(colorView, true);
    }

    /**
     * Does nothing when no text overlay is selected. Otherwise it opens a history entry before
     * anything changes, then captures a video frame that BitmapRenderer turns into the sampling
     * overlay.
     */
    public static void openColorEditor(ControlsBar host, RecyclerView recyclerView,
                                       BaseListAdapter<Integer, ?> baseListAdapter,
                                       ColorChangeListener colorChangeListener) {
        EditorSession listener = (EditorSession) host;
        TextOverlay item = listener.editor.getSelectedText();
        if (item == null) {
            return;
        }
        // The entry is created here but added to history only once a color is actually selected.
        Dispatcher layer = listener.history.createEntry(item);
        BitmapRenderer callback = new BitmapRenderer(
                recyclerView,
                colorChangeListener,
                baseListAdapter,
                item,
                host,
                layer
        );
        OverlayController.Marker playbackController = listener.editor.listener;
        ((TextEditorCallback) playbackController).activity.videoView.captureFrame(
                true,
                callback
        );
    }
}
