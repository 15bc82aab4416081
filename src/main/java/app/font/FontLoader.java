/*
 * Loads the typeface for one font item and reports it to a FontsContractCompat callback through
 * tasks posted on the handler. run() first reuses a non-empty cache file and then asks the font
 * provider. Every provider failure goes to finish(code), which for code 1 downloads the font file
 * from fileName over HTTP into the cache file before giving up. Both methods block on disk,
 * network or provider calls, so they belong off the main thread.
 */
package app.font;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import app.font2.FontItem;
import io.IoUtils;
import app.util.ContextUtils;
import app.util.FileUtils;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class FontLoader implements FontManager.Task {
   public final File cacheFile;
   /**
    * Single-element array so the same flag object can be handed to
    * FileUtils.writeStreamCancellable. Once cancelled[0] is true, finish returns without posting
    * anything to the callback.
    */
   public final boolean[] cancelled;
   public final FontsContractCompat.FontRequestCallback callback;
   public final Context context;
   public final String familyName;
   public final String fileName;
   public final Handler handler;
   /**
    * When true, a download whose Content-Length exceeds the network-dependent cap is not fetched.
    */
   public final boolean limitSize;
   public final FontRequest query;
   public final FontItem request;

   public FontLoader(String familyName, String fileName, Context context, boolean limitSize, FontItem request, File cacheFile, Handler handler, FontsContractCompat.FontRequestCallback callback, FontRequest query) {
      this.familyName = familyName;
      this.fileName = fileName;
      this.context = context;
      this.limitSize = limitSize;
      this.request = request;
      this.cacheFile = cacheFile;
      this.handler = handler;
      this.callback = callback;
      this.query = query;
      this.cancelled = new boolean[]{false};
   }

   // Code 1 means the font has to be downloaded; any other code is passed to the callback.
   public final void finish(int code) {
      boolean[] cancelled = this.cancelled;
      if (cancelled[0]) {
         return;
      }

      FontsContractCompat.FontRequestCallback callback = this.callback;
      Handler handler = this.handler;
      Context context = this.context;
      // Only code 1 tries the download, and only with a non-empty file URL and storage access;
      // every other case goes straight to the failure post at the end.
      if (code == 1 && !TextUtils.isEmpty(this.fileName) && ContextUtils.hasStorageAccess(context)) {
         Response response = null;

         try {
            OkHttpClient client = FontManager.getClient();
            Request httpRequest = FontManager.buildRequest(this.fileName);
            response = client.newCall(httpRequest).execute();
            int status = response.code();
            // Non-2xx responses, a null body and any exception fall through to the failure post
            // with the original code 1.
            if (status >= 200 && status < 300) {
               ResponseBody body = response.body();
               if (body != null) {
                  ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
                  // A larger download is allowed on Wi-Fi
                  long maxSize = connectivity != null && connectivity.getNetworkInfo(1) != null && connectivity.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED ? 4194304L : 2097152L;
                  String lengthHeader = response.header("Content-Length");
                  long length;
                  // A missing or unparsable header gives -1, which never exceeds the cap, so
                  // downloads of unknown size are not blocked.
                  if (!TextUtils.isEmpty(lengthHeader)) {
                     try {
                        length = Long.parseLong(lengthHeader);
                     } catch (NumberFormatException e) {
                        length = -1L;
                     }
                  } else {
                     length = -1L;
                  }

                  // Example: a Content-Length of 3000000 is above the 2097152 mobile cap but below
                  // the 4194304 Wi-Fi cap. On mobile, the size is stored in request.timestamp and
                  // a local "font_result" broadcast names the family, and the callback is not
                  // called on this path.
                  if (this.limitSize && length > maxSize) {
                     this.request.timestamp = length;
                     Intent intent = new Intent("font_result");
                     intent.putExtra("family_name", this.familyName);
                     LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(intent));
                     return;
                  }

                  File file = this.cacheFile;
                  InputStream stream = body.byteStream();
                  Typeface typeface = null;
                  if (file != null) {
                     try {
                        // createNewFile returns false when the file already exists, so an existing
                        // file is deleted rather than overwritten. A false result from the write
                        // also deletes the file.
                        if (file.createNewFile() && FileUtils.writeStreamCancellable(file, stream, cancelled)) {
                           typeface = Typeface.createFromFile(file.getPath());
                        } else {
                           file.delete();
                        }
                     } catch (RuntimeException | IOException e) {
                        file.delete();
                     }
                  }

                  if (typeface != null) {
                     handler.post(new DispatchRunnable(0, callback, typeface));
                     return;
                  }
               }
            }
         } catch (Exception e) {
            e.toString();
         } finally {
            IoUtils.closeQuietly(response);
         }
      }

      // Failure is delivered on the handler's thread with the code finish received, so a failed
      // download reports 1.
      handler.post(() -> {
         callback.onTypefaceRequestFailed(code);
      });
   }

   @Override
   public final void run() {
      File file = this.cacheFile;
      boolean exists = file.exists();
      FontsContractCompat.FontRequestCallback callback = this.callback;
      Handler handler = this.handler;
      Context context = this.context;
      if (exists && file.length() > 0L && ContextUtils.hasStorageAccess(context)) {
         Typeface cached = null;

         try {
            cached = Typeface.createFromFile(file.getPath());
         } catch (Exception e) {
         }

         if (cached != null) {
            handler.post(new DeferredAction(0, callback, cached));
            return;
         }

         // A file that cannot be parsed into a typeface is removed so that a later download can
         // create it again with createNewFile.
         file.delete();
      }

      FontsContractCompat.FontFamilyResult result;
      try {
         result = FontsContractCompat.fetchFonts(context, null, this.query);
      } catch (PackageManager.NameNotFoundException e) {
         this.finish(-1);
         return;
      }

      int status = result.getStatusCode();
      // Status 1 becomes -2, and any other non-zero status, 2 included, becomes -3; a missing
      // provider package above becomes -1.
      if (status != 0) {
         if (status != 1) {
            if (status != 2) {
               this.finish(-3);
               return;
            }

            this.finish(-3);
            return;
         }

         this.finish(-2);
         return;
      }

      FontsContractCompat.FontInfo[] fonts = result.getFonts();
      // A null or empty font list becomes code 1, which sends finish down the HTTP download path.
      if (fonts != null && fonts.length != 0) {
         int count = fonts.length;
         int index = 0;

         while (true) {
            if (index >= count) {
               // Reached only after every font reported result code 0; a null typeface from
               // building maps to -3.
               Typeface typeface = FontsContractCompat.buildTypeface(context, null, fonts);
               if (typeface == null) {
                  this.finish(-3);
                  return;
               }

               handler.post(new UiTask(0, callback, typeface));
               return;
            }

            FontsContractCompat.FontInfo font = fonts[index];
            int resultCode = font.getResultCode();
            // The first font with a non-zero result code stops the scan. Negative codes become -3
            // and positive ones pass through unchanged, so a positive 1 also triggers the
            // download.
            if (resultCode != 0) {
               if (resultCode < 0) {
                  this.finish(-3);
               } else {
                  this.finish(resultCode);
               }

               return;
            }

            ++index;
         }
      } else {
         this.finish(1);
      }
   }
}
