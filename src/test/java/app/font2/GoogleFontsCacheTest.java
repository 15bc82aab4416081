/*
 * Checks GoogleFontsCache and FontCacheLoader against a local HTTP server on the web-fonts path: a
 * list of 501 families is written to the file at getRspAllPath and turned into g_fonts items, that
 * file is reused until it is more than 30 days old, and a list of 500 or a failed connection
 * leaves the family_names string-array resource as the list.
 */
package app.font2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.editor3.FontCacheLoader;
import app.util.AppPaths;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Google Fonts list: fetched from the web-fonts API (here a local stand-in), kept 30 days, bundled names as fallback. */
@RunWith(RobolectricTestRunner.class)
public class GoogleFontsCacheTest {

    HttpServer server;
    /**
     * Counts requests that reached the server, which tells a fresh download apart from a read of
     * the stored file.
     */
    final AtomicInteger requests = new AtomicInteger();
    /**
     * Body the server returns; each test sets it before the first request.
     */
    String answer;

    @Before
    public void serve() throws Exception {
        AppPaths.cachedFilesDir = null;
        FontUtils.cachedGoogleFonts = null;
        // Port 0 lets the system pick a free port, which is read back below to build apiBase.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/webfonts/v1/webfonts", exchange -> {
            requests.incrementAndGet();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        GoogleFontsCache.apiBase = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        // Restores the public endpoint and clears the list cache so later tests start fresh.
        GoogleFontsCache.apiBase = "https://www.googleapis.com";
        FontUtils.cachedGoogleFonts = null;
    }

    static String list(int count) {
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"family\":\"Family ").append(i)
                    .append("\",\"category\":\"serif\",\"subsets\":[\"latin\"],\"files\":{\"regular\":\"http://f/").append(i).append(".ttf\"}}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void catalogueLoadFetchesTheListAndKeepsItForThirtyDays() throws Exception {
        answer = list(501);
        new FontCacheLoader().call();

        List<FontItem> fonts = FontUtils.getCachedGoogleFonts();
        assertEquals(501, fonts.size());
        assertEquals("Family 0", fonts.get(0).familyName);
        assertEquals("g_fonts", fonts.get(0).category);
        assertEquals("http://f/0.ttf", fonts.get(0).fontUrl);
        File stored = new File(AppPaths.getRspAllPath());
        assertTrue(stored.isFile());

        // Within 30 days the stored file answers, so the request count stays at 1; backdating it
        // 31 days makes the next fetch go to the server.
        GoogleFontsCache.fetchGoogleFonts();
        assertEquals(1, requests.get());
        assertTrue(stored.setLastModified(System.currentTimeMillis() - 31L * 24 * 3600 * 1000));
        GoogleFontsCache.fetchGoogleFonts();
        assertEquals(2, requests.get());
    }

    @Test
    public void aShortOrFailedListLeavesTheBundledNames() throws Exception {
        answer = list(500);
        new FontCacheLoader().call();

        // 500 items are too few to be stored, so the bundled names are used instead.
        assertTrue(!new File(AppPaths.getRspAllPath()).exists());
        List<FontItem> fonts = FontUtils.getCachedGoogleFonts();
        String[] bundled = app.App.appContext.getResources().getStringArray(com.text.photoeditor.R.array.family_names);
        assertEquals(bundled.length, fonts.size());
        assertEquals(bundled[0], fonts.get(0).familyName);
        assertEquals("g_fonts", fonts.get(0).category);

        FontUtils.cachedGoogleFonts = null;
        // The socket is bound and closed at once, leaving a port nothing listens on, so the next
        // fetch fails to connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            GoogleFontsCache.apiBase = "http://127.0.0.1:" + closed.getLocalPort();
        }
        new FontCacheLoader().call();
        assertEquals(bundled.length, FontUtils.getCachedGoogleFonts().size());
    }
}
