/*
 * Routes one click to one of three handlers chosen by kind, with first and second typed per kind:
 * 0 toggles a style button for the selected text, 1 opens a saved project in the image editor, and
 * any other kind runs a settings row's action. The argument types must match the kind, or the
 * casts fail.
 */
package app.editor3;

import android.content.Intent;
import android.view.View;

import app.font.AnalyticsLogger;
import app.font.UiTask;
import app.layer.TextOverlay;
import app.media.EditorSession;

import com.velvavo.photo.ImageEditorActivity;
import com.velvavo.photo.MainActivity;
import com.velvavo.photo.SettingsActivity;

import java.io.File;
import com.velvavo.photo.ProjectAdapter;

public final class ClickDispatcher2 implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public ClickDispatcher2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TextToolsPanel panel = ((TextToolsPanel) first);

                TextOverlay textOverlay = ((EditorSession) panel.controls).editor.getSelectedText();
                if (textOverlay != null) {
                    View toggleView = (View) second;
                    // The toggle is flipped first, then the view goes into the UiTask that
                    // panel.applyChange runs for the selected text.
                    toggleView.setSelected(!toggleView.isSelected());

                    panel.applyChange(textOverlay, new UiTask(1, textOverlay, toggleView));
                }
                break;
            case 1:
                ProjectAdapter adapter = (ProjectAdapter) first;
                adapter.getClass();
                ProjectAdapter.ProjectViewHolder holder = (ProjectAdapter.ProjectViewHolder) second;
                int position = holder.getAdapterPosition();

                // -1 is RecyclerView.NO_POSITION, meaning the holder no longer has a row, so the
                // click is ignored.
                if (position != -1) {
                    int launches = MainActivity.launchCount;
                    MainActivity activity = adapter.activity;
                    // If the activity is not ready the click is dropped and nothing is logged.
                    if (!activity.isReady()) {
                        return;
                    }
                    File file = adapter.projects.get(position).folder;
                    AnalyticsLogger.log("media_provider", "project " + file.getName());
                    Intent intent = new Intent(activity, ImageEditorActivity.class);
                    // Only the project folder's name is passed, under the "project_name" extra.
                    intent.putExtra("project_name", file.getName());
                    activity.startActivity(intent);
                    return;
                }
                return;
            default:
                final SettingsActivity.InfoAdapter optionAdapter = (SettingsActivity.InfoAdapter) first;
                optionAdapter.getClass();
                SettingsActivity.InfoViewHolder optionHolder = ((SettingsActivity.InfoViewHolder) second);
                final int selectedPosition = optionHolder.getAdapterPosition();
                // Same -1 guard for settings rows.
                if (selectedPosition == -1) {
                    return;
                }
                Integer value = optionAdapter.items.get(selectedPosition).action;

                optionAdapter.clickListener.accept(value);
                // The position is read again after the callback before the row is redrawn.
                optionAdapter.notifyItemChanged(optionHolder.getAdapterPosition());
                break;
        }


    }
}
