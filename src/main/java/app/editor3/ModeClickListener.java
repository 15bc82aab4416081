/*
 * Click listener whose untyped fields mean different things per mode: mode 0 opens a category
 * picker dialog, and any other mode opens the color picker for the current text layer. Fields are
 * cast only on click, so a mismatch with the mode fails then, not at construction.
 */
package app.editor3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.history.Dispatcher;
import app.catalog.CategoryCatalog;
import app.editor.panel.ControlsBar;
import app.font.ColorPickerHelper;
import app.fontfilter.FontCategory;
import app.fontfilter.ItemStore;
import app.layer.TextOverlay;
import app.media.EditorSession;
import app.util.DensityUtils;

import com.solsavex.addtext.ui.EditorSeekBar;

import java.util.ArrayList;
import java.util.HashMap;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;
    public final Object source;
    public final Object control;
    public final Object extra;
    public final View view;

    public ModeClickListener(Object host, Object source, Object control, Object extra, View view, int mode) {
        this.mode = mode;
        this.host = host;
        this.source = source;
        this.control = control;
        this.extra = extra;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // In mode 0, host is the activity, source the ItemStore, control the ViewRefresher,
            // extra the category-to-label map and view the label TextView.
            case 0: {
                // single-choice dialog listing every category by name
                ArrayList names = new ArrayList<>();
                // The same catalog list is passed to the listener, so a tapped index maps to the
                // category shown at that index.
                ArrayList categories = CategoryCatalog.categories;
                for (FontCategory category : (ArrayList<FontCategory>) categories) {
                    names.add(category.name);
                }
                AppCompatActivity activity = (AppCompatActivity) this.host;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                CharSequence[] choices = (CharSequence[]) names.toArray(new String[0]);
                ViewRefresher refresher = (ViewRefresher) this.control;
                HashMap map = (HashMap) this.extra;
                ItemStore store = (ItemStore) this.source;
                TextView textView = (TextView) this.view;
                ItemChoiceListener listener = new ItemChoiceListener(store, categories, refresher, map, textView);
                // -1 opens the list with nothing checked.
                builder.setSingleChoiceItems(choices, -1, listener);
                builder.show();
                return;
            }
            // In other modes, host is the TextToolsPanel, source the palette adapter, control the
            // seek bar, extra an ImageView and view the palette list.
            default: {
                TextToolsPanel textToolsPanel = (TextToolsPanel) this.host;
                ControlsBar controlsBar = textToolsPanel.host;
                EditorSession editorSession = (EditorSession) controlsBar;
                TextOverlay textOverlay = editorSession.editor.getCurrent();
                // Without a current layer nothing is shown.
                if (textOverlay != null) {
                    Dispatcher cmd = editorSession.history.get(textOverlay);
                    ColorListAdapter colorListAdapter = (ColorListAdapter) this.source;
                    // Opaque black is the fallback when no palette color is selected.
                    int i = colorListAdapter.getSelectedColor() != null ? colorListAdapter.getSelectedColor().intValue() : -16777216;
                    int color = DensityUtils.toColor(textToolsPanel.toolsRecycler);
                    EditorSeekBar editorSeekBar = (EditorSeekBar) this.control;
                    ImageView imageView = (ImageView) this.extra;
                    RecyclerView recyclerView = (RecyclerView) this.view;
                    // The picker's result goes to a TimelineCallback that holds the layer's
                    // history entry fetched on this click.
                    ColorPickerHelper.showColorPicker(controlsBar, color, i,
                            new TimelineCallback(textToolsPanel, textOverlay, editorSeekBar, imageView, cmd, colorListAdapter, recyclerView));
                }
                return;
            }
        }
    }
}
