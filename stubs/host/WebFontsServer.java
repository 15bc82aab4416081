package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the web-fonts list server (the Google Fonts developer API at GoogleFontsCache.apiBase, and the
 * font files it links to), which can't be had here. It serves one folder's font files (.ttf, .otf) over HTTP on
 * localhost: GET /webfonts/v1/webfonts gives the list in the API's form (one item per family, sorted by family,
 * with its category, subsets and files by variant, each file at /s/NAME of this server), and GET /s/NAME gives the
 * file. Everything listed is read from the fonts' own tables: the family from `name` (ID 16, else 1), the variant
 * from OS/2 usWeightClass and the italic bit of fsSelection (a font of normal usWidthClass before a narrower one),
 * the subsets from the characters that the `cmap` covers, the category from post.isFixedPitch (monospace), else OS/2
 * sFamilyClass, else the PANOSE family and serif style; a font whose tables name no category is listed without one.
 * Nothing in the app starts it: the launcher and the tests do, and point fonts.api.base at it.
 */
public final class WebFontsServer {

    /** Subset names of the list and characters that a font must cover to have them. */
    static final String[][] SUBSETS = {
            {"latin", "AZaz"}, {"latin-ext", "\u0100\u0141\u0151\u017e"}, {"cyrillic", "\u0410\u042f\u0430\u044f"},
            {"greek", "\u0391\u03a9\u03b1\u03c9"}, {"vietnamese", "\u0102\u0111\u01a0\u01af\u1ea1"},
            {"arabic", "\u0627\u0628\u064a"}, {"hebrew", "\u05d0\u05ea"}, {"thai", "\u0e01\u0e2e"},
            {"devanagari", "\u0905\u0915\u0939"}, {"korean", "\uac00\ud7a3"}, {"japanese", "\u3042\u30a2"}};

    private WebFontsServer() {
    }

    /** Starts serving the folder on a free port of the loopback address; the list's base URL is base(server). */
    public static HttpServer start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = base(server);
        // Query parameters are ignored: no key is needed and the list is always sorted by family,
        // whereas the Google Fonts API requires a key and takes other sort orders.
        server.createContext("/webfonts/v1/webfonts", exchange -> {
            try {
                send(exchange, 200, "application/json; charset=utf-8", list(folder, base).getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/s/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                send(exchange, 200, "font/" + extension(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    public static String base(HttpServer server) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    /** The list of the folder's fonts, one item per family. */
    static String list(File folder, String base) throws IOException, JSONException {
        Map<String, List<Font>> families = new TreeMap<>();
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String ext = extension(file.getName());
            if (file.isFile() && (ext.equals("ttf") || ext.equals("otf"))) {
                try {
                    Font font = new Font(file);
                    families.computeIfAbsent(font.family, family -> new ArrayList<>()).add(font);
                } catch (IOException | RuntimeException e) {
                    // not a font whose tables this server can read: not listed
                }
            }
        }
        JSONArray items = new JSONArray();
        for (Map.Entry<String, List<Font>> family : families.entrySet()) {
            JSONObject item = new JSONObject().put("family", family.getKey());
            Set<String> subsets = new LinkedHashSet<>();
            JSONObject urls = new JSONObject();
            // Fonts of normal width first: a variant's file is the first font of that variant.
            family.getValue().sort(Comparator.comparing((Font font) -> font.width != 5).thenComparing(font -> font.file.getName()));
            for (Font font : family.getValue()) {
                if (!item.has("category") && font.category != null) {
                    item.put("category", font.category);
                }
                subsets.addAll(font.subsets);
                if (!urls.has(font.variant)) {
                    urls.put(font.variant, base + "/s/" + URLEncoder.encode(font.file.getName(), "UTF-8").replace("+", "%20"));
                }
            }
            // Items hold only family, category, subsets and files, without the kind, variants,
            // version and lastModified fields that the Google Fonts API gives.
            items.put(item.put("subsets", new JSONArray(subsets)).put("files", urls));
        }
        return new JSONObject().put("items", items).toString();
    }

    /** What the list says of one font file, read from its tables. */
    static final class Font {
        final File file;
        final String family;
        final String variant;
        final int width;
        final String category;
        final List<String> subsets = new ArrayList<>();

        Font(File file) throws IOException {
            this.file = file;
            ByteBuffer font;
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                font = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, in.length());
            }
            ByteBuffer name = table(font, "name");
            ByteBuffer os2 = table(font, "OS/2");
            ByteBuffer post = table(font, "post");
            family = family(name);
            int weight = os2.getShort(4) & 0xffff;
            width = os2.getShort(6);
            boolean italic = (os2.getShort(62) & 1) != 0;
            variant = weight == 400 ? italic ? "italic" : "regular" : weight + (italic ? "italic" : "");
            category = category(os2, post);
            List<int[]> ranges = ranges(table(font, "cmap"));
            for (String[] subset : SUBSETS) {
                if (subset[1].chars().allMatch(c -> ranges.stream().anyMatch(r -> r[0] <= c && c <= r[1]))) {
                    subsets.add(subset[0]);
                }
            }
        }

        /** The table of that tag, from the font's table directory. */
        static ByteBuffer table(ByteBuffer font, String tag) throws IOException {
            int count = font.getShort(4) & 0xffff;
            for (int i = 0; i < count; i++) {
                int record = 12 + 16 * i;
                byte[] name = new byte[4];
                for (int b = 0; b < 4; b++) {
                    name[b] = font.get(record + b);
                }
                if (tag.equals(new String(name, StandardCharsets.ISO_8859_1))) {
                    ByteBuffer table = font.duplicate();
                    table.position(font.getInt(record + 8)).limit(font.getInt(record + 8) + font.getInt(record + 12));
                    return table.slice();
                }
            }
            throw new IOException("no " + tag + " table");
        }

        /** The typographic family (name ID 16), else the family (ID 1); Unicode or US English Windows names first. */
        static String family(ByteBuffer name) throws IOException {
            int count = name.getShort(2) & 0xffff;
            int strings = name.getShort(4) & 0xffff;
            String best = null;
            int bestRank = -1;
            for (int i = 0; i < count; i++) {
                int record = 6 + 12 * i;
                int platform = name.getShort(record) & 0xffff;
                int language = name.getShort(record + 4) & 0xffff;
                int id = name.getShort(record + 6) & 0xffff;
                int rank = (id == 16 ? 4 : 0) + (platform == 0 || platform == 3 && language == 0x409 ? 2 : 0)
                        + (platform == 1 ? 0 : 1);
                if (id != 1 && id != 16 || rank <= bestRank) {
                    continue;
                }
                byte[] text = new byte[name.getShort(record + 8) & 0xffff];
                ByteBuffer at = name.duplicate();
                at.position(strings + (name.getShort(record + 10) & 0xffff));
                at.get(text);
                best = new String(text, platform == 1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE);
                bestRank = rank;
            }
            if (best == null || best.trim().isEmpty()) {
                throw new IOException("no family name");
            }
            return best.trim();
        }

        static String category(ByteBuffer os2, ByteBuffer post) {
            if (post.getInt(12) != 0) {
                return "monospace";
            }
            int familyClass = os2.get(30);
            if (familyClass >= 1 && familyClass <= 7 && familyClass != 6) {
                return "serif";
            } else if (familyClass == 8) {
                return "sans-serif";
            } else if (familyClass == 9) {
                return "display";
            } else if (familyClass == 10) {
                return "handwriting";
            }
            int panoseFamily = os2.get(32);
            int serifStyle = os2.get(33);
            if (panoseFamily == 3) {
                return "handwriting";
            } else if (panoseFamily == 4) {
                return "display";
            } else if (panoseFamily == 2 && serifStyle >= 2 && serifStyle <= 10) {
                return "serif";
            } else if (panoseFamily == 2 && serifStyle >= 11 && serifStyle <= 15) {
                return "sans-serif";
            }
            return null;
        }

        /** The character ranges of the font's format 4 (BMP) character map. */
        static List<int[]> ranges(ByteBuffer cmap) {
            List<int[]> ranges = new ArrayList<>();
            int count = cmap.getShort(2) & 0xffff;
            for (int i = 0; i < count; i++) {
                int platform = cmap.getShort(4 + 8 * i) & 0xffff;
                int offset = cmap.getInt(8 + 8 * i);
                if (platform != 0 && platform != 3 || (cmap.getShort(offset) & 0xffff) != 4) {
                    continue;
                }
                int segments = (cmap.getShort(offset + 6) & 0xffff) / 2;
                for (int s = 0; s < segments; s++) {
                    int end = cmap.getShort(offset + 14 + 2 * s) & 0xffff;
                    int start = cmap.getShort(offset + 16 + 2 * segments + 2 * s) & 0xffff;
                    ranges.add(new int[] {start, end});
                }
                break;
            }
            return ranges;
        }
    }
}
