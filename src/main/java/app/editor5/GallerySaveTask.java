/*
 * Finishes an export by saving the rendered bitmap to the gallery and returns the saved Uri, or
 * null when there is no bitmap or no Uri. It first scans the pixels to choose PNG or JPEG, then
 * draws the editor's overlay layers onto the bitmap, scaled from the editor canvas width to the
 * given view width. On API 29 and later it inserts a MediaStore entry under Pictures and writes
 * through the content resolver. On older versions it writes a file in the public Pictures
 * directory and broadcasts a media scan for it.
 */
package app.editor5;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;

import app.editor4.MainApplication;
import app.font.AnalyticsLogger;
import app.layer.OverlayLayer;
import app.media.Cache;
import app.util.ImageIO;
import app.crashreport.Crashlytics;
import com.solsavex.addtext.ui.editor.OverlayController;
import io.IoUtils;
import tasks.TaskCallback;
import tasks.TaskResult;

public final class GallerySaveTask implements TaskCallback {
	public final Host owner;
	public final int[] viewSize;
	public final OverlayController editor;

	public GallerySaveTask(Host owner, int[] size, OverlayController editor) {
		this.owner = owner;
		this.viewSize = size;
		this.editor = editor;
	}

	@Override
	public final Object onComplete(TaskResult result) {
		boolean hasAlpha;
		Uri savedUri;
		int w;
		Bitmap srcBmp;
		savedUri = null;
		srcBmp = (Bitmap) result.getResult();
		if (srcBmp != null) {
			hasAlpha = false;
			try {
				// If the pixel buffer cannot be allocated the OutOfMemoryError is swallowed and
				// hasAlpha stays false, so the image is saved as JPEG.
				w = srcBmp.getWidth() * srcBmp.getHeight();
				int[] pixels = new int[w];
				boolean alphaForced = false;
				// The bitmap is marked as having alpha only for the read, and its flag is restored
				// afterwards.
				if (!srcBmp.hasAlpha()) {
					srcBmp.setHasAlpha(true);
					alphaForced = true;
				}
				srcBmp.getPixels(pixels, 0, srcBmp.getWidth(), 0, 0, srcBmp.getWidth(), srcBmp.getHeight());
				if (alphaForced)
					srcBmp.setHasAlpha(false);
				// Any pixel that is not fully opaque means the image needs PNG
				for (int p = 0; p < w; p++) {
					// ORing with 0xffffff sets every color bit, so the result is -1 only when
					// alpha is 0xFF; 0x80FF0000 becomes 0x80FFFFFF and counts as transparent.
					if ((pixels[p] | 0xffffff) != -1) {
						hasAlpha = true;
						break;
					}
				}
			} catch (OutOfMemoryError err) {}
			Bitmap out = (Bitmap) result.getResult();
			int[] viewSize = this.viewSize;
			int width = viewSize[0];
			OverlayController editor = this.editor;
			// Overlays are placed in editor canvas units; a 1080 view width over a 540 canvas
			// width gives scale 2, applied from the top-left corner.
			float scale = width / editor.canvasState.width;
			editor.onCanvasResized(width, viewSize[1]);
			Canvas canvas = new Canvas(out);
			canvas.save();
			canvas.scale(scale, scale, 0.0F, 0.0F);
			for (OverlayLayer child : this.editor.overlays) {
				child.drawWithTransform(canvas);
			}
			canvas.restore();
			Bitmap.CompressFormat fmt = hasAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			StringBuilder sb = new StringBuilder();
			// The file name is the current time in milliseconds plus the extension matching the
			// format.
			sb.append(System.currentTimeMillis());
			sb.append(hasAlpha ? ".png" : ".jpg");
			String filename = sb.toString();
			String mime = hasAlpha ? "image/png" : "image/jpg";
			HashMap file_mem = Cache.entries;
			if (Build.VERSION.SDK_INT >= 29) {
				ContentResolver cr = MainApplication.instance.getContentResolver();
				Uri collection = MediaStore.Images.Media.getContentUri("external_primary");
				ContentValues cv = new ContentValues();
				cv.put("_display_name", filename);
				cv.put("relative_path", Environment.DIRECTORY_PICTURES);
				cv.put("mime_type", mime);
				cv.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
				cv.put("datetaken", Long.valueOf(System.currentTimeMillis()));
				Uri uri = null;
				// If the insert under Pictures throws IllegalStateException it is retried once
				// under Movies; a second failure propagates.
				try {
					uri = cr.insert(collection, cv);
				} catch (IllegalStateException e) {
					cv.put("relative_path", Environment.DIRECTORY_MOVIES);
					uri = cr.insert(collection, cv);
				}
				// Any check result other than true, including NIL for a null Uri or an exception
				// message, is logged as wrong_uri with the collection.
				String checkRes;
				if (uri == null) {
					checkRes = "NIL";
				} else if ("file".equals(uri.getScheme())) {
					checkRes = String.valueOf(new File(uri.getPath()).exists());
				} else {
					Cursor cursor = null;
					try {

						cursor = MainApplication.instance.getContentResolver().query(uri, null, null, null, null);
						checkRes = String.valueOf(cursor != null && cursor.getCount() > 0).toLowerCase();
					} catch (Exception ex) {
						checkRes = String.valueOf(ex.getMessage());
					} finally {
						IoUtils.closeQuietly(cursor);
					}
				}
				if (!"true".equals(checkRes)) {
					AnalyticsLogger.logItemEvent("wrong_uri", checkRes + collection.toString());
				}
				if (uri == null) {
					return null;
				}
				OutputStream os = null;
				try {
					try {
						// If writing fails, the half-made entry is deleted, a failed delete is
						// only recorded, and the original exception is rethrown.
						os = MainApplication.instance.getContentResolver().openOutputStream(uri);
						out.compress(fmt, 90, os);
					} catch (Exception e) {
						Context ctx = MainApplication.instance;
						try {
							if (!"file".equals(uri.getScheme())) {
								ContentResolver contentResolver = ctx.getContentResolver();
								contentResolver.delete(uri, null, null);
							} else {
								new File(uri.getPath()).delete();
							}
						} catch (Exception e2) {
							Crashlytics.getInstance().recordException(e2);
						}
						throw rethrow(e);
					}
				} finally {
					IoUtils.closeQuietly(os);
				}
				savedUri = uri;
			} else {
				File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filename);
				// A failed save below API 29 is logged and savedUri stays null.
				if (ImageIO.saveToFile(targetFile, out, fmt, MainApplication.instance)) {
					savedUri = Uri.fromFile(targetFile);
					Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", savedUri);
					MainApplication.instance.sendBroadcast(intent);
				} else {
					AnalyticsLogger.logEvent("save_fail");
				}
			}
		}
		return savedUri;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast throws the original exception unchanged; the RuntimeException return
		// type lets callers write throw rethrow(e).
		throw (T) thrown;
	}
}
