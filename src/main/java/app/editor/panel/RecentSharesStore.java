/*
 * Keeps recent share names as one comma-separated string in shared preferences, newest first.
 */
package app.editor.panel;

import android.content.Context;
import android.content.SharedPreferences;

import app.App;

public final class RecentSharesStore {
    public static void addRecentShare(String name) {
        SharedPreferences sharedPreference = App.context.getSharedPreferences("socials_repo", Context.MODE_PRIVATE);
        String recent = sharedPreference.getString("shareRecentItems", "");
        int indexOf = recent.indexOf(name);
        // A name already at the front leaves the list unchanged.
        if (indexOf == 0) {
            return;
        }
        if (indexOf > -1) {
            // Adding "b" to "a,b,c," cuts "b," out, giving "a,c,", and the result is then
            // "b,a,c,".
            recent = recent.substring(0, indexOf)
                     + recent.substring(name.length() + indexOf + 1);
        }
        sharedPreference.edit().putString("shareRecentItems", name + "," + recent).apply();
    }
}
