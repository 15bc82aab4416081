/*
 * Renders one still frame of a media item offscreen and returns it as a Bitmap of the target size.
 * The call makes an EGL pbuffer surface current, builds a TextureRenderer from the media's
 * parameters, picks a background path by the overlay type, and sets up the viewport's filter
 * chain. The cached source bitmap is then drawn through a Surface into the VideoSurface's
 * SurfaceTexture. The call blocks until that frame is available, draws it through the viewport,
 * and reads the pixels back. It then releases the GL objects before destroying the pbuffer, with
 * all GL work on the calling thread.
 */
package app.editor5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.google.android.gms.internal.ads.ck0;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;

import app.editor3.RenderCallback;
import app.media.EditorCallbackAdapter;
import app.editor4.MainApplication;
import app.util.BitmapLoader;
import app.util.ImageIO;
import layer.OverlayLayer;
import app.bitmaps.TextBitmapRenderer;
import app.render.FilterParams;
import app.render.LayerParams;
import app.render.MediaParams;
import app.render.OverlayParams;
import cache.BitmapCache;
import crop.CropUtil;
import filter.AdjustmentValues;
import filter.EffectRenderer;
import filter.FilterChain;
import filter.FilterConfig;
import filter.ShaderConfigParser;
import filter.SimpleFilter;
import filter.Size;
import filter.TuneWrapper;
import graphics.shader.FilterStage;
import graphics.shader.FrameSink;
import graphics.shader.GlHelper;
import graphics.shader.MatrixHelper;
import graphics.shader.RendererFrameListener;
import graphics.shader.TextureRenderer;
import config.MainConfig;
import gl.GlUtil;
import drawing.Drawable2;
import gltexture.GlTexture;
import frame.ColorFrameListener;
import app.transition.NoOpRenderer;

import java.util.concurrent.Callable;

public final class FrameRenderTask implements Callable {
	public final MediaData mediaData;
	public final int[] targetSize;

	public FrameRenderTask(MediaData mediaData, int[] targetSize) {
		this.mediaData = mediaData;
		this.targetSize = targetSize;
	}

	@Override
	public final Object call() {
		MediaData media = this.mediaData;
		int[] targetSize = this.targetSize;
		Bitmap sourceBitmap = BitmapCache.getInstance().getBitmap(media.getUri());
		ck0 eglCore = new ck0();
		// The target width goes in slot 1 and the height in slot 3, between constant keys, so the
		// pbuffer matches the size captured at the end.
		int[] attribs = new int[5];
		attribs[0] = 12375;
		attribs[2] = 12374;
		attribs[4] = 12344;
		attribs[1] = targetSize[0];
		attribs[3] = targetSize[1];
		EGLSurface surface = EGL14.eglCreatePbufferSurface(eglCore.b, eglCore.d, attribs, 0);
		GlUtil.checkEglError("eglCreatePbufferSurface");
		// A null surface skips all rendering and ends in the exception below.
		if (surface != null) {
			EGLContext sharedContext = eglCore.c;
			EGLContext currentContext = EGL14.eglGetCurrentContext();
			// eglMakeCurrent runs only when the current context or surface differs from this
			// pbuffer; a failed switch throws, so no GL call below runs without this context.
			if ((sharedContext == null ? currentContext == null : sharedContext.equals(currentContext)) == false || !surface.equals(EGL14.eglGetCurrentSurface(12377))) {
				if (!EGL14.eglMakeCurrent(eglCore.b, surface, surface, eglCore.c)) {
					throw new RuntimeException("eglMakeCurrent failed");
				}
			}
			VideoBackground videoBackground = media.rootBackground();
			// Tune values become adjustment values only when present; null means no tune filter is
			// added to the viewport later.
			AdjustmentValues adjustmentValues = media.getTuneValues_2() != null ? media.getTuneValues_2().createTranscodeParam() : null;
			float mediaRatio;
			float[] positionTransform;
			int rotation;
			OverlayParams overlay;
			// Ratio, position transform, rotation and overlay are captured inline for the matrix
			// math below; overlay stays null unless the media has a root background, which sends
			// rendering down the identity-matrix branch.
			MediaParams params = new MediaParams(media.getMediaUri(), mediaRatio = media.mediaRatio(), positionTransform = media.getPositionTransform(), rotation = media.getRotation(), CropUtil.convert(media.getCrop()), adjustmentValues, overlay = videoBackground != null ? media.getBackground() : null, media.getFilter());
			TextureRenderer textureRenderer = new TextureRenderer();
			textureRenderer.drawable = new Drawable2();
			textureRenderer.overlayDrawable = new Drawable2();
			float[] backgroundMatrix = new float[16];
			// The renderer keeps this same array, so later code copies into it with
			// System.arraycopy rather than replacing the reference.
			textureRenderer.backgroundMatrix = backgroundMatrix;
			textureRenderer.viewport = new EffectRenderer(false);
			float[] contentMatrix = GlUtil.IDENTITY_MATRIX;
			// The projection gets a clone of the identity constant because it is overwritten later
			// by the SurfaceTexture transform.
			textureRenderer.projection = contentMatrix.clone();
			textureRenderer.mediaParams = params;
			VideoSurface videoSurface = new VideoSurface(textureRenderer, new NoOpRenderer());
			MediaFormat.createVideoFormat("video/*", media.getWidth(), media.getHeight());
			int mediaWidth = media.getWidth();
			int mediaHeight = media.getHeight();
			int defaultIndex = GlHelper.DEFAULT_INDEX;
			int[] maxTexSize = new int[1];
			GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTexSize, 0);
			int maxTextureSize = maxTexSize[0];
			int[] maxVPSize = new int[2];
			GLES20.glGetIntegerv(GLES20.GL_MAX_VIEWPORT_DIMS, maxVPSize, 0);
			// scaleToFit fits the media size under the smaller of the maximum texture size and
			// maximum viewport width; the result sizes the SurfaceTexture buffer.
			int[] resolution = GlHelper.scaleToFit(mediaWidth, mediaHeight, Math.min(maxTextureSize, maxVPSize[0]));
			videoSurface.surfaceTexture.setDefaultBufferSize(resolution[0], resolution[1]);
			MediaFormat exportFormat = MediaFormat.createVideoFormat("video/*", targetSize[0], targetSize[1]);
			textureRenderer.rotation = 0;
			int videoWidth = exportFormat.getInteger("width");
			int videoHeight = exportFormat.getInteger("height");
			float videoWidthF = videoWidth;
			float videoHeightF = videoHeight;
			// The export format only carries the target size back; a 1080 by 1920 target gives
			// videoAspect 0.5625.
			float videoAspect = (videoWidthF * 1.0F) / videoHeightF;
			Size size = new Size(videoWidth, videoHeight);
			textureRenderer.size = size;
			if (overlay != null) {
				RectF overlayRect = MatrixHelper.NORMALIZED_RECT;
				float[] mediaMatrixCopy = contentMatrix.clone();
				float overlayHeight = Math.abs(overlayRect.height());
				float halfOverlayWidth = Math.abs(overlayRect.width()) / 2.0F;
				float halfOverlayHeight = overlayHeight / 2.0F;
				// Letterboxes the media inside the overlay rect: wider media shrinks the height,
				// narrower media shrinks the width. With mediaRatio 1.0 and videoAspect 0.5625 the
				// half height is multiplied by 0.5625 and the half width is kept.
				if (mediaRatio > videoAspect)
					halfOverlayHeight *= videoAspect / mediaRatio;
				else if (mediaRatio < videoAspect)
					halfOverlayWidth *= mediaRatio / videoAspect;
				Matrix.scaleM(mediaMatrixCopy, 0, halfOverlayWidth, halfOverlayHeight, 1.0F);
				if (rotation != 0) {
					// Rotation is multiplied on the left, so it applies after the scale; the clone
					// keeps the output array apart from the input.
					Matrix.multiplyMM(mediaMatrixCopy, 0, GlHelper.createTransform(rotation, videoAspect), 0, mediaMatrixCopy.clone(), 0);
				}
				// With a position transform the final matrix is positionTransform times the
				// scaled, rotated matrix, written into a fresh identity clone.
				if (positionTransform != null) {
					float[] overlayMatrix = contentMatrix.clone();
					textureRenderer.matrix = overlayMatrix;
					Matrix.multiplyMM(overlayMatrix, 0, positionTransform, 0, mediaMatrixCopy, 0);
				} else {
					textureRenderer.matrix = mediaMatrixCopy;
				}
				int type = overlay.type;
				if (type == 1) {
					LayerParams layerParams = new LayerParams();
					float[] flipMatrix = contentMatrix.clone();
					layerParams.colorMatrix = flipMatrix;
					Matrix.setIdentityM(flipMatrix, 0);
					// Translating by 1 and then scaling y by -1 maps y to 1 - y, so 0 becomes 1
					// and 1 becomes 0, flipping the text texture vertically.
					Matrix.translateM(flipMatrix, 0, 0.0F, 1.0F, 0.0F);
					Matrix.scaleM(flipMatrix, 0, 1.0F, -1.0F, 1.0F);
					textureRenderer.drawStage = layerParams;
					String text = overlay.value;
					// Normalized coordinates become pixels as (x + 1) * W / 2 and (1 - y) * H / 2;
					// on a 1080 by 1920 target a rect from -1 to 1 gives a 1080 by 1920 text
					// bitmap.
					int left = (int) ((overlayRect.left + 1.0F) * videoWidthF / 2.0F);
					int right = (int) ((overlayRect.right + 1.0F) * videoWidthF / 2.0F);
					int top = (int) ((1.0F - overlayRect.top) * videoHeightF / 2.0F);
					Bitmap bmp = TextBitmapRenderer.createTextBitmap(right - left, (int) ((1.0F - overlayRect.bottom) * videoHeightF / 2.0F) - top, text);
					GlTexture overlayTexture = new GlTexture(33984, 3553, Integer.valueOf(GlHelper.createTexture()));
					overlayTexture.bind();
					GlUtil.checkGlError("glBindTexture overlayTextureID");
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
					GlUtil.checkGlError("glTexParameter");
					// A null text bitmap leaves the texture allocated but with no image uploaded.
					if (bmp != null) {
						GLUtils.texImage2D(3553, 0, bmp, 0);
						bmp.recycle();
					}
					textureRenderer.frameBuffer = overlayTexture;
					textureRenderer.frameListener = new RendererFrameListener(textureRenderer);
				} else if (type == 0) {
					// The overlay value must parse as an integer here; anything else throws
					// NumberFormatException out of call.
					FilterStage filter = new FilterStage(Integer.parseInt(overlay.value));
					textureRenderer.drawStage = filter;
					textureRenderer.frameListener = new ColorFrameListener(textureRenderer);
				} else if (type == 2) {
					MainApplication application = MainApplication.instance;
					String path = overlay.value;

					BitmapFactory.Options o = new BitmapFactory.Options();
					// First pass only measures the image; no pixels are decoded.
					o.inJustDecodeBounds = true;
					BitmapLoader.decodeBitmap(application, path, o);
					int bw = o.outWidth;
					int bh = o.outHeight;
					int[] maxtex = new int[1];
					GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxtex, 0);
					int min = maxtex[0];
					int[] maxvp = new int[2];
					GLES20.glGetIntegerv(GLES20.GL_MAX_VIEWPORT_DIMS, maxvp, 0);
					int[] imageSize = GlHelper.scaleToFit(bw, bh, Math.min(min, maxvp[0]));
					int scaledWidth = imageSize[0];
					// A non-positive fitted size skips loading and uses EmptyFrameListener.
					if ((scaledWidth > 0) == false || imageSize[1] <= 0) {
						textureRenderer.frameListener = new frame.EmptyFrameListener();
					} else {
						int scaledHeight = imageSize[1];
						Bitmap result;
						try {
							result = ImageIO.loadScaled(MainApplication.instance, overlay.value, scaledWidth, scaledHeight);
						} catch (RuntimeException tw) {
							result = Bitmap.createBitmap(imageSize[0], imageSize[1], Bitmap.Config.ARGB_8888);
							Canvas c = new Canvas(result);
							c.drawColor(-16777216);
						}
						GlTexture imageTexture = new GlTexture(0);
						textureRenderer.frameBuffer = imageTexture;
						imageTexture.bind();
						Bitmap bitmapFinal = result;
						GlHelper.uploadBitmap(bitmapFinal, params.background.textureOption, true);
						textureRenderer.frameBuffer.unbind();
						FilterParams filterParams = new FilterParams(false, true);
						float imageAspect = (bitmapFinal.getWidth() * 1.0F) / bitmapFinal.getHeight();
						float targetAspect = textureRenderer.size.aspectRatio;
						float[] baseMatrix = filterParams.baseMatrix;
						float[] imageTransform = params.background.transform;
						// The fit matrix maps the image aspect onto the target aspect; with an
						// image transform the background matrix becomes fit times transform,
						// otherwise just the fit.
						float[] fitMatrix = MatrixHelper.aspectFitMatrix(imageAspect, targetAspect, baseMatrix);
						System.arraycopy(fitMatrix, 0, backgroundMatrix, 0, fitMatrix.length);
						if (imageTransform != null) {
							Matrix.multiplyMM(backgroundMatrix, 0, fitMatrix, 0, imageTransform, 0);
						}
						// Opacity is a percentage: 75 gives alpha 0.75.
						float bAlpha = params.background.opacity * 1.0F / 100.0F;
						filterParams.alpha.setValue(bAlpha);
						textureRenderer.drawStage = filterParams;
						textureRenderer.frameListener = new EditorCallbackAdapter(textureRenderer, filterParams);
					}
				} else if (type == 3) {
					FilterParams filterParams = new FilterParams(true, false);
					float opacity = overlay.opacity * 1.0F / 100.0F;
					filterParams.alpha.setValue(opacity);
					textureRenderer.drawStage = filterParams;
					float targetAspect = textureRenderer.size.aspectRatio;
					float[] transform = overlay.transform;
					// This branch fits by the media's own ratio instead of an image's, then
					// applies the overlay transform.
					float[] fitMatrix = MatrixHelper.aspectFitMatrix(mediaRatio, targetAspect, contentMatrix);
					System.arraycopy(fitMatrix, 0, backgroundMatrix, 0, fitMatrix.length);
					if (transform != null) {
						Matrix.multiplyMM(backgroundMatrix, 0, fitMatrix, 0, transform, 0);
					}
					textureRenderer.frameListener = new RenderCallback(textureRenderer, contentMatrix.clone(), filterParams);
				}
			} else {
				// Without a background the content is drawn with the identity matrix.
				textureRenderer.matrix = contentMatrix;
				textureRenderer.frameListener = new frame.EmptyFrameListener();
			}
			Drawable2 overlayDrawable = textureRenderer.overlayDrawable;
			Size size2 = textureRenderer.size;
			RectF out = new RectF();
			overlayDrawable.getBounds(out);
			// The overlay drawable's normalized bounds are converted to pixels the same way as the
			// text rect, and the viewport is sized to that rect.
			Rect rect = new Rect((int) (((out.left + 1.0F) * (float) size2.width) / 2.0F), (int) (((1.0F - out.top) * (float) size2.height) / 2.0F), (int) (((out.right + 1.0F) * (float) size2.width) / 2.0F), (int) (((1.0F - out.bottom) * (float) size2.height) / 2.0F));
			textureRenderer.viewport.setSize(rect.width(), rect.height());
			// Filters are added in order: the configured chain first, then the tune adjustment.
			FilterChain filters = ShaderConfigParser.buildFilter(params.filterConfig);
			if (filters != null) {
				textureRenderer.viewport.addFilter(filters, false);
			}
			AdjustmentValues adjustment = params.adjustment;
			if (adjustment != null) {
				TuneWrapper tune = new TuneWrapper(adjustment);
				textureRenderer.viewport.addFilter(tune, false);
			}
			int hasFilters;
			if (textureRenderer.viewport.filters.size() > 0) {
				hasFilters = 1;
			} else {
				hasFilters = 0;
			}
			// When neither was added a SimpleFilter is inserted so the viewport has at least one
			// filter.
			if (hasFilters == 0) {
				textureRenderer.viewport.addFilter(new SimpleFilter(), true);
			}
			// The cached source bitmap is stretched over the whole Surface canvas; posting it
			// queues a frame on the SurfaceTexture.
			Canvas lockCanvas = videoSurface.surface.lockCanvas((Rect) null);
			lockCanvas.drawBitmap(sourceBitmap, (Rect) null, new Rect(0, 0, lockCanvas.getWidth(), lockCanvas.getHeight()), (Paint) null);
			videoSurface.surface.unlockCanvasAndPost(lockCanvas);
			// Blocks until frameAvailable is true, waiting at most 10 seconds at a time; a wake-up
			// with the flag still false throws, as does an interrupt. Clearing the flag afterwards
			// means the next frame must be signalled again.
			synchronized (videoSurface.frameLock) {
				while (videoSurface.frameAvailable == false) {
					try {
						videoSurface.frameLock.wait(10000);
						if (videoSurface.frameAvailable == false) {
							throw new RuntimeException("Surface frame wait timed out");
						}
					} catch (InterruptedException ex) {
						throw new RuntimeException(ex);
					}
				}
				videoSurface.frameAvailable = false;
			}
			// Latches the posted frame into the texture; this needs the pbuffer's context, made
			// current above.
			videoSurface.surfaceTexture.updateTexImage();
			int textureIdFinal = videoSurface.renderer.getTexture();
			// Records whether a positive texture id exists so the renderer is released after
			// drawing.
			int releaseTexture = textureIdFinal > 0 ? 1 : 0;

			FrameSink owner = videoSurface.owner;
			SurfaceTexture st = videoSurface.surfaceTexture;
			GlTexture fb = videoSurface.frameBuffer;
			TextureRenderer renderer = (TextureRenderer) owner;
			// With the frame buffer bound the frame listener runs first, then the SurfaceTexture
			// matrix is read into the projection, rotated, and post-multiplied by the media's
			// texture transform before the viewport draws.
			fb.bind();
			renderer.frameListener.onFrameAvailable(renderer.drawable, st, textureIdFinal);
			float[] stMatrix = renderer.projection;
			st.getTransformMatrix(stMatrix);
			renderer.applyRotation(stMatrix);
			float[] mediaTransform = renderer.mediaParams.textureTransform;
			float[] rotated = renderer.projection;
			Matrix.multiplyMM(rotated, 0, rotated.clone(), 0, mediaTransform, 0);
			EffectRenderer viewport = renderer.viewport;
			float[] matrix = renderer.matrix;
			Size size3 = renderer.size;
			viewport.draw(renderer.projection, renderer.overlayDrawable, matrix, textureIdFinal, size3);
			fb.unbind();
			if (releaseTexture != 0) {
				videoSurface.renderer.release();
			}
			Size captureSize = new Size(targetSize[0], targetSize[1]);
			// Pixels are read at the target size after drawing and before any teardown, while the
			// context is still current.
			Bitmap bitmap = GlHelper.captureBitmap(captureSize);
			TextureRenderer renderer2 = (TextureRenderer) videoSurface.owner;
			// Each GL resource is released and its field cleared while the context is current;
			// only then is the pbuffer destroyed.
			if (renderer2.frameBuffer != null) {
				renderer2.frameBuffer.release();
				renderer2.frameBuffer = null;
			}
			OverlayLayer layer = renderer2.drawStage;
			if (layer != null) {
				layer.release();
				renderer2.drawStage = null;
			}
			EffectRenderer viewport2 = renderer2.viewport;
			if (viewport2 != null) {
				viewport2.onDestroy();
				renderer2.viewport = null;
			}
			renderer2.frameListener = null;
			videoSurface.surface.release();
			videoSurface.owner = null;
			videoSurface.surface = null;
			videoSurface.surfaceTexture = null;
			videoSurface.renderer = null;
			EGL14.eglDestroySurface(eglCore.b, surface);
			eglCore.a();
			return bitmap;
		} else {
			throw new RuntimeException("surface was null");
		}
	}
}
