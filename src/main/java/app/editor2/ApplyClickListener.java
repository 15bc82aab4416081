/*
 * Handles two clicks chosen by kind: 0 resets a BackgroundToolPanel to the current media's own
 * aspect ratio, and any other kind toggles italic on the selected text of an EditorContainer. For
 * the ratio reset, a project with several media updates the GL view and renderer in place and
 * records a composite undo command. A single-media project records a snapshot plus a RatioCommand
 * and resets the background. Both ratio paths end by clearing the media rotation and the panel's
 * selected view.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.glsurface.VideoGlRenderer;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoProject;
import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.TextRangeController;

import app.editor3.ApplyRotationRunnable;
import app.editor.command.CompositeCommand;
import app.editor.command.BackgroundCommand;
import app.editor.command.ImageConfig;
import app.editor.command.RatioCommand;
import app.editor.command.Command;

import java.util.Stack;

public final class ApplyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ApplyClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                BackgroundToolPanel panel = (BackgroundToolPanel) obj;
                ImageConfig holder = panel.projectHolder;
                MediaData video = holder.getCurrentMedia();
                VideoProject project = holder.project;
                // Projects with several media keep the renderer and change only its framing;
                // otherwise the else branch below resets the background.
                if (project.medias().size() > 1) {
                    float ratio = video.mediaRatio();
                    VideoBaseGlSurfaceView surfaceView = panel.videoView;
                    VideoGlRenderer renderer = surfaceView.renderer;
                    // Without a source renderer nothing is reframed or recorded, though rotation
                    // is still zeroed and the selection cleared after the branch.
                    if (renderer.sourceRenderer != null) {
                        surfaceView.setRatio(ratio);
                        renderer.setAspectRatio(ratio);
                        // Rotation is zeroed before applyTransform and fitToAspect, so the fitted
                        // framing is computed for an unrotated frame.
                        renderer.rotation = 0F;
                        renderer.applyTransform(renderer.transformMatrix);
                        renderer.fitToAspect(true);
                        surfaceView.updateClipBounds();
                        surfaceView.requestRender();
                        VideoBaseGlSurfaceView.BackgroundChangeListener changeListener = surfaceView.backgroundChangeListener;
                        if (changeListener != null) {
                            // The matrix is read after fitToAspect, so the fitted transform is
                            // what gets stored on the media.
                            float[] matrix = renderer.getTransformMatrix();
                            BackgroundToolPanel owner = ((BackgroundChangeListener) changeListener).host;
                            MediaData movie = owner.projectHolder.getCurrentMedia();
                            if (movie != null) {
                                Stack<Command> stack = owner.undoStack;
                                // The command is built before setPositionTransform runs, so it is
                                // given the media before the new matrix is written; both
                                // sub-commands are pushed as a single undo step.
                                BackgroundCommand sc = new BackgroundCommand(movie);
                                VideoProject currentProject = owner.projectHolder.project;
                                Command[] composite = {sc, new RatioCommand(currentProject, ratio)};
                                CompositeCommand t = new CompositeCommand(composite);
                                stack.push(t);
                                movie.setPositionTransform(matrix);
                            }

                        }
                    }

                } else {
                    // The snapshot is pushed before the RatioCommand is added, so both come before
                    // the background reset.
                    panel.pushSnapshot();
                    float r = video.mediaRatio();
                    RatioCommand ts = new RatioCommand(project, r);
                    panel.undoStack.add(ts);
                    panel.videoView.resetBackground();
                }
                video.setRotation(0);
                panel.selectView(null);
                return;
            }
            default: {
                EditorContainer canvas = (EditorContainer) obj;
                TextRangeController vm = (TextRangeController) canvas.tapListener;
                if (vm.checkSelection()) {
                    int[] range = TextRangeController.parseRange(vm.selectedText);
                    if (range != null) {
                        // Same flow as the bold case in ActionClickListener, but it tests the
                        // italic style and runs ApplyRotationRunnable.
                        boolean apply = vm.document.style.italic.isRangeSet(range[0], range[1]);
                        ApplyRotationRunnable task = new ApplyRotationRunnable(vm, apply, range);
                        vm.runEdit(task);
                        vm.updateRangeColor(Color.BLACK, vm.selectedText);
                    }
                }
                return;
            }
        }
    }
}
