package app.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.ui.GradientFactory;

/**
 * Draws a gradient background spec "start:end:angle" (two colour ints and an angle in degrees,
 * as the gradient picker writes it) into a bitmap of the given size. A spec with one colour fills
 * the bitmap with it.
 */
public final class TextBitmapRenderer {

    private TextBitmapRenderer() {
    }

    public static Bitmap render(int width, int height, String info) {
        // The window rect is empty until the surface has a size; a 1x1 bitmap stands in then.
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Null gives no parts and the bitmap stays transparent; an empty string splits to one
        // blank part and draws nothing either.
        String[] parts = info == null ? new String[0] : info.split(":");
        if (parts.length >= 2) {
            // Colours are decimal ARGB ints, negative when alpha is high; a non-numeric part
            // throws NumberFormatException.
            int start = Integer.parseInt(parts[0].trim());
            int end = Integer.parseInt(parts[1].trim());
            // Without a third part the angle is 0.
            int angle = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
            Paint paint = new Paint();
            paint.setShader(GradientFactory.createLinearGradient(w, h, angle, start, end));
            canvas.drawRect(0, 0, w, h, paint);
        } else if (parts.length == 1 && !parts[0].trim().isEmpty()) {
            canvas.drawColor(Integer.parseInt(parts[0].trim()));
        }
        return bitmap;
    }

    /**
     * Both aliases only draw the background; no text is drawn.
     */
    public static Bitmap renderText(int width, int height, String info) {
        return render(width, height, info);
    }

    public static Bitmap createTextBitmap(int width, int height, String info) {
        return render(width, height, info);
    }
}
