/*
 * Draws a mask from a file-backed bitmap over an overlay layer. The bitmap becomes a clamped
 * BitmapShader stretched onto the layer's bounds, and it is painted with DST_IN, so existing
 * pixels keep only as much alpha as the mask has there. The shader is built on the first drawItem
 * call once the bitmap loads. AnimationController.draw calls drawItem right after the layer
 * content.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import app.galtatec.FileBackedBitmap;
import app.layer.OverlayLayer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapShaderDrawer implements Renderer {
   public BitmapShader shader;
   public final FileBackedBitmap source;
   public final Matrix.ScaleToFit scaleMode;
   public final boolean clipToBounds;
   public final RectF bitmapBounds;
   public final Paint paint;
   public final Matrix shaderMatrix;
   public final RectF destRect;
   public final AtomicBoolean loading;
   /** Set when the mask bitmap was edited and not yet saved (the same flag as loading). */
   public final AtomicBoolean dirty;
   public final Matrix.ScaleToFit scaleToFit;

   public BitmapShaderDrawer(FileBackedBitmap source) {
      this.scaleMode = Matrix.ScaleToFit.FILL;
      this.clipToBounds = true;
      this.bitmapBounds = new RectF();
      // Bitmap filtering smooths the mask when it is stretched to the layer's size.
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
      this.shaderMatrix = new Matrix();
      this.destRect = new RectF();
      this.loading = new AtomicBoolean();
      this.dirty = this.loading;
      this.scaleToFit = this.scaleMode;
      this.source = source;
      // DST_IN keeps the destination colour scaled by the mask's alpha, so fully transparent mask
      // areas erase the content.
      this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
   }

   @Override
   public final void draw(Canvas canvas, RectF bounds, float progress) {
   }

   @Override
   public final void drawItem(Canvas canvas, OverlayLayer layer, float progress) {
      // If the bitmap is still null after ensureBitmapLoaded, the call draws nothing and the next
      // call tries again.
      if(this.shader == null) {
         FileBackedBitmap source = this.source;
         source.ensureBitmapLoaded();
         Bitmap bitmap = source.bitmap;
         if(bitmap == null) {
            return;
         }

         this.setBitmap(bitmap);
      }

      RectF dest = this.destRect;
      layer.computeBounds(dest);
      Matrix matrix = this.shaderMatrix;
      // FILL stretches each axis on its own. For example, a 100×50 bitmap on 200×200 bounds is
      // scaled by 2 in x and 4 in y.
      matrix.setRectToRect(this.bitmapBounds, dest, this.scaleMode);
      this.shader.setLocalMatrix(matrix);
      // clipToBounds is set true in the only constructor, so drawPaint fills just the clipped dest
      // rect.
      if(this.clipToBounds) {
         canvas.save();
         canvas.clipRect(dest);
         canvas.drawPaint(this.paint);
         canvas.restore();
      } else {
         canvas.drawRect(dest, this.paint);
      }
   }

   public final void setBitmap(Bitmap bitmap) {
      // CLAMP repeats edge pixels beyond the bitmap, so rounding at the dest edges does not leave
      // gaps.
      Shader.TileMode mode = Shader.TileMode.CLAMP;
      this.shader = new BitmapShader(bitmap, mode, mode);
      this.paint.setShader(this.shader);
      this.bitmapBounds.set(0.0F, 0.0F, (float)bitmap.getWidth(), (float)bitmap.getHeight());
   }

}
