package com.google.android.gms.internal.ads;

import android.util.Pair;

import java.util.HashMap;

import animation.AnimationDirection;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import com.text.photoeditor.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Project code that the build tool placed in this package; one class with two uses. Built without
 * arguments it holds one value per animation side (enter, exit). Built with kind 11 and the
 * font search fragment it listens for one font file having loaded and adds it to that list.
 */
public final class w9_2 implements OnCompleteListener<Object> {

    public final int kind;
    public final Object target;
    /** Values by AnimationDirection. */
    public final HashMap<AnimationDirection, Object> p = new HashMap<>();

    /**
     * Kind 0 with no target: onComplete ignores every task.
     */
    public w9_2() {
        this(0, null);
    }

    public w9_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The value stored for a side, or null. */
    public Object a(AnimationDirection direction) {
        // Also null for a side that was never stored.
        return p.get(direction);
    }

    /** Stores the enter value. */
    public void c(Object value) {
        p.put(AnimationDirection.ENTER, value);
    }

    /** Stores the exit value. */
    public void e(Object value) {
        p.put(AnimationDirection.EXIT, value);
    }

    /**
     * Kind 11: a (font file, typeface) pair has loaded; it is added to the fragment's list. A file
     * that failed to load, or a fragment without a view, adds nothing.
     */
    @Override
    public void onComplete(Task<Object> task) {
        // Any kind other than 11 ignores the completion.
        if (kind != 11) {
            return;
        }
        // For kind 11 the target must be a Fragment, or this cast throws.
        Fragment fragment = (Fragment) target;
        // isSuccessful is checked before getResult, which throws on a failed task. A destroyed
        // view or a result that is not a pair adds nothing.
        if (fragment.getView() == null || !task.isSuccessful() || !(task.getResult() instanceof Pair)) {
            return;
        }
        // The fragment's found-fonts list (FontDownloadFragment.adapter).
        RecyclerView list = fragment.getView().findViewById(R.id.fonts_file_list);
        BaseListAdapter adapter = (BaseListAdapter) list.getAdapter();
        adapter.items.add(task.getResult());
        // Notified after the add, so the index given is the new last row.
        adapter.notifyItemInserted(adapter.items.size() - 1);
    }
}
