package app.prompt;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.App;

import com.text.photoeditor.R;

/**
 * Tells the user that the reward request cannot run now. The activity may already be finishing,
 * so the message is a toast on the application context.
 */
public final class PromptDialogs {

    private PromptDialogs() {
    }

    public static void show(AppCompatActivity activity) {
        // Uses the application context, so the toast still shows after a finishing activity goes
        // away.
        Toast.makeText(App.context, R.string.gen_failed, Toast.LENGTH_SHORT).show();
    }
}
