/*
 * File-system helpers: copying files and streams, a cancellable stream write, recursive delete and
 * size, font file discovery, EXIF rotation lookup, and whole-file text read and write. Streams
 * that these methods close are passed to IoUtils.closeQuietly in finally blocks, so the close runs
 * whether or not the operation throws.
 */
package app.util;

import android.media.ExifInterface;
import android.os.Environment;

import io.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;

public final class FileUtils {

    public static void copyFile(File source, File destination) throws IOException {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;

        try {
            inputStream = new FileInputStream(source);
            outputStream = new FileOutputStream(destination);
            sourceChannel = inputStream.getChannel();
            destinationChannel = outputStream.getChannel();

            // Copies at most source.length() bytes, starting at destination position 0;
            // FileOutputStream has already truncated the destination on open.
            destinationChannel.transferFrom(sourceChannel, 0, source.length());
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(sourceChannel);
            IoUtils.closeQuietly(destinationChannel);
        }
    }

    /**
     * Both streams are closed at the end, including the caller's output stream, so neither can be
     * reused afterwards.
     */
    public static void copyStream(InputStream content, FileOutputStream out) throws IOException {
        try {
            byte[] buf = new byte[1024];
            int bytesRead;

            // read returns -1 at end of stream, which ends the loop; a return of 0 keeps it
            // looping.
            while ((bytesRead = content.read(buf)) >= 0) {
                out.write(buf, 0, bytesRead);
            }
        } finally {
            IoUtils.closeQuietly(content);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * isCancelled is a one-element flag the caller can set while the copy runs; it is checked
     * after each 1024-byte read, before the write. Returns true only when the whole stream was
     * copied. On cancel or IOException it returns false, and bytes already written stay in the
     * file. The input stream is not closed here.
     */
    public static boolean writeStreamCancellable(File file, InputStream content, boolean[] isCancelled) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);

            byte[] buf = new byte[1024];
            int len;

            while ((len = content.read(buf)) != -1) {
                if (isCancelled[0]) return false;
                out.write(buf, 0, len);
            }
            return true;
        } catch(IOException ignore) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static void deleteRecursively(File path) {
        // The double negation means "exists", so plain files and missing paths are left untouched.
        if ((!path.exists() == false) && path.isDirectory()) {
            File[] childFiles = path.listFiles();
            if (childFiles != null) {
                for (File child : childFiles) {
                    if (child.isDirectory()) {
                        deleteRecursively(new File(child.getPath()));
                    } else {
                        child.delete();
                    }
                }
            }
            // Children are deleted first because File.delete only removes an empty directory; the
            // results of delete are not checked.
            path.delete();
        }
    }

    /**
     * fileName is used as a full path, not resolved against external storage; the storage
     * directory is checked only for existence and write access. Throws IOException if the file is
     * missing.
     */
    public static void deleteExternalFile(String fileName) throws Exception {
        File externalDir = Environment.getExternalStorageDirectory();

        if (externalDir.exists() && externalDir.canWrite()) {
            File fileToDelete = new File(fileName);

            if (fileToDelete.exists()) {
                fileToDelete.delete();
                return;
            } else {
                throw new IOException("File not exists");
            }
        } else {
            throw new Exception("Sd card not exist, or not available");
        }
    }

    /**
     * Walks dir recursively and appends files ending in .ttf or .otf in any letter case. A file is
     * skipped when its bare name is in loadedFonts, so a listed name is skipped in every folder.
     */
    public static void collectFontFiles(File dir, ArrayList results, HashSet loadedFonts) {
        if (dir == null) return;

        File[] files = dir.listFiles();
        if (files == null) return;

        for (File f : files) {
            if (f.isDirectory()) {
                collectFontFiles(f, results, loadedFonts);
            } else {
                if (loadedFonts.contains(f.getName())) continue;

                String nameLower = f.getName().toLowerCase();

                if (nameLower.endsWith(".ttf") || nameLower.endsWith(".otf")) {
                    results.add(f);
                }
            }
        }
    }

    public static int getExifRotation(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);

            // Maps EXIF orientation to degrees: 6 gives 90, 3 gives 180 and 8 gives 270, while 1,
            // mirrored values or a missing tag give 0.
            int attribute = exif.getAttributeInt("Orientation", 1);
            if (attribute == 6) {
                return 90;
            }
            if (attribute == 3) {
                return 180;
            }
            return attribute == 8 ? 270 : 0;
        } catch (Exception e) {
            AppPaths.logError("getExifRotation", e);
            return 0;
        }
    }

    public static long sizeOf(File file) {
        // A missing file gives 0. A directory is summed recursively over file lengths, e.g. a
        // folder holding a 10-byte and a 20-byte file gives 30.
        if (!file.exists() == false) {
            long size = 0L;
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File f : children) {
                        size += f.isDirectory() ? sizeOf(f) : f.length();
                    }
                }
            } else {
                size = file.length();
            }
            return size;
        }
        return 0L;
    }

    public static String readFileToString(File file) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            String path = file.getAbsolutePath();
            reader = new BufferedReader(new FileReader(path));

            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets a trailing "\n", so "\r\n" endings come
                // back as "\n".
                sb.append(line).append("\n");
            }
            return sb.toString();
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    public static void writeStringToFile(File file, String content) throws IOException {
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            if (!file.exists()) {
                // Missing parent folders are created before the file itself.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // FileWriter truncates, so content replaces whatever the file held.
            fw = new FileWriter(file.getAbsoluteFile());
            bw = new BufferedWriter(fw);
            bw.write(content);
            bw.flush();
        } finally {
            IoUtils.closeQuietly(fw);
            IoUtils.closeQuietly(bw);
        }
    }

}
