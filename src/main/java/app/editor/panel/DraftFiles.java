/*
 * Builds the per-draft folder paths and copies the files that text layers depend on into them. The
 * path helpers only build strings. relocateFonts and copyAllFonts copy files and then rewrite the
 * paths stored on each layer's style or fonts, so a draft points at its own copies. Fonts go to a
 * folder per kind (.rsfu, .rsfe, .rsfg) and textures go to .rstt; getExternalFilesDir is tried
 * first, with AppPaths.getFilesPath as the fallback.
 */
package app.editor.panel;

import app.App;
import app.font.FontManager;
import app.font2.FontItem;
import app.layer.FontSpan;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.util.AppPaths;
import app.util.ArrayUtils;
import app.util.FileUtils;
import com.solsavex.addtext.ui.editor.OverlayController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class DraftFiles {
    /**
     * No name (a layer without that file), URIs and absolute paths pass through unchanged. Other
     * names go under .drafts/<id>/, or under .system3/<id>/ when absolute is true, on external
     * storage.
     */
    public static String resolvePath(String id, String name, boolean absolute) {
        if (name == null || ArrayUtils.isUri(name)) {
            return name;
        }
        if (name.startsWith("/")) {
            return name;
        }
        // For id "42" and name "a.png" this gives ".drafts/42/a.png", or ".system3/42/a.png" when
        // absolute is true, before AppPaths.getExternalPath turns it into a full path.
        if (!absolute) {
            name = ".drafts/" + id + "/" + name;
        } else {
            name = ".system3/" + id + "/" + name;
        }
        return AppPaths.getExternalPath(name);
    }

    public static String getResourceFile(String id, String fileName) {
        String relativePath = ".drafts/" + id + "/.rsfg/" + fileName;
        // getExternalFilesDir returns null when shared storage is unavailable; the path is then
        // built by AppPaths.getFilesPath from the same relative part.
        File dest = App.context.getExternalFilesDir(null);
        if (dest != null) {
            dest = new File(dest, relativePath);
        }
        String absolutePath = dest == null ? AppPaths.getFilesPath(relativePath) : dest.getAbsolutePath();
        return absolutePath;
    }

    public static String getTempPath(String id, String name) {
        return AppPaths.getFilesPath(".drafts/" + id + "/.rstt/") + name;
    }

    /**
     * Despite its name this handles textures: each text layer's texture file is copied into the
     * draft's .rstt folder and its textureFilePath is switched to the copy.
     */
    public static void relocateFonts(String id, ArrayList<OverlayLayer> layers) throws IOException {
        for (OverlayLayer layer : layers) {
            if (layer instanceof TextOverlay) {
                TextOverlayStyle props = ((TextOverlay) layer).style;
                if (props.hasTexture && props.hasTextureFile()) {
                    File original = new File(props.textureFilePath);
                    String destPath = getTempPath(id, original.getName());
                    File copy = new File(destPath);
                    // A texture already at the destination is neither copied nor reassigned, so a
                    // second run over the same draft copies nothing.
                    if (!copy.getAbsolutePath().equals(original.getAbsolutePath())) {
                        // mkdirs creates the .rstt folder before the first copy. An IOException
                        // from the copy stops the loop, and the layers handled before it keep
                        // their new paths.
                        copy.getParentFile().mkdirs();
                        FileUtils.copyFile(original, copy);
                        props.textureFilePath = destPath;
                    }
                } else {
                    // A text layer without a usable texture file ends with a null texture path.
                    props.textureFilePath = null;
                }
            }
        }
    }

    /** Path of a file inside the draft (as getTempPath). */
    public static String pathFor(String id, String name) {
        return getTempPath(id, name);
    }

    /** Same as relocateFonts: texture files are copied into the draft. */
    public static void writeOverlayFiles(String id, ArrayList<OverlayLayer> layers) throws IOException {
        relocateFonts(id, layers);
    }

    /** Same as copyAllFonts: font files are copied into the draft. */
    public static void syncOverlayFiles(String id, List<OverlayLayer> layers) {
        copyAllFonts(id, layers);
    }

    public static String newMediaPath(String id) {
        // The name is the current time in milliseconds under <id>/.rstm/, with no .drafts prefix;
        // two calls in the same millisecond give the same path.
        long now = System.currentTimeMillis();
        return AppPaths.getFilesPath(id + "/.rstm/" + now);
    }

    /**
     * Every branch returns path (null too) unchanged except an absolute path containing target.
     * That one is cut to start at the last occurrence of target.
     */
    public static String resolveSourcePath(String path, String target) {
        if (path == null || ArrayUtils.isUri(path)) {
            return path;
        }
        if (path.startsWith("/") && path.contains(target)) {
            // Only the part from the last match on is kept: "/a/Fonts/b/Fonts/c.ttf" with target
            // "Fonts/" becomes "Fonts/c.ttf".
            int index = path.lastIndexOf(target);
            return path.substring(index);
        }
        if (path.startsWith(target)) {
            return path;
        }
        String fontsDir = AppPaths.getFilesDirPath() + "Fonts/";
        if (path.startsWith(fontsDir)) {
            return path;
        }
        boolean dev = App.enabled;
        return path;
    }

    public static void copyFontFile(String id, FontItem font) throws IOException {
        File source = new File(font.filePath);
        String fileName = source.getName();
        File dest = null;
        String targetPath = null;
        // The folder follows the font's kind: user fonts go to .rsfu, extra_fonts go to .rsfe, and
        // Google fonts go to .rsfg through getResourceFile, each keeping the source file name.
        if (font.isUserFont()) {
            String relativePath = ".drafts/" + id + "/.rsfu/" + fileName;
            File outDir = App.context.getExternalFilesDir(null);
            if (outDir != null) {
                dest = new File(outDir, relativePath);
            }
            targetPath = dest == null ? AppPaths.getFilesPath(relativePath) : dest.getAbsolutePath();
        } else if ("extra_fonts".equals(font.category)) {
            String relativePath = ".drafts/" + id + "/.rsfe/" + fileName;
            File outDir = App.context.getExternalFilesDir(null);
            if (outDir != null) {
                dest = new File(outDir, relativePath);
            }
            targetPath = dest == null ? AppPaths.getFilesPath(relativePath) : dest.getAbsolutePath();
        } else if (font.isGoogleFont()) {
            targetPath = getResourceFile(id, fileName);
        }
        // A font of none of the three kinds leaves targetPath null, and new File then throws
        // NullPointerException; copyAllFonts calls this only for those three kinds.
        File targetFile = new File(targetPath);
        // An existing target with the source's length counts as already copied, so a repeated save
        // skips the copy but still rewrites filePath below.
        if (!targetFile.exists() || targetFile.length() != source.length()) {
            targetFile.getParentFile().mkdirs();
            FileUtils.copyFile(source, targetFile);
        }
        font.filePath = targetPath;
    }

    /**
     * Walks every font span of every text layer and moves its font file into the draft, rewriting
     * font.filePath; asset fonts are left as they are.
     */
    public static void copyAllFonts(String id, List<OverlayLayer> layers) {
        for (OverlayLayer current : layers) {
            if (current instanceof TextOverlay) {
                TextOverlayStyle props = ((TextOverlay) current).style;
                for (FontSpan span : props.fontInfo.ranges) {
                    // The try wraps each span on its own, so one failing font is reported and the
                    // loop goes on to the next.
                    try {
                        FontItem font = span.fontInfo;
                        if (!"assets_fonts".equals(font.category)) {
                            if (font.isUserFont()) {
                                copyFontFile(id, font);
                            } else if ("extra_fonts".equals(font.category)) {
                                copyFontFile(id, font);
                            } else if (font.isGoogleFont()) {
                                // A Google font whose path is a URI or a missing file is rebuilt
                                // into .rsfg under its family name; otherwise its file is copied
                                // like the other kinds.
                                if (ArrayUtils.isUri(font.filePath) || !new File(font.filePath).exists()) {
                                    String resourcePath = getResourceFile(id, font.familyName);
                                    File existingFile = new File(resourcePath);
                                    // A non-empty resource file is reused. An empty or absent one
                                    // is filled from the cached temp font file if that has
                                    // content, or else by streaming from the content URI that
                                    // FontManager builds.
                                    if (!existingFile.exists() || existingFile.length() == 0) {
                                        existingFile.getParentFile().mkdirs();
                                        File tempFile = AppPaths.getTempFontFile(font.familyName);
                                        if (tempFile.exists() && tempFile.length() > 0) {
                                            FileUtils.copyFile(tempFile, existingFile);
                                        } else {
                                            InputStream fontStream = App.context.getContentResolver().openInputStream(FontManager.buildFontUri(font.familyName));
                                            FileUtils.copyStream(fontStream, new FileOutputStream(existingFile));
                                        }
                                    }
                                    font.filePath = resourcePath;
                                } else {
                                    copyFontFile(id, font);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        OverlayController.reportError(ex);
                    }
                }
            }
        }
    }
}
