/*
 * Draws frames that arrive in a SurfaceTexture onto a GLSurfaceView, either directly through a
 * DrawUnit or through an EffectRenderer when effects are present. onSurfaceCreated builds the
 * external texture, drawer and pipeline. onSurfaceChanged and setViewSize supply sizes, and
 * refreshTransforms turns them, plus any crop, into the bounds of transform and frameTransform.
 * setTransform, setCrop and scaleTransform keep transformMatrix, baseMatrix and frameMatrix in
 * step, adding rotation on top. getVisibleRect, refreshTransforms, setViewSize and onDrawFrame all
 * lock the transform object.
 */
package app.background.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;

import com.google.android.gms.internal.ads.cf0;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import program.DrawUnit;
import filter.EffectRenderer;
import filter.Size;
import drawing.Drawable2;
import gl.GlUtil;
import graphics.shader.GlHelper;
import graphics.shader.MatrixHelper;
import tasks.TextureUpdateTask;
import gltexture.GlTexture;

public class PreviewRenderer implements GLSurfaceView.Renderer {
   /**
    * Normalized device coordinates with top 1 and bottom −1, so width() is 2 and height() is −2.
    */
   public final RectF fullRect = new RectF(-1.0F, 1.0F, 1.0F, -1.0F);
   public static float defaultScale = 1.0F;
   /**
    * Static, so the GL_MAX_TEXTURE_SIZE query runs only while it is still 0 or less.
    */
   public static int maxTextureSize;
   public SurfaceTexture surfaceTexture;
   public Surface surface;
   public PreviewCallback callback;
   public DrawUnit drawer;
   public int surfaceWidth;
   public int surfaceHeight;
   public float viewWidth;
   public float viewHeight;
   public float viewAspect;
   public boolean cropDisabled;
   public boolean limitBufferSize;
   /**
    * onSurfaceCreated fills it: a holds the EffectRenderer, b the external OES texture sharing the
    * drawer's texture id, and c the texture matrix used on the effects path.
    */
   public cf0 pipeline;
   public final Runnable updateTask;
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public final Drawable2 transform = new Drawable2();
   /**
    * Also the array behind displayMatrix, so setTransform copies into it in place rather than
    * replacing it.
    */
   public final float[] baseMatrix;
   public final Drawable2 frameTransform;
   public final float[] frameMatrix;
   public boolean drawEnabled;
   /**
    * Starts as transform, the bounds that refreshTransforms sets.
    */
   public Drawable2 displayTransform;
   public float[] displayMatrix;
   public int orientation;
   public boolean mirrored;
   public float rotation;
   public RectF cropRect;
   public float cropScale;
   public Size outputSize;
   /**
    * When set, it is multiplied onto the SurfaceTexture matrix every frame.
    */
   public float[] extraTransform;
   public Size surfaceSize;
   public final Range<Float> offsetRange = new Range<>(-0.015F, 0.015F);
   /**
    * Holds the matrix as given, without rotation; rotation is added only in baseMatrix and
    * frameMatrix.
    */
   public float[] transformMatrix;
   public final Range<Float> clipRange = offsetRange;
   public final RectF unitRect = fullRect;
   public final Handler handler = mainHandler;
   public final Drawable2 geometry = transform;
   /** The source that draws the media into surface (set by the view's setVideoComponent). */
   public VideoComponent animator;
   public float transitionProgress;
   public boolean fullFrame;
   /** Scale of the next switch into full-frame mode; reset to 1 after each switch. */
   public static float fullFrameScale = 1.0F;

   public PreviewRenderer(Runnable update) {
      this.baseMatrix = GlUtil.IDENTITY.clone();
      this.frameTransform = new Drawable2();
      this.frameMatrix = GlUtil.IDENTITY.clone();
      this.drawEnabled = true;
      this.displayTransform = this.transform;
      this.displayMatrix = this.baseMatrix;
      this.orientation = 0;
      this.surfaceSize = new Size(1, 1);
      this.transformMatrix = this.baseMatrix.clone();
      this.updateTask = update;
   }

   /**
    * The argument is kept by reference. With non-zero rotation, baseMatrix becomes matrix ×
    * rotation built with the surface aspect. frameMatrix is the crop-adjusted copy × rotation
    * built with cropScale, which falls back to 1 when cropScale is 0.
    */
   public final void setTransform(float[] matrix) {
      this.transformMatrix = matrix;
      float[] rotated = matrix;
      if(this.rotation != 0.0F) {
         float aspect = this.getViewAspect();
         float angle = this.rotation;
         rotated = new float[16];
         Matrix.multiplyMM(rotated, 0, matrix, 0, GlHelper.createTransform(angle, aspect), 0);
      }

      // Copying into the existing array keeps displayMatrix pointing at the updated values.
      java.lang.System.arraycopy(rotated, 0, this.baseMatrix, 0, rotated.length);
      float[] frame = this.buildFrameMatrix();
      float[] result = frame;
      if(this.rotation != 0.0F) {
         float cropAspect;
         if(this.cropScale == 0.0F) {
            cropAspect = 1.0F;
         } else {
            cropAspect = this.cropScale;
         }

         result = new float[16];
         Matrix.multiplyMM(result, 0, frame, 0, GlHelper.createTransform(this.rotation, cropAspect), 0);
      }

      java.lang.System.arraycopy(result, 0, this.frameMatrix, 0, result.length);
   }

   public Rect getVisibleRect() {
      synchronized(this.transform) {
         RectF bounds = new RectF();
         this.transform.getBounds(bounds);
         return this.toPixelRect(bounds);
      }
   }

   /**
    * With a crop, the x and y translations (column-major entries 12 and 13) are scaled by the full
    * size over the crop size. For example, a crop 1 wide doubles the x translation.
    */
   public final float[] buildFrameMatrix() {
      final float[] frameMat = transformMatrix.clone();
      if (cropRect != null) {
         float dx = frameMat[12];
         RectF bounds = fullRect;
         frameMat[12] = dx * (bounds.width() / cropRect.width());
         frameMat[13] *= bounds.height() / cropRect.height();
      }
      return frameMat;
   }

   /** The position transform that the background listener records with a background change. */
   public final float[] getBackgroundMatrix() {
      return buildFrameMatrix();
   }

   public final void applyTransform(float[] matrix) {
      setTransform(matrix);
   }

   public final float[] getTransformMatrix() {
      return transformMatrix;
   }

   /** True once the surface has a size and its SurfaceTexture has reached the main thread. */
   public final boolean isSurfaceReady() {
      return hasSize() && surfaceTexture != null;
   }

   public final boolean hasSize() {
      return surfaceWidth > 0 && surfaceHeight > 0;
   }

   public final void setCrop(RectF rect, float aspect) {
      // Only when both the old and new crop exist, the translations are scaled by new size over
      // old. For example, a crop width going from 2 to 1 halves entry 12.
      if (rect != null && this.cropRect != null) {
         final float cropWidthRatio = rect.width() / this.cropRect.width();
         final float cropHeightRatio = rect.height() / this.cropRect.height();
         // Update base matrix
         baseMatrix[12] *= cropWidthRatio;
         baseMatrix[13] *= cropHeightRatio;

         // Update transform matrix
         transformMatrix[12] *= cropWidthRatio;
         transformMatrix[13] *= cropHeightRatio;
      }
      cropRect = rect;
      cropScale = aspect;
      refreshTransforms();
   }

   public final void refreshTransforms() {
      synchronized(this.transform) {
         RectF crop;
         // Without a usable crop, fullRect is fitted to the surface aspect. frameTransform below
         // always uses cropScale.
         if(this.cropDisabled || (crop = this.cropRect) == null) {
            RectF fitted = MatrixHelper.fitRect(this.viewAspect, fullRect, this.getViewAspect());
            this.transform.setBounds(fitted);
         } else {
            this.transform.setBounds(MatrixHelper.fitRect(this.viewAspect, crop, this.cropScale));
         }

         this.frameTransform.setBounds(MatrixHelper.fitRect(this.viewAspect, fullRect, this.cropScale));
      }
   }

   /**
    * Maps x from −1..1 to 0..width and flips y. For example, on a 1080-wide surface, left −0.5
    * becomes 270.
    */
   public final Rect toPixelRect(RectF normalized) {
      float width = (float)this.surfaceWidth;
      float halfWidth = width / 2.0F;
      float left = normalized.left * width / 2.0F + halfWidth;
      float right = normalized.right * width / 2.0F + halfWidth;
      float height = (float)this.surfaceHeight;
      float halfHeight = height / 2.0F;
      float top = halfHeight - normalized.top * height / 2.0F;
      float bottom = halfHeight - normalized.bottom * height / 2.0F;
      // For example, left 10.4 and right 20.8 round to 10 and 20.4 → 20, so the width stays 10.
      int roundedLeft = Math.round(left);
      // Shift the far edge by the rounding of the near edge so the size stays consistent
      int roundedRight = Math.round(right + (float)roundedLeft - left);
      int roundedTop = Math.round(top);
      int roundedBottom = Math.round(bottom + (float)roundedTop - top);
      return new Rect(roundedLeft, roundedTop, roundedRight, roundedBottom);
   }

   public final void setViewSize(float width, float height) {
      this.viewWidth = width;
      this.viewHeight = height;
      this.viewAspect = width / height;
      // pipeline exists at this point because GLSurfaceView calls onSurfaceCreated before
      // onSurfaceChanged sets the size. The effect renderer is then sized to the visible rect in
      // pixels.
      if(this.hasSize()) {
         this.refreshTransforms();
         synchronized(this.transform) {
            RectF bounds = new RectF();
            this.transform.getBounds(bounds);
            Rect pixelRect = this.toPixelRect(bounds);
            ((EffectRenderer)this.pipeline.a).setSize(pixelRect.width(), pixelRect.height());
         }
      }
   }

   public final float getViewAspect() {
      return (float)this.surfaceWidth * 1.0F / (float)this.surfaceHeight;
   }

   /**
    * Scaling column 0 by scale/matrix[0] and column 1 by scale/matrix[5] makes those entries equal
    * scale. For example, 2 with scale 3 uses 1.5 and yields 3. The matrix is changed in place,
    * then setTransform reapplies rotation.
    */
   public final void scaleTransform(float scale) {
      float scaleX = this.transformMatrix[0];
      float scaleY = this.transformMatrix[5];
      float[] matrix = this.transformMatrix;
      Matrix.scaleM(matrix, 0, scale / scaleX, scale / scaleY, 1.0F);
      this.setTransform(this.transformMatrix);
   }

   @Override
   public void onDrawFrame(GL10 gl) {
      // Draws nothing until onSurfaceCreated has built the drawer and the surfaceTexture field is
      // set.
      if(this.drawer != null && this.surfaceTexture != null) {
         synchronized(this.transform) {
            boolean useEffects;
            // Effects are skipped when drawing is disabled, none are present, or cropDisabled is
            // set.
            if(this.drawEnabled && ((EffectRenderer)this.pipeline.a).effects.size() > 0 && !this.cropDisabled) {
               useEffects = true;
            } else {
               useEffects = false;
            }

            // updateTexImage latches the newest frame, and the SurfaceTexture's transform is then
            // written into whichever matrix the chosen path draws with.
            this.surfaceTexture.updateTexImage();
            float[] texMatrix;
            if(useEffects) {
               texMatrix = (float[])this.pipeline.c;
            } else {
               texMatrix = this.drawer.texMatrix;
            }

            this.surfaceTexture.getTransformMatrix(texMatrix);
            if(extraTransform != null){
               // The clone is used because multiplyMM gives undefined results when the output
               // overlaps an input.
               Matrix.multiplyMM(texMatrix, 0, texMatrix.clone(), 0, extraTransform, 0);
            }
            if(useEffects) {
               cf0 effectPipeline = this.pipeline;
               this.surfaceTexture.getTimestamp();
               GlTexture inputTexture = (GlTexture)effectPipeline.b;
               inputTexture.bind();
               ((EffectRenderer)effectPipeline.a).draw((float[])effectPipeline.c, this.displayTransform, this.displayMatrix, this.orientation, this.outputSize);
               inputTexture.unbind();
            } else {
               this.drawer.draw(this.displayTransform, this.displayMatrix);
            }
         }
      }
   }

   @Override
   public void onSurfaceChanged(GL10 gl, int width, int height) {
      // refreshTransforms waits for setViewSize to give viewAspect a value.
      gl.glViewport(0, 0, width, height);
      this.surfaceWidth = width;
      this.surfaceHeight = height;
      this.surfaceSize = new Size(width, height);
      if (this.viewAspect != 0.0F) {
         this.refreshTransforms();
      }
   }

   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config){
      // A new GL context invalidates the old texture, so the previous SurfaceTexture and Surface
      // are released and rebuilt on the new texture id.
      SurfaceTexture oldSurfaceTexture = this.surfaceTexture;
      Surface oldSurface = this.surface;
      if(oldSurfaceTexture != null) {
         oldSurfaceTexture.release();
      }

      if(oldSurface != null) {
         oldSurface.release();
      }

      // surfaceTexture stays null here; the new one goes to the main thread through the posted
      // TextureUpdateTask, and onDrawFrame skips frames until the field is set.
      this.surfaceTexture = null;
      this.surface = null;
      GlTexture texture = new GlTexture();
      this.drawer = new DrawUnit(63, null, null);
      this.drawer.texture = texture;
      cf0 effectPipeline = new cf0();
      effectPipeline.a = new EffectRenderer(false);
      effectPipeline.c = GlUtil.IDENTITY.clone();
      effectPipeline.b = new GlTexture(GLES20.GL_TEXTURE0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, Integer.valueOf(texture.id));
      this.pipeline = effectPipeline;
      SurfaceTexture newSurfaceTexture = new SurfaceTexture(this.drawer.texture.id);
      FrameAvailableListener listener = new FrameAvailableListener(this);
      Handler h;
      h = this.mainHandler;
      newSurfaceTexture.setOnFrameAvailableListener(listener, h);
      h.post(new TextureUpdateTask(3, this, newSurfaceTexture));

     if(maxTextureSize <= 0) {
        int[] values = new int[1];
        // GL_MAX_TEXTURE_SIZE
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);
        maxTextureSize = values[0];
     }

     if(limitBufferSize) {
        // GL_MAX_VIEWPORT_DIMS yields width and height
        int[] arr = new int[2];
        GLES20.glGetIntegerv(GLES20.GL_MAX_VIEWPORT_DIMS, arr, 0);
        // The square buffer is clamped to 720..1280. For example, a viewport limit of 4096 with a
        // texture limit of 8192 gives 1280, and a limit of 512 gives 720.
        int max = Math.min(1280, Math.max(720, Math.min(arr[0], maxTextureSize)));
        newSurfaceTexture.setDefaultBufferSize(max,max);
     }

   }
}
