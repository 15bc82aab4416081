package scene;

import com.media.lib.glsurface.BackgroundT;
import com.media.lib.project.VideoBackground;

/**
 * The "no background" marker: MediaData.setBackground clears the background list when it gets
 * this instance.
 */
public final class NoBackground {

    /**
     * One shared marker instance.
     */
    public static final VideoBackground INSTANCE = new VideoBackground(BackgroundT.COLOR, "0");
    /**
     * Same object as INSTANCE, under a second name.
     */
    public static final VideoBackground NONE = INSTANCE;

    private NoBackground() {
    }
}
