/*
 * Handles three kinds of editor clicks, chosen by mode: releasing the selected layer's cache as an
 * undoable step, editing a layer's start and end times in a dialog, and finishing or cancelling a
 * crop. The owner object is cast differently in each mode: tools panel, position controls or crop
 * fragment. The time dialog splits each millisecond time into four int slots, and the same arrays
 * go to the selector callbacks and to the OK listener. The crop path saves the cropped bitmap
 * under a new file and pushes a command with the old and new paths onto the history.
 */
package app.editor3;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.galtatec.BitmapSaver;
import app.galtatec.FileBackedBitmap;
import app.common.SecondsCallback;
import app.common.TenthsCallback;
import app.crashreport.Crashlytics;
import app.crop.CropListener;
import app.editor2.OverlayResultCallback;
import app.editor4.MainApplication;
import app.history.Command;
import app.history.Dispatcher;
import app.layer.BitmapItem;
import app.layer.LifeSpan;
import app.layer.OverlayLayer;
import app.media.AddTextPanel;
import app.media.EditorSession;
import app.util.AppPaths;
import com.isseiaoki.simplecropview.CropImageView;
import com.solsavex.addtext.ui.editor.PositionControls;
import com.text.photoeditor.R;

import java.util.concurrent.TimeUnit;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.crop.CropFragment;
import app.history.HistoryManager;

public final class EditorClickListener implements View.OnClickListener {
    /**
     * 0 releases the selected layer's cache, 1 opens the time dialog, and any other value handles
     * the crop buttons.
     */
    public final int mode;
    public final Object owner;

    public EditorClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                releaseCache();
                return;
            case 1:
                showTimeDialog();
                return;
            default:
                handleCropClick(view);
                return;
        }
    }

    private void releaseCache() {
        EditorSession session = (EditorSession) ((TextToolsPanel) owner).host;
        OverlayLayer selected = session.editor.getSelected();
        if (selected != null && selected.cache != null) {
            // begin is called before the release and record after it, so the history step spans
            // the change. Reordering these calls would capture state without the release.
            Dispatcher state = session.history.begin(selected);
            selected.cache.release();
            state.record(selected);
        }
    }

    private void showTimeDialog() {
        PositionControls controls = (PositionControls) owner;
        EditorSession session = (EditorSession) controls.editor;
        OverlayLayer overlay = session.editor.selected;
        // With no selected layer, no dialog is built.
        if (overlay == null) {
            return;
        }
        OverlayResultCallback updatePositions = new OverlayResultCallback(controls, overlay);
        // Slots hold hours, minutes within the hour, seconds within the minute, and milliseconds
        // within the second.
        int[] startTime = new int[4];
        int[] endTime = new int[4];
        LifeSpan period = overlay.lifeSpan;
        AppCompatActivity activity = session.activity;
        int index = 0;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.time_setup, null);
        LinearLayout startTimeParent = (LinearLayout) dialogView.findViewById(R.id.start_parent);
        startTime[0] = (int) TimeUnit.MILLISECONDS.toHours(period.start);
        // For 3,725,000 ms, hours is 1 and minutes is 62 − 1 × 60 = 2.
        startTime[1] = ((int) TimeUnit.MILLISECONDS.toMinutes(period.start)) - (startTime[0] * 60);
        // Element [2] subtracts total minutes×60 from the total seconds. So for 3,725,000 ms
        // (1h 2m 5s) it gives 3725 − 3720 = 5.
        startTime[2] = ((int) TimeUnit.MILLISECONDS.toSeconds(period.start)) - (((int) TimeUnit.MILLISECONDS.toMinutes(period.start)) * 60);
        // Milliseconds left over within the second: 3,725,400 − 3725 × 1000 = 400. The tenths
        // selector later scrolls to 400 / 100 = 4.
        startTime[3] = (int) (period.start - TimeUnit.MILLISECONDS.toSeconds(period.start) * 1000);
        // Hours appear only as a fixed number label. The three selector lists have 60, 60 and 10
        // entries, formatted as two digits, two digits and one digit.
        RecyclerView start_hour = EditorViewFactory.createSelectorList(
                activity, new OverlayResultCallback(1, startTime), "%02.0f", 60);
        RecyclerView start_minute = EditorViewFactory.createSelectorList(
                activity, new SecondsCallback(2, startTime), "%02.0f", 60);
        RecyclerView start_second = EditorViewFactory.createSelectorList(
                activity, new TenthsCallback(startTime), "%01.0f", 10);
        startTimeParent.addView(EditorViewFactory.createNumberLabel(activity, startTime[0]));
        startTimeParent.addView(EditorViewFactory.createTitleLabel(activity, ":"));
        startTimeParent.addView(start_hour);
        startTimeParent.addView(EditorViewFactory.createTitleLabel(activity, ":"));
        startTimeParent.addView(start_minute);
        startTimeParent.addView(EditorViewFactory.createTitleLabel(activity, "."));
        startTimeParent.addView(start_second);
        // Each list is scrolled to the current value, so the dialog opens on the layer's existing
        // time. The first list scrolls to slot [1] and the second to slot [2].
        start_hour.scrollToPosition(startTime[1]);
        start_minute.scrollToPosition(startTime[2]);
        start_second.scrollToPosition(startTime[3] / 100);
        endTime[0] = (int) TimeUnit.MILLISECONDS.toHours(period.end);
        endTime[1] = ((int) TimeUnit.MILLISECONDS.toMinutes(period.end)) - (endTime[0] * 60);
        endTime[2] = ((int) TimeUnit.MILLISECONDS.toSeconds(period.end)) - (((int) TimeUnit.MILLISECONDS.toMinutes(period.end)) * 60);
        endTime[3] = (int) (period.end - TimeUnit.MILLISECONDS.toSeconds(period.end) * 1000);

        // The end time gets the same layout as the start time, inside the exit_parent container.
        ViewGroup endTimeParent = (LinearLayout) dialogView.findViewById(R.id.exit_parent);
        RecyclerView end_hour = EditorViewFactory.createSelectorList(
                activity, new SecondsCallback(1, endTime), "%02.0f", 60);
        RecyclerView end_minute = EditorViewFactory.createSelectorList(
                activity, new ModelBinder(endTime), "%02.0f", 60);
        RecyclerView end_second = EditorViewFactory.createSelectorList(
                activity, new TenthsCallback(endTime), "%01.0f", 10);
        endTimeParent.addView(EditorViewFactory.createNumberLabel(activity, endTime[0]));
        endTimeParent.addView(EditorViewFactory.createTitleLabel(activity, ":"));
        endTimeParent.addView(end_hour);
        endTimeParent.addView(EditorViewFactory.createTitleLabel(activity, ":"));
        endTimeParent.addView(end_minute);
        endTimeParent.addView(EditorViewFactory.createTitleLabel(activity, "."));
        endTimeParent.addView(end_second);
        end_hour.scrollToPosition(endTime[1]);
        end_minute.scrollToPosition(endTime[2]);
        end_second.scrollToPosition(endTime[3] / 100);

        // A theme id of 0 makes the builder use the context's default alert dialog theme. Cancel
        // has no listener, and outside touches do not dismiss, so only the two buttons close the
        // dialog.
        new AlertDialog.Builder(activity, index)
                .setPositiveButton(R.string.gen_ok, new DurationPickListener(startTime, endTime, updatePositions))
                .setNegativeButton(R.string.gen_cancel, null)
                .setView(dialogView).show()
                .setCanceledOnTouchOutside(false);
    }

    private void handleCropClick(View view) {
        CropFragment fragment = (CropFragment) owner;
        int id = view.getId();
        // Cancel closes the fragment and leaves the overlay unchanged.
        if (id == R.id.btn_cancel_crop) {
            fragment.close();
        } else if (id == R.id.btn_done_crop) {
            // If the crop view's bitmap was recycled, the bitmap overlay at the index stored in
            // the fragment arguments reloads its bitmap. That bitmap is put back into the crop
            // view before cropping.
            if (fragment.cropView.getImageBitmap().isRecycled()) {
                BitmapItem overlay = (BitmapItem) ((EditorSession) fragment.session).editor.overlays.get(fragment.getArguments().getInt("selectedBitmapOverlayIndex"));
                CropImageView cropView = fragment.cropView;
                FileBackedBitmap source = overlay.bitmap;
                source.ensureBitmapLoaded();
                cropView.setImageBitmap(source.bitmap);
            }
            Bitmap cropped = fragment.cropView.getCroppedBitmap();
            CropListener listener = fragment.listener;
            if (listener != null) {
                AddTextPanel.CropCallback callback = (AddTextPanel.CropCallback) listener;
                BitmapItem overlay = callback.item;
                // A null crop is reported with whether the original bitmap is missing, and a
                // failure toast is shown. The fragment still closes afterwards.
                if (cropped == null) {
                    Crashlytics.getInstance().recordException(new RuntimeException(
                            "Cropped bitmap is null, original_Is_empty=" +
                                    overlay.bitmap.isBitmapMissing()));
                    Toast.makeText(
                            MainApplication.instance,
                            R.string.gen_failed, Toast.LENGTH_SHORT).show();
                } else {
                    FileBackedBitmap current = overlay.bitmap;
                    current.ensureBitmapLoaded();
                    // When the crop returns the very same bitmap object as the current one,
                    // nothing is saved or recorded.
                    if (cropped != current.bitmap) {
                        String oldTextureFilePath = overlay.bitmap.filePath;
                        // The file is named by the current time in milliseconds under the
                        // overlay's raw bitmap path, so each crop gets a separate file.
                        String newFilePath =
                                AppPaths.getFilesPath(overlay.rawBitmapPath + "/.rsbo/" + System.currentTimeMillis());
                        FileBackedBitmap updated = new FileBackedBitmap();
                        updated.bitmap = cropped;
                        updated.filePath = newFilePath;
                        new BitmapSaver(updated).execute(new Void[0]);
                        // The overlay switches to the new bitmap right after the save is started.
                        overlay.bitmap = updated;
                        String path = updated.filePath;
                        AddTextPanel panel = callback.panel;
                        HistoryManager history = ((EditorSession) panel.host).history;
                        // The command keeps the old and new file paths and the history's host.
                        // After it is pushed, the editor view is redrawn.
                        Command command = new Command();
                        command.oldPath = oldTextureFilePath;
                        command.newPath = path;
                        command.owner = history.host;
                        history.push(command);
                        ((EditorSession) panel.host).view.invalidate();
                    }
                }
            }
            // Done closes the fragment in every outcome, including a null crop or a missing
            // listener.
            fragment.close();
        }
    }

}
