/*
 * Builds its layout in code: a black full-screen frame with a CropImageView above a bottom bar of
 * two equal buttons that share one EditorClickListener. Once the view exists, it finds the bitmap
 * overlay named by the index argument in the editor session and shows that overlay's bitmap. If
 * the session, the arguments or a bitmap overlay at that index is missing, it pops itself instead.
 * The session field is read in onViewCreated, so the code that adds the fragment has to set it
 * before the view is created.
 */
package app.crop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.isseiaoki.simplecropview.CropImageView;
import com.text.photoeditor.R;

import app.editor.panel.ControlsBar;
import app.editor3.EditorClickListener;
import app.layer.BitmapItem;
import app.layer.OverlayLayer;
import app.media.EditorSession;

/**
 * Crop screen for a bitmap overlay (tag "CROP_FRAGMENT"). Arguments: forSelectedBitmapOverlay and
 * selectedBitmapOverlayIndex (index in the editor's overlay list). Cancel and Done are handled by
 * EditorClickListener, which hands the cropped bitmap to {@link #listener}.
 */
public class CropFragment extends Fragment {

    public CropImageView cropView;
    public ControlsBar session;
    public CropListener listener;

    public CropFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        // A clickable root takes every touch, so taps do not fall through to the views beneath the
        // fragment.
        root.setClickable(true);
        cropView = new CropImageView(inflater.getContext());
        FrameLayout.LayoutParams cropParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The bar is 56dp in pixels, so density 3 gives 168 px. The same value is the crop view's
        // bottom margin, which keeps the image clear of the bar.
        int barHeight = Math.round(56 * inflater.getContext().getResources().getDisplayMetrics().density);
        cropParams.bottomMargin = barHeight;
        root.addView(cropView, cropParams);

        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        EditorClickListener clicks = new EditorClickListener(2, this);
        // Width 0 with weight 1 on both buttons splits the bar evenly between Cancel and Done.
        bar.addView(button(inflater, R.id.btn_cancel_crop, android.R.string.cancel, clicks),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        bar.addView(button(inflater, R.id.btn_done_crop, android.R.string.ok, clicks),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        return root;
    }

    private static Button button(LayoutInflater inflater, int id, int text, View.OnClickListener clicks) {
        Button button = new Button(inflater.getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(clicks);
        return button;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated without its editor session (process or configuration change): nothing to crop.
        if (session == null || getArguments() == null) {
            close();
            return;
        }
        // A missing index argument yields -1, which fails the range check below and closes the
        // screen.
        int index = getArguments().getInt("selectedBitmapOverlayIndex", -1);
        java.util.List<OverlayLayer> overlays = ((EditorSession) session).editor.overlays;
        // An index outside the list, or one that points at a non-bitmap overlay, closes the screen
        // instead of throwing on the cast.
        if (index < 0 || index >= overlays.size() || !(overlays.get(index) instanceof BitmapItem)) {
            close();
            return;
        }
        BitmapItem item = (BitmapItem) overlays.get(index);
        // The bitmap is made loaded before its field is read and handed to the crop view.
        item.bitmap.ensureBitmapLoaded();
        cropView.setImageBitmap(item.bitmap.bitmap);
    }

    /** Leaves the crop screen: pops the back-stack entry that added it. */
    public void close() {
        // getParentFragmentManager throws once the fragment is detached, so close does nothing
        // when the fragment is not added.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
