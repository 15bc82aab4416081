/*
 * Shows the device's images in a three-column grid and returns the chosen ones to the caller.
 * onCreate builds the views and either asks for read permission or starts loadImages. loadImages
 * queries MediaStore on a worker thread and fills items on the callback executor. Taps change the
 * shared selected list through onItemClick, and finishWith puts either that list or a single item
 * into the result intent.
 */
package app.picker;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.media.Cache;
import imaging.ImageLoader;
import tasks.TaskCallback;
import tasks.TaskResult;

/**
 * The in-app media picker that Cache.launch/update/pickMedia start: a grid of the device's
 * images, newest first. With a limit of one a tap returns the image at once; otherwise taps
 * toggle up to the limit and the button returns them. The result is the
 * "extra_result_selection_items" list of SelectionItem.
 */
public class MediaPickerActivity extends AppCompatActivity {

    public static final String EXTRA_MAX_COUNT = "extra_max_count";
    public static final String EXTRA_RESULT_SELECTION_ITEMS = "extra_result_selection_items";
    private static final int COLUMNS = 3;
    private static final int PERMISSION_REQUEST = 1;

    /**
     * items holds the grid's rows. selected holds the chosen items, which are instances taken from
     * items.
     */
    public final ArrayList<SelectionItem> items = new ArrayList<>();
    public final ArrayList<SelectionItem> selected = new ArrayList<>();
    public int maxCount;
    public RecyclerView grid;
    public Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing, zero or negative extra becomes 1, which puts the picker in single-tap mode.
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        grid.setAdapter(new GridAdapter());
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setEnabled(false);
        // The done button is shown only in multi-select mode; it stays disabled until something is
        // selected.
        doneButton.setVisibility(maxCount > 1 ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Permission is requested only when Cache reports access as DENIED; otherwise the images
        // load at once.
        if (Cache.getAccessState() == Cache.AccessState.DENIED) {
            String[] permissions;
            // API 34 and later also asks for the partial "selected photos" access, API 33 asks for
            // READ_MEDIA_IMAGES, and older versions ask for READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= 34) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
            } else if (Build.VERSION.SDK_INT >= 33) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // Loading runs whatever the user answered; if access is still missing, the query's
            // exception is caught and the grid stays empty.
            loadImages();
        }
    }

    /** Lists the MediaStore images on a worker thread and shows them on the main thread. */
    public void loadImages() {
        // The query runs on the worker executor so the main thread is not blocked; the
        // continuation runs on the callback executor.
        TaskResult.call(new Callable<List<SelectionItem>>() {
            @Override
            public List<SelectionItem> call() {
                return queryImages();
            }
        }, TaskResult.WORKER_EXECUTOR).continueWith(new TaskCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public Object onComplete(TaskResult result) {
                // Nothing is updated once the activity is finishing or the task produced no list.
                if (isFinishing() || result.getResult() == null) return null;
                items.clear();
                // The new list replaces the old contents rather than adding to them, so loading
                // again does not duplicate rows.
                items.addAll((List<SelectionItem>) result.getResult());
                grid.getAdapter().notifyDataSetChanged();
                return null;
            }
        }, TaskResult.CALLBACK_EXECUTOR);
    }

    public List<SelectionItem> queryImages() {
        ArrayList<SelectionItem> list = new ArrayList<>();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending puts the newest images first.
            cursor = getContentResolver().query(collection, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column indexes follow the projection order: 0 is _ID and 1 is MIME_TYPE.
                    long id = cursor.getLong(0);
                    String mime = cursor.getString(1);
                    list.add(new SelectionItem(ContentUris.withAppendedId(collection, id), mime == null ? "image/*" : mime));
                }
            }
        } catch (RuntimeException ignored) {
            // No access or no provider: the grid stays empty.
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public void onItemClick(SelectionItem item) {
        // In single mode the first tap ends the picker with a one-item list, and selected is never
        // used.
        if (maxCount == 1) {
            ArrayList<SelectionItem> single = new ArrayList<>();
            single.add(item);
            finishWith(single);
            return;
        }
        // SelectionItem does not override equals, so contains matches the same instance taken from
        // items.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < maxCount) {
            selected.add(item);
        }
        doneButton.setEnabled(!selected.isEmpty());
        // Every row is rebound so that each tile's highlight matches the new selection.
        grid.getAdapter().notifyDataSetChanged();
    }

    public void finishWith(ArrayList<SelectionItem> result) {
        Intent data = new Intent();
        // A new list is handed over, so the result intent does not share the activity's selected
        // list.
        data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION_ITEMS, new ArrayList<>(result));
        setResult(RESULT_OK, data);
        finish();
    }

    final class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // Tiles are square and a third of the screen width; on a 1080 px screen they are 360
            // px.
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Padding is one fortieth of the tile, at least 1 px; a 360 px tile gets 9 px, which
            // leaves a thin highlight border.
            int pad = Math.max(1, size / 40);
            view.setPadding(pad, pad, pad, pad);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final SelectionItem item = items.get(position);
            ImageView view = (ImageView) holder.itemView;
            boolean isSelected = selected.contains(item);
            // Background and alpha are set on every bind because views are recycled, and a reused
            // view would otherwise keep an old highlight.
            view.setBackgroundColor(isSelected ? Color.rgb(33, 150, 243) : Color.TRANSPARENT);
            view.setAlpha(isSelected ? 0.6f : 1f);
            // The image is requested at the tile's pixel size and cropped to fill it.
            int size = view.getLayoutParams().width;
            ImageLoader.get().load(item.uri).resize(size, size).centerCrop(Gravity.CENTER).into(view);
            // The listener is set again on each bind so that it refers to the item now in this
            // row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
