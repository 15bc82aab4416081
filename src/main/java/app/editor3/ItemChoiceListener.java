/*
 * Handles a tap in the single-choice category dialog. The tapped category is selected in the
 * store, the view is refreshed, and the category's label from the map is shown uppercased in a
 * text view. The dialog is dismissed in every case.
 */
package app.editor3;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.fontfilter.FontCategory;
import app.fontfilter.ItemStore;


public final class ItemChoiceListener implements DialogInterface.OnClickListener {
	public final ItemStore handler;
	public final List items;
	public final FontImporter.FontImportCallback callback;
	public final Map map;
	public final TextView textView;

	public ItemChoiceListener(ItemStore handler, ArrayList items, ViewRefresher callback, HashMap map, TextView textView) {
		this.handler = handler;
		this.items = items;
		this.callback = callback;
		this.map = map;
		this.textView = textView;
	}

	@Override
	public final void onClick(DialogInterface di, int which) {
    	// -1 is DialogInterface.BUTTON_POSITIVE; any other value is used as an index into items.
    	if (which != -1) {
	            List items = this.items;
	            FontCategory category = (FontCategory) items.get(which);
	            handler.select(category);
	            ((ViewRefresher) callback).refresh();
	            Object body = items.get(which);
		        String string = (String) map.get(body);
		        // An empty or missing label leaves the text view unchanged.
		        if (!TextUtils.isEmpty(string)) {
		            String str = string.toUpperCase();
		            textView.setText(str);
		        }

    	}
		di.dismiss();
	}
}
