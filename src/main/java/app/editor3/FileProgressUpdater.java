/*
 * Shows download progress as a percentage of the file's current size over the font item's
 * timestamp field. It then reposts itself every 100 ms on the handler until it is removed from it.
 */
package app.editor3;

import android.os.Handler;
import android.widget.TextView;

import app.font2.FontItem;

import java.io.File;

public final class FileProgressUpdater implements Runnable {
	public final File file;
	public final FontItem fontInfo;
	public final TextView progressText;
	public final Handler handler;

	public FileProgressUpdater(File file, FontItem fontInfo, TextView progressText, Handler handler) {
		this.file = file; this.fontInfo = fontInfo; this.progressText = progressText; this.handler = handler;
	}

	@Override
	public final void run() {
		// Multiplying before dividing keeps the long math exact: 2,500 bytes over 10,000 gives "25
		// %". A timestamp of 0 throws ArithmeticException.
		String progress = ((int) ((this.file.length() * 100) / this.fontInfo.timestamp)) + " %";
		this.progressText.setText(progress);
		this.handler.postDelayed(this, 100);
	}
}
