/*
 * On a true result, shows a warning dialog asking to confirm deleting a font item and names the
 * file by the last segment of its path. Yes hands the holder, adapter and item to
 * FontDeleteListener, and No only closes the dialog.
 */
package app.editor3;

import android.content.Context;

import app.font2.FontAdapter;
import app.font2.FontItem;
import app.util.ArrayUtils;

import com.text.photoeditor.R;
import androidx.appcompat.app.AlertDialog;

public final class DeleteConfirmCallback implements ValueCallback2 {
    public final FontCallbackHolder owner;
    public final Context context;
    public final FontItem item;
    public final FontAdapter store;

    public DeleteConfirmCallback(FontCallbackHolder owner, Context context, FontItem item, FontAdapter store) {
        this.owner = owner;
        this.context = context;
        this.item = item;
        this.store = store;
    }

    @Override
    public final void accept(Object o) {
        // Unboxing throws if the value is null or not a Boolean.
        boolean confirmed = (Boolean) o;
        FontCallbackHolder holder = owner;
        holder.getClass();
        if (confirmed) {
            // A theme id of 0 makes the builder use the context's default alert dialog theme.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context, 0);
            dialog.setTitle(R.string.gen_warning);
            FontItem item = this.item;
            StringBuilder message = new StringBuilder();
            message.append(context.getString(R.string.gen_are_you_sure_delete))
                    .append(" ");
            String filePath;
            // An empty path leaves only the prompt and a space. Otherwise everything after the
            // last slash is kept, so "/fonts/a/Roboto.ttf" gives "Roboto.ttf". A path with no
            // slash stays whole, because lastIndexOf returns -1 and the substring starts at 0.
            if (ArrayUtils.isEmpty(item.filePath)) {
                filePath = "";
            } else {
                String fullPath = item.filePath;
                filePath = fullPath.substring(fullPath.lastIndexOf("/") + 1);
            }
            String messageText = message.append(filePath).toString();
            dialog.setMessage(messageText);
            dialog.setPositiveButton(R.string.gen_yes, new FontDeleteListener(holder, store, item)).setNegativeButton(R.string.gen_no, null).show();
        }
    }
}
