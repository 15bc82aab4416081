/*
 * Handles two kinds of clicks, chosen by mode. In the text range editor it sets the icon for the
 * tapped range button and rebinds the controller's document with that button's id. In the font
 * list it downloads the tapped font behind a non-cancelable progress dialog. The download path
 * builds a loader, polls a temp file for progress through a main-thread handler, runs the loader
 * on the download executor and dismisses the dialog when the task completes.
 */
package app.editor3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.DismissOnComplete;
import app.font.FontLoader;
import app.font.FontManager;
import app.font2.FontAdapter;
import app.font2.FontItem;
import app.font2.FontRefreshRunnable;
import app.util.AppPaths;
import com.solsavex.addtext.video.TextRangeController;
import com.text.photoeditor.R;

import java.io.File;

public final class FontItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object view;

    public FontItemClickListener(int mode, Object owner, Object view) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                updateRangeIcon(view);
                return;
            default:
                showFontDownload(view);
                return;
        }
    }

    /**
     * Color keeps the filled icon, and stroke, stroke width, font, style and highlight each get
     * their own icon. Any other id also falls back to the filled icon.
     */
    private void updateRangeIcon(final View view) {
        final TextRangeController controller = (TextRangeController) owner;
        int id = view.getId();
        int icon = R.drawable.ic_round_text_filled;
        if (id != R.id.range_color) {
            if (id != R.id.range_stroke) {
                if (id != R.id.range_stroke_width) {
                    if (id != R.id.range_font) {
                        if (id != R.id.range_style) {
                            if (id != R.id.range_high) {
                                icon = R.drawable.ic_round_text_filled;
                            } else {
                                icon = R.drawable.ic_round_text_high;
                            }
                        } else {
                            icon = R.drawable.ic_format_underlined_24dp;
                        }
                    } else {
                        icon = R.drawable.ic_font;
                    }
                } else {
                    icon = R.drawable.ic_horiz_line;
                }
            } else {
                icon = R.drawable.ic_round_text_stroke;
            }
        }
        ((ImageView) this.view).setImageResource(icon);
        // This rebinding runs for every id, including ones that got the fallback icon.
        controller.bindDocument(controller.document, view.getId());
    }

    private void showFontDownload(View view) {
        FontAdapter adapter = (FontAdapter) owner;
        FontAdapter.FontViewHolder holder = (FontAdapter.FontViewHolder) this.view;
        // The item is looked up by the holder's adapter position at click time.
        final FontItem item = (FontItem) adapter.getItem(holder.getPosition());
        Context context = adapter.context;
        final FontRefreshRunnable runnable = new FontRefreshRunnable(adapter, item, holder);
        // The download callback, the progress updater and the dialog dismissal all post their work
        // through this main-looper handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        final FontLoader loader = FontManager.createLoader(false, item, context.getApplicationContext(),
                new FontDownloadCallback(handler, context, item, runnable));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.single_font_get, null);
        ((TextView) dialogView.findViewById(R.id.font_family)).setText(item.familyName);
        final TextView progressTextView = (TextView) dialogView.findViewById(R.id.font_progress);
        // Back presses and outside touches do not close this dialog. The Cancel listener is given
        // the loader.
        final AlertDialog dialog = new AlertDialog.Builder(context, 0)
                .setView(dialogView)
                .setCancelable(false)
                .setNegativeButton(R.string.gen_cancel, new DismissFlagClickListener(loader))
                .show();
        final File progressFile = AppPaths.getTempFontFile(item.familyName);
        // The first progress check runs 100 ms after the dialog shows and reads the temp file for
        // the font family.
        handler.postDelayed(
                new FileProgressUpdater(progressFile, item, progressTextView, handler), 100L);
        // The loader runs on the download fragment's shared executor, and the dialog is dismissed
        // through the handler on completion.
        TaskRunner.call(new TaskCallable(0, loader), FontDownloadFragment.executor)
                .addOnCompleteListener(new DismissOnComplete(handler, dialog));
    }

}
