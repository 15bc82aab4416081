/*
 * A bitmap paired with the path of the file that backs it. Only the path crosses a Parcel; the
 * receiving side reloads the pixels from the file if it exists. ensureBitmapLoaded reloads them
 * the same way after the bitmap is dropped or recycled. copyTo clones both the pixels and the
 * backing file into a new instance. The static logger is shared with BitmapSaver.
 */
package app.galtatec;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.AppPaths;
import app.util.ArrayUtils;
import app.util.FileUtils;
import app.util.ImageIO;

import diagnostics.DiagnosticsHook;

import java.io.File;
import java.io.IOException;

public class FileBackedBitmap implements Parcelable {

    public Bitmap bitmap;
    public String filePath;
    public static DiagnosticsHook logger;

    public FileBackedBitmap() {
    }

    public final FileBackedBitmap copyTo(String nextPath) {
        FileBackedBitmap nextC = new app.galtatec.FileBackedBitmap();

        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            // A new mutable copy, so edits to the clone never reach this instance's pixels. A null
            // bitmap stays null in the clone.
            bitmap = bitmap.copy(bitmap.getConfig(), true);
            nextC.bitmap = bitmap;
        }

        // With no path, no file is copied and the clone's path stays null.
        if (!TextUtils.isEmpty(this.filePath)) {

            File file1 = new File(this.filePath);
            File file2 = new File(nextPath);
            try {
                FileUtils.copyFile(file1, file2);
            } catch (IOException e) {
            } finally {
                nextC.filePath = nextPath;
            }
        }

        return nextC;
    }

    public final void ensureBitmapLoaded() {

        Bitmap bmp = this.bitmap;
        // Reloads when the bitmap was never set or has been recycled. A missing file leaves it as
        // it was, and a read failure is logged, not thrown.
        if (bmp == null || bmp.isRecycled()) {
            if (!this.hasFile()) {
                return;
            }

            try {
                Bitmap result = ImageIO.loadBitmap(this.filePath);
                this.bitmap = result;
            } catch (IOException ex) {
                AppPaths.logError("FileBackedBitmap.ensureBitmapIsLoaded()", ex);
            }
        }
    }

    public final boolean hasFile() {
        if (!ArrayUtils.isEmpty(this.filePath)) {
            return (new File(this.filePath)).exists();
        } else {
            return false;
        }
    }

    /**
     * True for a null or recycled bitmap and for any zero-width or zero-height one; a 0x100 bitmap
     * counts as missing.
     */
    public final boolean isBitmapMissing() {

        Bitmap bmp = this.bitmap;
        if (bmp == null || bmp.isRecycled()) {
            return true;
        } else if (this.bitmap.getWidth() == 0) {
            return true;
        } else {
            return this.bitmap.getHeight() == 0;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path is written, and this must match the Parcel constructor, which reads
        // exactly one string.
        dest.writeString(this.filePath);

    }

    public FileBackedBitmap(Parcel in) {
        this();

        filePath = in.readString();

        // Pixels are loaded eagerly while unparceling, on the calling thread.
        if (hasFile()) {
            try {
                bitmap = ImageIO.loadBitmap(filePath);
            } catch (IOException ex) {
                AppPaths.logError("FileBackedBitmap(Parcel in)", ex);
            }
        }
    }

    public static final Parcelable.Creator<FileBackedBitmap> CREATOR = new Creator() {
        @Override
        public FileBackedBitmap createFromParcel(Parcel in) {
            return new FileBackedBitmap(in);
        }

        @Override
        public FileBackedBitmap[] newArray(int size) {
            return new FileBackedBitmap[size];
        }
    };
}
