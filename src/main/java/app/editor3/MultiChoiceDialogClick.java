/*
 * Opens a multi-choice dialog over ItemStore.names, with the ticks kept in a shared boolean array.
 * Done passes that array, the store and the refresher to a ConfirmCheckedListener.
 */
package app.editor3;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.fontfilter.ItemStore;

import com.text.photoeditor.R;

public final class MultiChoiceDialogClick implements View.OnClickListener {
	public final AppCompatActivity dialogHost;
	public final boolean[] checked;
	public final ItemStore task;
	public final FontImporter.FontImportCallback handler;

	public MultiChoiceDialogClick(AppCompatActivity dialogHost, boolean[] checked, ItemStore task, ViewRefresher handler) {
		this.dialogHost = dialogHost;
		this.checked = checked;
		this.task = task;
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.dialogHost);
		CharSequence[] choices = (CharSequence[]) ItemStore.names.toArray(new String[0]);
		// The same array seeds the dialog and goes to both listeners, so it must hold one entry
		// per name.
		boolean[] checked = this.checked;
		CheckedItemsListener listener = new CheckedItemsListener(checked);
		dialogBuilder.setMultiChoiceItems(choices, checked, listener);
		ViewRefresher refresher = (ViewRefresher) handler;
		dialogBuilder.setPositiveButton(R.string.gen_done, new ConfirmCheckedListener(task, checked, refresher)).show();
	}
}
