/*
 * Holds the video project being edited together with its undo history, media-change listeners and
 * a debounced draft save. The constructor loads the project from the saved instance state,
 * otherwise from vid_draft.txt in the draft directory, otherwise it starts a new project. When
 * reading the draft, it falls back to the older OVideoProject format and saves the migrated
 * result. After loading, it fills in defaults on the first media. commit, syncProject, history
 * pushes and onHistoryChanged all call scheduleSave, which restarts a two-second timer for message
 * 0 on the Worker handler, while save runs that message at once on the calling thread.
 */
package app.editor.command;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.media.lib.project.EffectItem;
import com.media.lib.project.Effects;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoProject;
import com.media.lib.project.obf.OVideoProject;

import app.media.EditorTool;
import app.media.Cache;

import app.editor3.BackgroundTask;

import app.editor4.BackgroundExecutor;
import app.editor4.MainApplication;

import app.font.AnalyticsLogger;

import app.crashreport.Crashlytics;

import app.layer.LifeSpan;

import gl.GlUtil;

import tasks.TaskResult;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ImageConfig implements UndoHistory.HistoryListener {
    /**
     * Worker bound to the main looper, where message 0 means write the draft.
     */
    public final Handler saveHandler;
    public final File draftDir;
    public final VideoProject project;
    public final UndoHistory history = new UndoHistory(this);
    /**
     * Raw set whose entries notifyMediaChanged casts to MediaListener, so anything else added here
     * throws ClassCastException there.
     */
    public final HashSet listeners = new HashSet<>();
    public final Gson json = new Gson();
    // The same objects under the names other parts use.
    public final Handler handler;
    public final File directory;
    public final File projectDir;
    public final UndoHistory undoHistory = history;
    public final UndoHistory undo = history;
    public final VideoProject videoProject;


    // 加载草稿
    public ImageConfig(Bundle savedInstanceState, File dir) {
        this.saveHandler = new Worker(this);
        this.handler = saveHandler;
        this.draftDir = dir;
        this.directory = dir;
        this.projectDir = dir;
        VideoProject projectOld = null;
        if (savedInstanceState != null) {
            // A bundle without a "video_project" entry gives a new empty project below rather than
            // null.
            projectOld = savedInstanceState.getParcelable("video_project");
            if (projectOld == null) {
                projectOld = new VideoProject();
            }
            this.project = projectOld;
        } else if (draftDir.exists()) {
            // 读取草稿  vid_draft.txt
            File oldDraft = new File(draftDir, "vid_draft.txt");
            String fileClips = Cache.readText(oldDraft);
            if (!TextUtils.isEmpty(fileClips)) {
                // A damaged draft parses as nothing and goes on to the legacy-format retry below.
                try {
                    projectOld = json.fromJson(fileClips, VideoProject.class);
                } catch (RuntimeException e) {
                    projectOld = null;
                }
                // A parse that yields no medias is treated like a failed one and goes on to the
                // older format.
                if (projectOld == null || projectOld.medias() == null || projectOld.medias().size() == 0) {
                    // 假如读取失败，试试老版本格式 OVideoProject
                    try {
                        OVideoProject oldProject = json.fromJson(fileClips, OVideoProject.class);
                        if (oldProject != null && oldProject.medias != null && oldProject.medias.size() > 0) {
                            projectOld = oldProject.buildVideoProject();
                        } else {
                            projectOld = null;
                        }
                    } catch (Exception e) {
                        Crashlytics.getInstance().recordException(e);
                        projectOld = null;
                    }

                    if (projectOld != null) {
                        AnalyticsLogger.logEvent("project_mig");
                        // saveHandler was assigned at the top of the constructor, so this is valid
                        // here, and the save fires two seconds later, after project has been
                        // assigned.
                        scheduleSave();
                    } else {
                        System.out.println("Error migrating: " + fileClips);
                        Crashlytics.getInstance().recordException(new IllegalStateException("Error migrating: " + fileClips));
                    }
                }
            } else {
                // With an empty or missing file the project stays null, and the null checks
                // further down and in firstMedia skip every default.
                Crashlytics.getInstance().recordException(new IllegalStateException("Error parsing project: empty content, Exists:" + oldDraft.exists()));
            }
            this.project = projectOld;

            if (projectOld != null) {
                // ratio 为 0 时取根背景的比例
                MediaData firstMedia = projectOld.firstMedia();
                if (firstMedia.rootBackground() != null) {
                    // Only a ratio of exactly 0 is replaced by the root background's ratio, and
                    // any non-zero ratio is kept.
                    if (projectOld.getRatio() == 0) {
                        projectOld.setRatio(firstMedia.rootBackground().getRatio());
                    }
                }
            }

            // 判定是否需要改为内部路径
            if (projectOld != null) {
                File appFiles = MainApplication.instance.getFilesDir();
                for (MediaData media : projectOld.medias()) {
                    // 只处理原始媒体且不在内部目录的; 遇到已在内部目录的即停止
                    if (media.getUri().endsWith("_00media")) {
                        Uri uri = Uri.parse(media.getUri());
                        if (uri.getPath() != null && !uri.getPath().startsWith(appFiles.getAbsolutePath())) {
                            // A path outside getFilesDir maps to
                            // filesDir/draftDirName/lastPathSegment, and the uri changes only if
                            // that file exists there.
                            File newFile = new File(appFiles, draftDir.getName() + File.separator + uri.getLastPathSegment());
                            if (newFile.exists()) {
                                media.setUri(Uri.fromFile(newFile).toString());
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } else {
            this.project = new VideoProject();
        }
        this.videoProject = this.project;
        // Only the first media is normalized, and any others stay as loaded.
        if (this.project != null && this.project.firstMedia() != null) {
            if (this.project.firstMedia().getBackgrounds() == null) {
                this.project.firstMedia().setBackgrounds(new ArrayList<>());
            }
            if (this.project.firstMedia().getPositionTransform() == null) {
                this.project.firstMedia().setPositionTransform(GlUtil.identityMatrix);
            }
        }
        // From here on, UndoHistory.push schedules a save, and before this line push skips that
        // step.
        this.history.listener = this;
        // Default the audio track status when it is unset
        if (this.project != null && this.project.firstMedia() != null &&
                this.project.firstMedia().getAudioTrackStatus() <= 0) {
            // Zero and negative statuses are both treated as unset and become 2.
            this.project.firstMedia().setAudioTrackStatus(2);
        }
    }

    public void addMedia(MediaData mediaData) {
        // Appends while holding the project's monitor.
        synchronized (project) {
            project.medias().add(mediaData);
        }
    }

    /**
     * Save handler on the main looper. Only message 0 is handled: it starts the draft save on the
     * background executor, and ErrorLogger reports a failure on TaskResult's callback executor.
     */
    public static final class Worker extends Handler {
        public final ImageConfig owner;

        public Worker(ImageConfig owner) {
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                TaskResult.call(new BackgroundTask(1, this), BackgroundExecutor.backgroundExecutor).continueWith(new ErrorLogger(), TaskResult.callbackExecutor);
            }
        }
    }

    public MediaData currentMedia() {
        // currentMedia, getData, getMedia and getCurrentMedia are all the same lookup as
        // firstMedia.
        return firstMedia();
    }

    public MediaData getData() {
        return firstMedia();
    }

    /** The project changed outside the history: saves the draft after the delay. */
    public void syncProject() {
        scheduleSave();
    }

    public MediaData getMedia() {
        return firstMedia();
    }

    public MediaData getCurrentMedia() {
        return firstMedia();
    }

    /** Tells the listeners that a tool changed the media, and saves the draft after the delay. */
    public void commit(MediaData media, EditorTool tool) {
        notifyMediaChanged(media, tool);
        scheduleSave();
    }

    /** The medias were replaced in place: saves the draft after the delay. */
    public void commit() {
        syncProject();
    }

    /** Saves the draft now instead of after the delay. */
    public void save() {
        // Drops any pending delayed save so the draft is not written twice, then handles message 0
        // synchronously through dispatchMessage instead of queueing it.
        saveHandler.removeMessages(0);
        saveHandler.dispatchMessage(saveHandler.obtainMessage(0));
    }

    public MediaData firstMedia() {
        // Returns null only when there is no project, and an empty medias list makes get(0) throw
        // IndexOutOfBoundsException.
        return project != null ? project.medias().get(0) : null;
    }

    public void notifyMediaChanged(MediaData medias, EditorTool target) {
        // Listeners are called in HashSet iteration order, which is not fixed.
        for (Object listener : listeners) {
            ((MediaListener) listener).onMediaChanged(medias, target);
        }
    }

    /**
     * Rebuilds a single effect track from the medias laid end to end. For example, durations 3000,
     * 2000 and 4000 with effects on the first and third give spans 0 to 3000 and 5000 to 9000.
     */
    public void rebuildEffects() {
        VideoProject project = this.project;
        List<MediaData> medias = project.medias();
        Effects effects = new Effects();
        // Layer 0 is the only layer and receives every item.
        effects.items.add(new ArrayList<>());
        long timestamp = 0;
        for (int k = 0; k < medias.size(); k++) {
            MediaData mediaData = medias.get(k);
            if (mediaData.effectItem != null) {
                EffectItem effectItem = new EffectItem(LifeSpan.create(timestamp, timestamp + mediaData.getDuration()), mediaData.effectItem);
                effects.items.get(0).add(effectItem);
            }
            // Time advances for every media, with or without an effect, so later spans keep their
            // place on the timeline.
            timestamp += mediaData.getDuration();
        }
        // Replaces any effects the project held before.
        project.setEffects(effects);
    }

    public interface MediaListener {
        void onMediaChanged(MediaData medias, EditorTool target);
    }

    @Override
    public void onHistoryChanged() {
        scheduleSave();
    }

    public void scheduleSave() {
        saveHandler.removeMessages(0);
        // Removing the pending message first makes this a debounce: calls at 0 ms and 1500 ms give
        // one save at 3500 ms.
        saveHandler.sendMessageDelayed(saveHandler.obtainMessage(0), 2000L);
    }
}
