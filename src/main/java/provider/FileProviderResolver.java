/*
 * Resolves content uris of one FileProvider authority back to files on disk. forAuthority is the
 * only way to build an instance: it reads the provider's paths XML once and fills roots with a
 * directory for each named entry. toFile then uses the uri's first path segment as the key into
 * roots and appends the decoded remainder. It checks that the canonical result still lies within
 * that root's canonical directory.
 */
package provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Environment;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Maps a FileProvider content uri back to its file, the way FileProvider's own path strategy
 * does: the provider's paths XML ("android.support.FILE_PROVIDER_PATHS") names a root for each
 * first path segment of the uri.
 */
public final class FileProviderResolver {

    private static final String META_DATA = "android.support.FILE_PROVIDER_PATHS";

    private final String authority;
    /**
     * Maps each root name to its directory; if a name is listed twice, the later entry wins
     * because put overwrites.
     */
    private final HashMap<String, File> roots = new HashMap<>();

    private FileProviderResolver(String authority) {
        this.authority = authority;
    }

    /** Reads the paths XML of the provider with {@code authority}; throws when there is none. */
    public static FileProviderResolver forAuthority(Context context, String authority) throws IOException {
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA is needed so the returned info carries the meta-data that loadXmlMetaData
        // reads.
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("No provider for " + authority);
        }
        XmlResourceParser parser = info.loadXmlMetaData(pm, META_DATA);
        if (parser == null) {
            throw new IllegalArgumentException("Missing " + META_DATA + " meta-data");
        }
        FileProviderResolver resolver = new FileProviderResolver(authority);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Every start tag is examined, including the enclosing element; tags unknown to
                // baseFor yield null and are skipped, as are entries without a name or whose base
                // directory is unavailable (the external directories can be null).
                if (type != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                String path = parser.getAttributeValue(null, "path");
                File base = baseFor(context, tag);
                if (base != null && name != null) {
                    resolver.roots.put(name, path == null ? base : new File(base, path));
                }
            }
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IOException(e);
        } finally {
            // Runs after a successful parse and after a parse failure alike, so the parser is
            // always closed.
            parser.close();
        }
        return resolver;
    }

    private static File baseFor(Context context, String tag) {
        switch (tag) {
            case "root-path":
                return new File("/");
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            case "external-path":
                return Environment.getExternalStorageDirectory();
            case "external-files-path":
                return context.getExternalFilesDir(null);
            case "external-cache-path":
                return context.getExternalCacheDir();
            default:
                return null;
        }
    }

    /** The file behind {@code uri}; throws when the uri names no known root or leaves it. */
    public File toFile(Uri uri) throws IOException {
        if (!authority.equals(uri.getAuthority())) {
            throw new IllegalArgumentException("Not a uri of " + authority);
        }
        String path = uri.getEncodedPath();
        if (path == null || path.length() < 2) {
            throw new IllegalArgumentException("No path in " + uri);
        }
        // Example: encoded path "/my_images/a%20b.png" gives split 10, tag "my_images" and rest "a
        // b.png"; "/my_images" alone has no second slash, so rest is empty and the root itself is
        // returned.
        int split = path.indexOf('/', 1);
        String tag = Uri.decode(path.substring(1, split < 0 ? path.length() : split));
        String rest = split < 0 ? "" : Uri.decode(path.substring(split + 1));
        File root = roots.get(tag);
        if (root == null) {
            throw new IllegalArgumentException("Unknown root " + tag);
        }
        // Canonical forms resolve ".." and symlinks before the check; the prefix gets a trailing
        // slash so root /data/files does not accept /data/files2, while a root of "/" already ends
        // in one.
        File file = new File(root, rest).getCanonicalFile();
        String base = root.getCanonicalPath();
        if (!file.getPath().equals(base) && !file.getPath().startsWith(base.endsWith("/") ? base : base + "/")) {
            throw new SecurityException("Resolved path leaves its root");
        }
        return file;
    }
}
