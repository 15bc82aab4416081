/*
 * Shows a web page full screen. The address comes from the launching intent's "url" extra and is
 * loaded into a WebView built in code. The action bar's up button closes the activity.
 */
package com.media.lib.editorextra;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.text.photoeditor.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class PrivacyActivity extends AppCompatActivity {

    /**
     * Assets are read through getResources(), so callers get the same AssetManager as the
     * activity's Resources.
     */
    @Override
    public final AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If building or installing the WebView throws AndroidRuntimeException, a short toast is
        // shown instead and the activity stays open without that content.
        try {
            WebView webView = new WebView(this);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(webView);
            // With no intent, an empty string is loaded.
            webView.loadUrl(getIntent() != null ? getIntent().getStringExtra("url") : "");
        } catch (AndroidRuntimeException e) {
            Toast.makeText(this, R.string.gen_failed, Toast.LENGTH_SHORT).show();
        }
        // Show the home-as-up button on the action bar.
        if (getSupportActionBar() != null) {
            ActionBar bar = getSupportActionBar();
            // Only the home-as-up display option changes; the other display flags are kept.
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * android.R.id.home is the up button enabled in onCreate, and it finishes the activity. Any
     * other item goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
