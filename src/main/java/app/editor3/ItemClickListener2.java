/*
 * Handles a click on one row of either an option list or a font list, chosen by kind. Option rows
 * just report their position to the adapter's listener. Font rows go through a chain of checks:
 * missing item, already selected, Google font not yet downloaded, and premium font. Only a row
 * that passes them all is selected and reported to the adapter's listener.
 */
package app.editor3;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.text.photoeditor.R;

import app.core.AppPrefs;
import app.font2.DismissDialogListener;
import app.font2.FontAdapter;
import app.font2.FontItem;
import app.font2.RewardDialogListener;
import app.font2.TypefaceHolder;
import app.util.ContextUtils;
import androidx.appcompat.app.AlertDialog;
import app.list.BaseListAdapter;
import app.list.ClickAction;
import app.permissions.StoragePermissions;

public final class ItemClickListener2 implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;
    public final BaseListAdapter adapter;
    public final int kind; // 0 for OptionAdapter items, any other value for FontAdapter items

    /**
     * @param kind
     * <ul>
     *     <li>0 for {@link OptionAdapter option adapter}</li>
     *     <li>any other value for {@link FontAdapter}</li>
     * </ul>
     */
    public ItemClickListener2(BaseListAdapter adp, RecyclerView.ViewHolder vh, int kind) {
        this.kind = kind;
        adapter = adp;
        holder = vh;
    }

    @Override
    public final void onClick(View v) {
        BaseListAdapter adp = adapter;
        switch (kind) {
            case 0: {
                // An option has been clicked. Send the position and let the owner decide
                OptionAdapter optionAdapter = (OptionAdapter) adp;
                int position = ((OptionAdapter.ViewHolder) holder).getAdapterPosition();
                // A holder no longer bound reports NO_POSITION and is ignored, and so is a click
                // while no listener is set.
                if (position != RecyclerView.NO_POSITION && optionAdapter.listener != null) {
                    optionAdapter.listener.onItemClick(position, ClickAction.ITEM);
                }
            }
            break;

            default: {
                FontAdapter fontAdapter = (FontAdapter) adp;
                FontAdapter.FontViewHolder vh = (FontAdapter.FontViewHolder) holder;

                final int position = vh.getAdapterPosition();
                final FontItem item = (FontItem) fontAdapter.getItem(position);
                if (item == null) return;

                // Already selected font item is clicked
                if (fontAdapter.isSelected(position)) {
                    // Re-clicking the selected font only toggles its favorite mark in the
                    // full-screen list; elsewhere it does nothing.
                    if (fontAdapter.fullScreen) {
                        fontAdapter.toggleFavorite(item, position);
                    }
                    return;
                }

                // If Google font wasn't downloaded yet, we download it now
                if (item.isGoogleFont()) {

                    TypefaceHolder typefaceHolder = v.findViewById(R.id.font_textview);

                    Typeface typeface = typefaceHolder.getTypeface2();
                    // A null typeface marks a Google font not yet downloaded. The font downloads
                    // when permission is held; otherwise storage permission is requested, and in
                    // both cases the selection is left unchanged.
                    if (typeface == null) { // Google font is not downloaded
                        if (ContextUtils.hasPermission(fontAdapter.context)) {
                            fontAdapter.startDownload(position);
                            return;
                        } else {
                            StoragePermissions.request(fontAdapter.context);
                            return;
                        }
                    }

                    // Premium font
                    else if (item.premium && !PromoTimer.shouldShowPromo() && fontAdapter.context instanceof Activity) {
                        // Offering to watch a reward or to see all options
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(fontAdapter.context, R.style.BiggerTextDialogTheme);
                        // Adding message
                        String msg = fontAdapter.context.getResources().getString(R.string.unlock_premium_msg, AppPrefs.get().getInt("pf_th_days", 4));
                        msg += "\n" + "";
                        // The premium check is reached only for Google fonts whose typeface is
                        // loaded; the message is filled with the stored pf_th_days value, or 4
                        // when unset.
                        builder.setMessage(msg)
                                .setPositiveButton(R.string.gen_watch, new RewardDialogListener(fontAdapter))
                                .setNegativeButton(R.string.gen_see_all, new DismissDialogListener(fontAdapter))
                                .show();
                        // Returns without selecting; the watch and see-all buttons hand the
                        // adapter to their listeners.
                        return;
                    }
                }

                // Selection happens before the listener runs, so the listener sees the new font as
                // selected; the position is read again and passed with a null action.
                fontAdapter.setSelected(position, true);

                fontAdapter.listener.onItemClick(vh.getAdapterPosition(), null);
            }
        }
    }
}
