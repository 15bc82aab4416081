/*
 * Implemented by views that show a font: they expose their current Typeface, receive a new one
 * with its name, and hold a pending worker task.
 */
package app.font2;

import android.graphics.Typeface;

import app.typeface.TypefaceWorkerTask;

public interface TypefaceHolder {
    Typeface getTypeface2();
    TypefaceWorkerTask getTypefaceWorkerTask();
    void applyTypeface(Typeface typeface, String fontName);
    void setTypefaceWorkerTask(TypefaceWorkerTask task);
}
