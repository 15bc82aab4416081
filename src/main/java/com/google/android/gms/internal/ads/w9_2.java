package com.google.android.gms.internal.ads;

import android.util.Pair;

import java.util.HashMap;

import animation.AnimationDirection;
import app.editor3.FontDownloadFragment;
import tasks.CompleteListener;
import tasks.Task;

/**
 * Project code that the build tool placed in this package; one class with two uses. Built without
 * arguments it holds one value per animation side (enter, exit). Built with kind 11 and a
 * FontDownloadFragment it listens for one font file having loaded and adds it to the list.
 */
public final class w9_2 implements CompleteListener {

    public final int kind;
    public final Object target;
    /** Values by AnimationDirection. */
    public final HashMap<AnimationDirection, Object> p = new HashMap<>();

    public w9_2() {
        this(0, null);
    }

    public w9_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The value stored for a side, or null. */
    public Object a(AnimationDirection direction) {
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
    public void onComplete(Task task) {
        if (kind != 11) {
            return;
        }
        FontDownloadFragment fragment = (FontDownloadFragment) target;
        if (fragment.getView() == null || !task.isSuccessful() || !(task.getResult() instanceof Pair)) {
            return;
        }
        fragment.adapter.items.add(task.getResult());
        fragment.adapter.notifyItemInserted(fragment.adapter.items.size() - 1);
    }
}
