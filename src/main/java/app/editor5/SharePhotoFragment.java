/*
 * Shows the finished photo and a row of share targets once it has been produced. project, and
 * textEditor for the second step, must be set before the view is created; without project the
 * fragment pops itself off the back stack. The output size is derived from the project's aspect
 * ratio, FrameRenderTask runs on the background executor, GallerySaveTask runs on the main
 * executor, and a last callback receives the resulting Uri. On a Uri it loads the image and, if
 * the screen is still alive, builds a horizontal list that starts with an "Other" entry followed
 * by the enabled apps from a stored package list. That list is seeded from four default packages
 * the first time.
 */
package app.editor5;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.SocialItem;
import app.editor.panel.SocialShareAdapter;
import app.editor4.BackgroundExecutor;
import app.editor4.MainApplication;
import app.util.LineSeparatorHolder;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoProject;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;
import app.App;
import imaging.ImageLoader;
import imaging.LoadRequest;
import app.editor.command.ImageConfig;
import app.injection.ShareRequest;
import text.StringFormat;
import tasks.TaskCallback;
import tasks.TaskResult;

import java.util.ArrayList;

public final class SharePhotoFragment extends Fragment {
    /**
     * Handed to GallerySaveTask, so it must be set before the view is created.
     */
    public OverlayController textEditor;
    /**
     * Must be assigned before the view is created; a null value makes the fragment remove itself.
     */
    public ImageConfig project;

    public SharePhotoFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_save_layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.project == null) {
            if (this.getActivity() != null) {
                try {
                    // Exceptions raised while popping, such as state-loss errors, are swallowed so
                    // the fragment never crashes here.
                    this.getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception ignored) {
                }
            }

        } else {
            ImageView imageView = view.findViewById(R.id.photo_view);
            View loadingView = view.findViewById(R.id.progress);
            Host host = new Host();
            ImageConfig config = this.project;
            VideoProject project_ = config.project;
            float ratio_;
            // A ratio of zero or less means the project has none set, so the media's own ratio is
            // used.
            if (project_.getRatio() > 0.0F) {
                ratio_ = project_.getRatio();
            } else {
                ratio_ = config.getMedia().mediaRatio();
            }

            int[] dimensions;
            // The short side is fixed at 1080 and the long side is rounded to an even number.
            // Example: ratio 1.5 gives round(810) * 2 = 1620, so 1620 x 1080; ratio 0.75 gives
            // round(720) * 2 = 1440, so 1080 x 1440; ratio 1 gives 1080 x 1080.
            if (ratio_ > 1.0F) {
                dimensions = new int[]{Math.round(1080.0F * ratio_ / 2.0F) * 2, 1080};
            } else {
                dimensions = new int[]{1080, Math.round(1080.0F / ratio_ / 2.0F) * 2};
            }

            MediaData mediaData = this.project.getMedia();
            OverlayController controller = this.textEditor;
            // Each step receives the previous step's result, and the last callback is attached
            // with TaskResult.directExecutor.
            TaskResult.execute(new FrameRenderTask(mediaData, dimensions),
                    BackgroundExecutor.backgroundExecutor)
                    .then(new GallerySaveTask(host, dimensions, controller),
                            TaskResult.mainExecutor)
                    .then(new TaskCallback() {
                        @Override
                        public final Object onComplete(TaskResult task) {
                            Uri uri = (Uri) task.getResult();
                            Uri photoUri = uri;
                            // A null Uri means the image was not produced; a failure toast is
                            // shown instead.
                            if (photoUri != null) {
                                ImageLoader loader = ImageLoader.getInstance();
                                LoadRequest request = new LoadRequest(loader, photoUri);
                                request.into(imageView);

                                // The activity or view may be gone by the time the tasks finish;
                                // the share list is then skipped, but the image load and the
                                // progress change still happen.
                                if (SharePhotoFragment.this.getActivity() != null
                                        && !SharePhotoFragment.this.getActivity().isFinishing()) {
                                    if (SharePhotoFragment.this.getView() != null) {
                                        RecyclerView recyclerView = SharePhotoFragment.this.getView().findViewById(R.id.share_apps_list);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        ArrayList<SocialItem> socialItems = new ArrayList<>();
                                        String other = SharePhotoFragment.this.getString(R.string.gen_other);
                                        // The "Other" entry has an empty package string and is
                                        // always first.
                                        socialItems.add(new SocialItem(other, ""));
                                        Context applicationContext = MainApplication.instance;

                                        SharedPreferences repo = App.instance.getSharedPreferences("socials_repo", Context.MODE_PRIVATE);
                                        // The stored value is a comma-separated package list and
                                        // is empty until seeded.
                                        String socialsId = repo.getString("shareRecentItems", "");

                                        String[] array;
                                        // Seeding keeps only defaults that are installed and
                                        // enabled; if none is, an empty value is saved and seeding
                                        // runs again next time.
                                        if (socialsId.isEmpty()) {
                                            array = new String[]{"com.instagram.android", "com.facebook.katana", "com.facebook.orca", "com.whatsapp"};

                                            for (int i = 0; i < 4; ++i) {
                                                String social = array[i];
                                                int defaultIndex = LineSeparatorHolder.DEFAULT_INDEX;
                                                boolean enabled = false;

                                                try {
                                                    // getApplicationInfo throws NameNotFoundException
                                                    // for a package that is not installed, leaving
                                                    // enabled false.
                                                    ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(social, 0);
                                                    enabled = info.enabled;
                                                } catch (PackageManager.NameNotFoundException ignored) {
                                                }

                                                if (enabled) {
                                                    socialsId = StringFormat.concat(socialsId, social, ",");
                                                }
                                            }

                                            repo.edit().putString("shareRecentItems", socialsId).apply();
                                        }

                                        // An empty stored value splits into one empty string,
                                        // which fails the lookup below and adds nothing.
                                        String[] apps = socialsId.split(",");

                                        // Stored packages are checked again on each showing, so
                                        // apps removed or disabled since then are left out of the
                                        // list without being removed from storage.
                                        for (String app : apps) {
                                            Context con = MainApplication.instance;
                                            int defaultIndex = LineSeparatorHolder.DEFAULT_INDEX;
                                            boolean enabled = false;

                                            try {
                                                ApplicationInfo info = con.getPackageManager().getApplicationInfo(app, 0);
                                                enabled = info.enabled;
                                            } catch (PackageManager.NameNotFoundException ignored) {
                                            }

                                            if (enabled) {
                                                PackageManager pm = MainApplication.instance.getPackageManager();
                                                ApplicationInfo info = null;

                                                try {
                                                    info = pm.getApplicationInfo(app, 0);
                                                } catch (final PackageManager.NameNotFoundException notFound) {
                                                    notFound.printStackTrace();
                                                }

                                                // The label falls back to an empty string if the
                                                // lookup fails.
                                                String name = (String) (info != null ? pm.getApplicationLabel(info) : "");

                                                socialItems.add(new SocialItem(name, app));
                                            }
                                        }

                                        SocialShareAdapter adapter = new SocialShareAdapter();
                                        adapter.items = socialItems;
                                        recyclerView.setAdapter(adapter);
                                        Context applicationContext2 = MainApplication.instance;

                                        recyclerView.setLayoutManager(new LinearLayoutManager(applicationContext2, RecyclerView.HORIZONTAL, false));
                                        // The listener gets this fragment and the saved photo's
                                        // Uri, so a tap can share that file.
                                        adapter.listener = new ShareRequest(SharePhotoFragment.this, photoUri);
                                    }
                                }
                            } else {
                                Toast.makeText(MainApplication.instance, R.string.gen_failed, Toast.LENGTH_SHORT).show();
                            }

                            // The progress view is hidden on success and failure alike; INVISIBLE
                            // keeps its space in the layout.
                            loadingView.setVisibility(View.INVISIBLE);
                            return null;
                        }
                    }, TaskResult.directExecutor);
        }
    }
}
