/*
 * Receives the result of a downloadable-font request made through FontsContractCompat. Either
 * outcome first clears the handler and then shows a short toast. On success the typeface is cached
 * under the font's family name before the success runnable runs.
 */
package app.editor3;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.Toast;

import app.font2.FontItem;
import app.font2.FontRefreshRunnable;
import androidx.core.provider.FontsContractCompat;
import app.typeface.TypefaceCache;

public final class FontDownloadCallback extends FontsContractCompat.FontRequestCallback {
	public final Handler handler;
	public final Context context;
	public final FontItem fontInfo;
	public final Runnable onSuccess;

	public FontDownloadCallback(Handler handler, Context context, FontItem fontInfo, FontRefreshRunnable onSuccess) {
		this.handler = handler; this.context = context; this.fontInfo = fontInfo; this.onSuccess = onSuccess;
	}

	@Override
	public final void onTypefaceRequestFailed(int reason) {
		// Passing null removes every callback and message on this handler, including any progress
		// updater posted there.
		handler.removeCallbacksAndMessages(null);
		Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onTypefaceRetrieved(Typeface typeface) {
		handler.removeCallbacksAndMessages(null);
		Toast.makeText(context, "Downloaded", Toast.LENGTH_SHORT).show();
		// Caching before running onSuccess means anything it triggers can already find the
		// typeface by familyName.
		TypefaceCache.INSTANCE.cache.put(fontInfo.familyName, typeface);
		onSuccess.run();
	}
}
