package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import app.App;
import app.font2.FontItem;
import app.util.AppPaths;

import kb.t_2;
import kb.w_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Builds font provider queries and the shared HTTP client for font downloads.
 */
public final class FontManager {
   public static t_2 client;

   /**
    * The Handler is created on the calling thread, so the callback runs on that thread's looper.
    */
   public static FontLoader createLoader(boolean limitSize, FontItem item, Context context, c0.m_2 callback) {
      String familyName = item.familyName;
      String fontUrl = item.fontUrl;
      // Every query asks for weight 400, width 100, upright style and best-effort matching.
      c0.e_2 query = new c0.e_2("name=" + familyName + "&weight=" + 400 + "&width=" + 100.0F + "&italic=" + 0.0F + "&besteffort=" + Boolean.TRUE);
      Handler handler = new Handler();
      File cacheFile = AppPaths.getTempFontFile(familyName);
      return new FontLoader(familyName, fontUrl, context, limitSize, item, cacheFile, handler, callback, query);
   }

   public static w_2 buildRequest(String url) {
      w_2.a_2 builder = new w_2.a_2();
      builder.f(url);
      kb.d_2.a_2 cacheControl = new kb.d_2.a_2();
      cacheControl.a = true;
      cacheControl.b = true;
      builder.b(new kb.d_2(cacheControl));
      return builder.a();
   }

   public static Uri buildFontUri(String familyName) {
      c0.e_2 query = new c0.e_2("name=" + familyName + "&weight=" + 400 + "&width=" + 100.0F + "&italic=" + 0.0F + "&besteffort=" + Boolean.TRUE);

      try {
         // Returns the URI of the first font found and fails if the provider returns no fonts.
         return c0.d_2.a(App.context, query).b[0].a;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * The client is created lazily and is not synchronized, so concurrent first calls may each
    * build one.
    */
   public static t_2 getClient() {
      if (client == null) {
         t_2.b_2 builder = new t_2.b_2();
         TimeUnit unit = TimeUnit.SECONDS;
         builder.t = lb.c_2.d(unit);
         builder.u = lb.c_2.d(unit);
         client = new t_2(builder);
      }

      return client;
   }

   public interface Task extends Runnable {
   }
}
