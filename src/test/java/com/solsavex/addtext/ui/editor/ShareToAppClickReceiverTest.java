/*
 * Sends ShareToAppClickReceiver intents that name a chosen component, then reads back the
 * comma-terminated package list it keeps in shared preferences. The list is newest first, and a
 * repeated choice is moved to the front instead of being listed twice.
 */
package com.solsavex.addtext.ui.editor;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.App;

/** Share-target recording: the app picked in the share chooser goes to the front of the recent list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ShareToAppClickReceiverTest {

    private static void chose(Context ctx, String pkg) {
        // The list stores the component's package; the class name is built from it only to form a
        // complete ComponentName.
        Intent intent = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(pkg, pkg + ".Share"));
        new ShareToAppClickReceiver().onReceive(ctx, intent);
    }

    @Test
    public void chosenAppIsRecorded() {
        Context ctx = RuntimeEnvironment.getApplication();
        // An intent without a chosen component is accepted and adds nothing, as the expected list
        // shows.
        new ShareToAppClickReceiver().onReceive(ctx, new Intent());
        chose(ctx, "com.whatsapp");
        chose(ctx, "org.telegram");
        assertEquals("org.telegram,com.whatsapp,",
                ctx.getSharedPreferences("socials_repo", 0).getString("shareRecentItems", null));
    }

    @Test
    public void appChosenAgainMovesToTheFrontOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        chose(ctx, "com.whatsapp");
        chose(ctx, "org.telegram");
        chose(ctx, "com.whatsapp");
        // No entries from the previous test remain, because Robolectric gives each test fresh
        // preferences.
        assertEquals("com.whatsapp,org.telegram,",
                ctx.getSharedPreferences("socials_repo", 0).getString("shareRecentItems", null));
    }
}
