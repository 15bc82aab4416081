/*
 * Opens SettingsActivity with the dark_t extra, then forces a 720×1280 measure and layout on the
 * decor view so the RecyclerView binds its rows. Without that layout,
 * findViewHolderForAdapterPosition finds no holder. Each test clicks a row by its adapter position
 * and then checks either the next started activity, read from Robolectric's shadow, or the dialog
 * on screen. One test registers a browser for the web link and turns on activity checks, so the
 * rate row has to fall back.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.media.lib.editorextra.PrivacyActivity;
import com.text.photoeditor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The settings list: its rows and what each row starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsActivityTest {

    static SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("dark_t", true)).setup().get();
        View root = settings.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return settings;
    }

    /**
     * Returns the view of the row bound at that position. A row outside the laid-out area has no
     * holder, so this would fail with a NullPointerException.
     */
    static View row(SettingsActivity settings, int position) {
        RecyclerView list = settings.findViewById(R.id.info_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the row and returns the next intent the activity started, or null if none was
     * started.
     */
    static Intent click(SettingsActivity settings, int position) {
        row(settings, position).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void listsSupportAppAndAboutRows() {
        SettingsActivity settings = open();
        RecyclerView list = settings.findViewById(R.id.info_list);
        // Nine rows in all: support at 0 and notices at 8, the last one.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(settings.getString(R.string.gen_support),
                ((TextView) row(settings, 0).findViewById(R.id.row_text)).getText().toString());
        assertEquals(settings.getString(R.string.notices_title),
                ((TextView) row(settings, 8).findViewById(R.id.row_text)).getText().toString());
    }

    @Test
    public void contactRowSendsMailThroughAChooser() {
        // Row 2 wraps an ACTION_SEND mail in a chooser, and the mail itself is the chooser's
        // EXTRA_INTENT.
        Intent chooser = click(open(), 2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@app-support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Only the ending is checked: two spaces followed by the subject string.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(
                "  " + open().getString(R.string.gen_email_subject)));
    }

    @Test
    public void rateAndInviteRowsNameThisApp() {
        SettingsActivity settings = open();
        // Row 4 views a market: URI for this package. Row 5 shares the web store link through a
        // chooser, read from its EXTRA_INTENT.
        Intent rate = click(settings, 4);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), rate.getDataString());

        Intent invite = click(settings, 5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                invite.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() {
        SettingsActivity settings = open();
        String web = "https://play.google.com/store/apps/details?id=" + settings.getPackageName();
        // Only the web URL gets a resolving activity, and checkActivities(true) makes unresolvable
        // starts fail. So the market intent has nowhere to go, and row 4 falls back to the web
        // page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(settings.getApplication()).checkActivities(true);

        assertEquals(web, click(settings, 4).getDataString());
    }

    @Test
    public void privacyRowOpensThePolicyPage() {
        // Row 7 starts PrivacyActivity with the page address in its url extra.
        Intent privacy = click(open(), 7);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://app-site.example/privacy-policy.html", privacy.getStringExtra("url"));
    }

    @Test
    public void noticesRowShowsTheNoticesDialog() {
        SettingsActivity settings = open();
        // Row 8 shows an AlertDialog whose WebView is loaded with the notices HTML. The positive
        // button closes it once the main looper idles.
        row(settings, 8).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = find(dialog.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Material Components for Android"));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView, or null if there is
     * none. For views that aren't ViewGroups, the loop condition stops at once.
     */
    static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = find(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void backButtonFinishes() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.action_back).performClick();
        // The back action finishes the activity.
        assertTrue(settings.isFinishing());
    }
}
