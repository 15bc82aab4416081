/*
 * Builds and shows an alert with the gen_warning title and the dialog_corrupted_file message. Its
 * one positive button dismisses the dialog through DismissDialogListener.
 */
package app.editor.panel;

import android.content.Context;

import com.text.photoeditor.R;

import androidx.appcompat.app.AlertDialog;

public final class CorruptFileDialog {
    public static void showCorruptFileDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 0);
        builder.setTitle(R.string.gen_warning);
        builder.setMessage(R.string.dialog_corrupted_file);
        builder.setPositiveButton(R.string.gen_ok, new DismissDialogListener()).show();
    }
}
