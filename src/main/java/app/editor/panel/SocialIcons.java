/*
 * Maps app package names to icon drawables, filled once when the class loads; the empty key holds
 * the generic share icon.
 */
package app.editor.panel;

import com.text.photoeditor.R;

import app.helpers.MapHelper;

import java.util.HashMap;

public final class SocialIcons {
    public static final HashMap<String, Integer> ICONS_BY_PACKAGE = new HashMap<>();

    static {
        MapHelper.putPairs(R.drawable.ic_fb, ICONS_BY_PACKAGE, "com.facebook.katana", R.drawable.ic_insta,
                "com.instagram.android");
        MapHelper.putPairs(R.drawable.ic_wapp, ICONS_BY_PACKAGE, "com.whatsapp", R.drawable.ic_msnger,
                "com.facebook.orca");
       ICONS_BY_PACKAGE.put("", R.drawable.ic_share_24dp);
    }
}
