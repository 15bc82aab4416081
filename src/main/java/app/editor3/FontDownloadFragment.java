/*
 * A fragment that lists font files for import with check boxes, a check-all toggle, and a done
 * button showing how many items are checked. On view creation it shows a loading view and runs a
 * FontScanTask on a shared single-thread executor. TaskCompletionAdapter then hides the loading
 * view and passes the found files to showFonts. showFonts shows either the empty view, or the
 * title and check-all box, and queues one BackgroundTask per file on the same executor. A callback
 * stored in pendingCallback runs when the fragment detaches.
 */
package app.editor3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor2.CropClickListener;
import app.util.ArrayUtils;

import com.google.android.gms.internal.ads.w9_2;
import com.text.photoeditor.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FontDownloadFragment extends Fragment {
    /**
     * A single static executor serves every instance, so the scan and each per-file task run one
     * at a time in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created in onViewCreated. updateDoneButton, the check-all toggle and showFonts all depend on
     * it existing.
     */
    public FontListAdapter adapter;
    public View loadingView;
    public View addFontsTitle;
    /**
     * Optional hook, null unless set elsewhere, that runs from onDetach.
     */
    public Runnable pendingCallback;

    /**
     * Shows the done button with its label, a space and the checked count, for example the label
     * followed by " 3" for three checked rows. When nothing is checked it hides the button.
     */
    public final void updateDoneButton(Button doneButton) {
        if (adapter.checkedPositions.size() > 0) {
            String label = getResources().getString(R.string.gen_done);
            String text = String.format("%s %d", label, adapter.checkedPositions.size());
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setText(text);
        } else {
            doneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_custom_font, container, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (pendingCallback != null) pendingCallback.run();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.fonts_file_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        adapter = new FontListAdapter();

        // sample text for the font preview
        adapter.sampleText = "Efg";
        recyclerView.setAdapter(adapter);
        addFontsTitle = view.findViewById(R.id.add_fonts_title);
        Button doneBtn = view.findViewById(R.id.done_btn);
        doneBtn.setOnClickListener(new CropClickListener(1, this));
        loadingView = view.findViewById(R.id.loading_view);
        CheckBox checkAll = view.findViewById(R.id.check_all);
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking marks every row currently in the adapter by position and hides the
                // title. Unchecking clears the adapter's selection. Both branches then refresh the
                // done button.
                if (isChecked) {
                    addFontsTitle.setVisibility(View.GONE);
                    int position = 0;
                    for (;position < adapter.getItemCount(); position++) {
                        adapter.checkedPositions.put(position, Boolean.TRUE);
                    }
                    adapter.refresh();
                } else {
                    adapter.clearSelection();
                }
                updateDoneButton(doneBtn);
            }
        });
        adapter.changeListener = new ResultListener(this, doneBtn);
        // The loading view stays visible until TaskCompletionAdapter.onComplete hides it, whether
        // the scan succeeded or failed.
        loadingView.setVisibility(View.VISIBLE);
        TaskRunner.call(new FontScanTask(0, this), executor)
                .addOnCompleteListener(new TaskCompletionAdapter(this));
    }


    /**
     * Returns early when the fragment has no view, because the scan can finish after the view is
     * gone. Otherwise it clears earlier selections and shows either the empty view, for a null or
     * empty list, or the title and check-all box followed by one import task per file.
     */
    public static void showFonts(FontDownloadFragment fragment, List<File> fontFiles) {
        if (fragment.getView() == null) return;
        fragment.adapter.selectedFiles.clear();
        fragment.adapter.refresh();
        if (ArrayUtils.isEmpty(fontFiles)) {
            View emptyView = fragment.getView().findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.addFontsTitle.setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.check_all).setVisibility(View.VISIBLE);
            // import fonts
            if (!fontFiles.isEmpty()) {
                for (File fontFile : fontFiles) {
                    // Stops queuing further files once the activity is gone or finishing. Tasks
                    // already submitted still run on the executor.
                    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
                    TaskRunner
                            .call(new BackgroundTask(0, fontFile), executor)
                            .addOnCompleteListener(new w9_2(11, fragment));
                }
            }
        }
    }

}
