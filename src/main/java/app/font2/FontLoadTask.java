/*
 * Runs on a background thread: refreshes the stored Google font list if needed, then loads it into
 * FontUtils' in-memory list.
 */
package app.font2;

import android.os.AsyncTask;

public final class FontLoadTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] params) {
        GoogleFontsCache.fetchGoogleFonts();
        FontUtils.getCachedGoogleFonts();

        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
    }
}
