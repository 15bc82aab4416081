/*
 * Handles clicks on two text-tool buttons, with the branch chosen by the type fixed at
 * construction. Type 0 opens a color picker sized to the tools list and seeded with the selected
 * text's tdDColor. It passes the panel, the text, the button and a dispatcher for that text to a
 * ColorCommitHandler. Any other type flips the button's selected state and hands the text and the
 * button to the panel's runWithUpdate. Both branches do nothing when no text overlay is selected.
 */
package app.editor3;

import android.view.View;

import app.editor.panel.ControlsBar;
import app.font.ColorPickerHelper;
import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.media.EditorSession;
import app.util.DensityUtils;

public final class ActionButtonClickListener implements View.OnClickListener {
    public final int type;
    public final TextToolsPanel panel;
    public final View view;

    public ActionButtonClickListener(TextToolsPanel panel, View view, int id) {
        this.type = id;
        this.panel = panel;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                TextToolsPanel fp = panel;
                ControlsBar panelHost = fp.host;
                ControlsBar host = panelHost;
                EditorSession session = (EditorSession) host;
                TextOverlay currentText = session.editor.getSelectedText();
                if (currentText != null) {
                    // The dispatcher is taken from the session history before the picker opens,
                    // while the text still has its old color.
                    Dispatcher dispatcher = session.history.textDispatcherFor(currentText);
                    int curColor = currentText.style.tdDColor;
                    int pickerHeight = DensityUtils.getPanelHeight(fp.toolsRecycler);
                    ColorPickerHelper.showColorPicker(panelHost, pickerHeight, curColor,
                            new ColorCommitHandler(fp, currentText, view, dispatcher));
                }
                break;
            default:
                TextToolsPanel tp = panel;
                EditorSession holder = (EditorSession) tp.host;
                TextOverlay tool = holder.editor.getSelectedText();
                if (tool != null) {
                    // The button is flipped before the update runs, so the update sees the
                    // button's new selected state.
                    view.setSelected(!view.isSelected());
                    tp.runWithUpdate(tool, new f2.e_2(1, tool, view));
                }
                break;
        }
    }
}
