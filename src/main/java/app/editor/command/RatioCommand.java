/*
 * Constructing the command sets the project's new ratio at once and keeps the old one. Applying
 * sets the old ratio back, and the flagged form notifies the editor only when its flag is true.
 */
package app.editor.command;

import com.media.lib.project.VideoProject;

import app.media.EditorTool;

public final class RatioCommand extends Command {
    public final float previousRatio;

    public RatioCommand(VideoProject videoProject, float f) {
        this.previousRatio = videoProject.getRatio();
        videoProject.setRatio(f);
    }

    @Override
    public final void apply(ImageConfig config) {
        config.project.setRatio(this.previousRatio);
    }

    @Override
    public final void applyWithFlag(ImageConfig config, boolean flag) {
        config.project.setRatio(this.previousRatio);
        if (flag) {
            config.notifyMediaChanged(null, EditorTool.BACKGROUND);
        }
    }
}
