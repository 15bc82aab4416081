package app.loaders;

import java.util.concurrent.Callable;

import app.util.ImageIO;

/** Loads a bitmap file of a project (kind 1: the bitmap of a restored bitmap overlay). */
public final class PathTask implements Callable<Object> {

    public final int kind;
    public final String path;

    public PathTask(int kind, String path) {
        this.kind = kind;
        this.path = path;
    }

    /**
     * Load failures are not caught here; they reach whoever runs the task, for example through
     * Future.get.
     */
    @Override
    public Object call() throws Exception {
        return ImageIO.loadBitmap(path);
    }
}
