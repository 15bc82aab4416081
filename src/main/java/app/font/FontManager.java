/*
 * Static helpers that wire up font loading. createLoader builds a FontLoader from a font item with
 * a provider query, a cache file and a handler. The HTTP client and request builder serve
 * FontLoader's download path. buildFontUri runs a one-off blocking provider query.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import app.App;
import app.font2.FontItem;
import app.util.AppPaths;
import com.text.photoeditor.R;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class FontManager {
   /**
    * Created lazily by getClient and then reused for every request.
    */
   public static OkHttpClient client;

   public static FontLoader createLoader(boolean limitSize, FontItem item, Context context, FontsContractCompat.FontRequestCallback callback) {
      String familyName = item.familyName;
      String fontUrl = item.fontUrl;
      // For family Abc the query is "name=Abc&weight=400&width=100.0&italic=0.0&besteffort=true",
      // since the float and Boolean values concatenate as 100.0, 0.0 and true.
      FontRequest query = fontRequest("name=" + familyName + "&weight=" + 400 + "&width=" + 100.0F + "&italic=" + 0.0F + "&besteffort=" + Boolean.TRUE);
      // The no-argument Handler binds to the calling thread's Looper. createLoader must therefore
      // run on a thread that has one, and results are posted back to that thread.
      Handler handler = new Handler();
      File cacheFile = AppPaths.getTempFontFile(familyName);
      return new FontLoader(familyName, fontUrl, context, limitSize, item, cacheFile, handler, callback, query);
   }

   public static Request buildRequest(String url) {
      Request.Builder builder = new Request.Builder();
      builder.url(url);
      CacheControl.Builder cacheControl = new CacheControl.Builder();
      // noCache and noStore make OkHttp neither answer from nor write to its HTTP cache, so each
      // font download goes to the network.
      cacheControl.noCache();
      cacheControl.noStore();
      builder.cacheControl(cacheControl.build());
      return builder.build();
   }

   public static Uri buildFontUri(String familyName) {
      FontRequest query = fontRequest("name=" + familyName + "&weight=" + 400 + "&width=" + 100.0F + "&italic=" + 0.0F + "&besteffort=" + Boolean.TRUE);

      try {
         // Returns the URI of the first font found, or null if the provider returns no fonts.
         FontsContractCompat.FontInfo[] fonts = FontsContractCompat.fetchFonts(App.context, null, query).getFonts();
         return fonts == null || fonts.length == 0 ? null : fonts[0].getUri();
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         return null;
      }
   }

   public static OkHttpClient getClient() {
      if (client == null) {
         OkHttpClient.Builder builder = new OkHttpClient.Builder();
         TimeUnit unit = TimeUnit.SECONDS;
         // The two timeout lengths are not in the code; OkHttp's 10 s default is set explicitly.
         builder.connectTimeout(10, unit);
         builder.readTimeout(10, unit);
         client = builder.build();
      }

      return client;
   }

   /**
    * Query of the Google Play services font provider, whose package must be signed with one of its
    * published certificates (R.array.com_google_android_gms_fonts_certs).
    */
   public static FontRequest fontRequest(String query) {
      return new FontRequest("com.google.android.gms.fonts", "com.google.android.gms", query,
              R.array.com_google_android_gms_fonts_certs);
   }

   /**
    * Marker type that FontLoader implements; it adds nothing to Runnable.
    */
   public interface Task extends Runnable {
   }
}
