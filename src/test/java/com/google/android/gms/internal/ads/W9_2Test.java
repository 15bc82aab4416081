/*
 * Hosts a fragment whose root view is a RecyclerView with a BaseListAdapter, then completes w9_2
 * callbacks with different tasks. The calls are a successful font load with 11, a failed one with
 * 11, and a successful one with 0. Only one of them may add to the adapter's items, and what it
 * adds must be the loaded (File, Typeface) pair itself.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.list.BaseListAdapter;
import com.text.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class W9_2Test {

    /**
     * Must be public static so the fragment manager can re-create it; its view is the list alone,
     * carrying the fonts_file_list id.
     */
    public static final class FoundFonts extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setId(R.id.fonts_file_list);
            list.setAdapter(new BaseListAdapter<Object, RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                    return null;
                }
            });
            return list;
        }
    }

    @Test
    public void loadedFontFileIsAddedToTheFoundList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFonts fragment = new FoundFonts();
        // commitNow runs the transaction at once, so getView() is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        BaseListAdapter<?, ?> adapter = (BaseListAdapter<?, ?>) ((RecyclerView) fragment.getView()).getAdapter();
        // The pair is created once so assertSame can check that the same object, not a copy, is
        // stored.
        Pair<File, Typeface> loaded = new Pair<>(new File("a.ttf"), Typeface.DEFAULT);

        // The first argument is the only difference between the first and third calls.
        new w9_2(11, fragment).onComplete(Tasks.<Object>forResult(loaded));
        new w9_2(11, fragment).onComplete(Tasks.forException(new Exception("bad font")));
        new w9_2(0, fragment).onComplete(Tasks.<Object>forResult(loaded));

        // Exactly one item means the failed task and the call with 0 both added nothing.
        assertEquals(1, adapter.items.size());
        assertSame(loaded, adapter.items.get(0));
    }
}
