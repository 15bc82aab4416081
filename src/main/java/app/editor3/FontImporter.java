/*
 * Brings user-chosen font files into the app's Fonts folder and builds the placeholder shown when
 * a font list is empty. openFontPicker opens the system document picker on API 29 and above, or
 * shows FontDownloadFragment below that. importFontFromUri takes a picked Uri and finds its name
 * from the content resolver, falling back to its path. It passes .ttf and .otf files to
 * copyFontFile, which copies them into the Fonts folder after a canonical-path check.
 * createEmptyView picks its text, icon and click action from the list's category.
 */
package app.editor3;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.editor.panel.ControlsBar;
import app.editor.tools.ToolClickListener;
import app.font2.FontAdapter;
import app.util.AppPaths;
import app.util.DensityUtils;
import app.util.FileUtils;
import com.text.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.App;
import app.fontfilter.FontCategory;
import app.fontfilter.ItemStore;

public final class FontImporter {

    public ControlsBar fontRepository;
    public FontAdapter fontLoader;
    public boolean fontsLoaded;

    /**
     * Returns false when the target would resolve outside the Fonts folder or when any step
     * throws.
     */
    public static boolean copyFontFile(Uri uri, String str) {
        String dirPath = AppPaths.getFilesDirPath() + "Fonts/";
        File dir = new File(dirPath);
        dir.mkdirs();
        File outputFile = new File(dir, str);
        try {
            // The trailing separator stops a sibling folder such as Fonts2 from passing the prefix
            // test; a name like ../x.ttf resolves outside the folder and is refused.
            String dirCanonical = dir.getCanonicalPath() + File.separator;
            if (!outputFile.getCanonicalPath().startsWith(dirCanonical)) {
                return false;
            }
            InputStream inputStream = App.context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                FileUtils.copyStream(inputStream, new FileOutputStream(outputFile));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static TextView createEmptyView(AppCompatActivity hostActivity, ItemStore itemDb, Runnable runnable) {
        TextView textView = new TextView(hostActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 17 is Gravity.CENTER, which centres the view inside a FrameLayout parent.
        layoutParams.gravity = 17;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setCompoundDrawablePadding(DensityUtils.dpToPx(4.0f));
        int textRes, drawableRes;
        // Taps on a custom list's placeholder go to a ToolClickListener with mode 1. Other
        // categories show a reload icon and react to taps only when canReload is true.
        if (itemDb.category == FontCategory.CUSTOM) {
            textView.setOnClickListener(new ToolClickListener(1, hostActivity, runnable));
            textRes = R.string.add_custom_fonts;
            drawableRes = R.drawable.ic_add_circle_36dp;
        } else {
            if (itemDb.canReload()) {
                textView.setOnClickListener(new ActionClickListener3(hostActivity, textView, runnable));
            }
            textRes = R.string.no_fonts;
            drawableRes = R.drawable.ic_baseline_restart_32;
        }
        textView.setText(textRes);
        // getDrawable may return null, in which case the text is shown without an icon.
        Drawable drawable = AppCompatResources.getDrawable(hostActivity, drawableRes);
        if (drawable != null) {
            drawable.setTint(hostActivity.getResources().getColor(android.R.color.holo_blue_light));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        return textView;
    }

    public static void openFontPicker(AppCompatActivity hostActivity, Runnable runnable) {
        // API 29 and above use the system document picker; older versions fall through to the
        // in-app FontDownloadFragment.
        if (Build.VERSION.SDK_INT >= 29) {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            // Several files can be picked at once and any type is allowed; results come back to
            // the activity's onActivityResult with request code 9347.
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            intent.setType("*/*");
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            intent.putExtra("android.content.extra.FANCY", true);
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which grants read access to the
            // returned Uris.
            intent.addFlags(1);
            try {
                hostActivity.startActivityForResult(intent, 9347);
                return;
            } catch (Exception e) {
                Toast.makeText(hostActivity, R.string.gen_failed, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        FontDownloadFragment fragment = new FontDownloadFragment();
        FragmentManager supportFragmentManager = hostActivity.getSupportFragmentManager();
        // getClass() throws NullPointerException here if the fragment manager is null.
        supportFragmentManager.getClass();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(android.R.id.content, fragment, null);
        transaction.addToBackStack("fa.p");
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, so the fragment may be lost if that state is restored.
        transaction.commitAllowingStateLoss();
        // The activity and runnable are wrapped in a TaskRunnable2 of kind 0 and handed to the
        // fragment as its pending callback.
        fragment.pendingCallback = new TaskRunnable2(0, hostActivity, runnable);
    }

    public static void importFontFromUri(Uri uri) {
        // A null Uri is ignored.
        if (uri == null) {
            return;
        }
        String displayName = null;
        // The provider's display name is preferred; the Uri path is used only when the query gives
        // no name.
        Cursor query = App.context.getContentResolver().query(uri, null, null, null, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    displayName = query.getString(query.getColumnIndex("_display_name"));
                }
            } finally {
                // finally closes the cursor even when reading the name throws.
                query.close();
            }
        }
        if (displayName != null) {
            // Zip archives are skipped, and names ending in neither .ttf nor .otf are ignored;
            // matching is case-insensitive, so Font.TTF is accepted.
            if (displayName.toLowerCase().endsWith(".zip")) {
                return;
            }
            if (displayName.toLowerCase().endsWith(".ttf") || displayName.toLowerCase().endsWith(".otf")) {
                copyFontFile(uri, displayName);
                return;
            }
            return;
        }
        // Without a display name, the Uri path is treated as a file, and nothing happens if that
        // file does not exist.
        File file = new File(uri.getPath());
        if (!file.exists()) {
            return;
        }
        String path = uri.getPath();
        if (path == null || !path.toLowerCase().endsWith(".zip")) {
            String path2 = uri.getPath();
            if (path2 == null) {
                return;
            }
            if (path2.toLowerCase().endsWith(".ttf") || path2.toLowerCase().endsWith(".otf")) {
                // The copy keeps the file's own name; e.g. a path ending in /dl/Serif.otf is saved
                // as Fonts/Serif.otf.
                copyFontFile(uri, file.getName());
            }
        }
    }

    public interface FontImportCallback {
    }
}
