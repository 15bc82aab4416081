package app.editor5;

/** Owner token of a save: SharePhotoFragment hands it to the GallerySaveTask it starts. */
public final class Host {
}
