/*
 * Starts PrivacyActivity with a "url" extra and checks that its WebView loaded exactly that
 * address. Selecting the home item must be handled and finish the activity.
 */
package com.media.lib.editorextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void loadsTheGivenUrlAndUpFinishes() {
        String url = "https://app-site.example/privacy-policy.html";
        // The address goes in under the "url" extra key.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent().putExtra("url", url)).setup().get();

        ViewGroup content = privacy.findViewById(android.R.id.content);
        // The WebView is expected as the first child of the content frame.
        WebView web = (WebView) content.getChildAt(0);
        // The Robolectric shadow records the last URL passed to loadUrl, so no page is fetched.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // android.R.id.home is the id the action bar's up button sends.
        assertTrue(privacy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(privacy.isFinishing());
    }
}
