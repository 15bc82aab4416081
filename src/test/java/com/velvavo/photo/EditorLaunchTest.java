/*
 * Robolectric tests that start the image editor activity through Launch and check whether it opens
 * or finishes. A new project gets a folder under .drafts holding the chosen picture. Drafts with
 * no media or with broken JSON make the editor finish, and the draft file is left untouched.
 * Pictures arriving by ACTION_SEND, by ACTION_VIEW or from another app's content provider open the
 * editor, while a file inside the app's own data makes it finish.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** The editor's start: its project folder, the draft it refuses, and pictures handed in by other apps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorLaunchTest {

    /**
     * A new temporary folder per test; its root serves as the launch host and holds the test
     * pictures.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Points Launch at the temporary folder and sets the editor class on the intent, so every test
     * starts the same activity from its own intent.
     */
    ImageEditorActivity start(Intent intent) throws Exception {
        Launch.host(temp.getRoot());
        intent.setClass(RuntimeEnvironment.getApplication(), ImageEditorActivity.class);
        ImageEditorActivity editor = Launch.startEditor(intent);
        return editor;
    }

    @Test
    public void newProjectGetsAFolderUnderDraftsAndThePicture() throws Exception {
        // Creates a picture file in the temporary folder to open as the project's only media.
        File file = Editors.picture(temp, "photo.png", 0xffe04030);
        Launch.host(temp.getRoot());
        ImageEditorActivity editor = Launch.openEditor(Launch.startMain(), file);

        assertFalse(editor.isFinishing());
        // The project folder must sit directly under .drafts in the app's files directory.
        assertEquals(new File(editor.getFilesDir(), ".drafts"), editor.projectManager.projectDir.getParentFile());
        assertEquals(1, editor.projectManager.project.medias().size());
        assertEquals(Uri.fromFile(file).toString(), editor.projectManager.currentMedia().getUri());
    }

    /**
     * Writes the given text as vid_draft.txt of a project named broken and opens that project;
     * mkdirs must succeed, so the folder must not exist yet.
     */
    void draftIsRejected(String draft) throws Exception {
        File project = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".drafts/broken");
        assertTrue(project.mkdirs());
        try (FileWriter out = new FileWriter(new File(project, "vid_draft.txt"))) {
            out.write(draft);
        }
        ImageEditorActivity editor = start(new Intent().putExtra("project_name", "broken"));

        assertTrue(editor.isFinishing());
        // The rejected draft must still hold exactly the text that was written.
        assertEquals(draft, new String(Files.readAllBytes(new File(project, "vid_draft.txt").toPath()), "UTF-8"));
    }

    @Test
    public void draftWithoutMediaIsRejected() throws Exception {
        // Valid JSON, but the medias list is empty.
        draftIsRejected("{\"medias\":[]}");
    }

    @Test
    public void damagedDraftIsRejected() throws Exception {
        // The JSON is cut off in the middle of the first media entry.
        draftIsRejected("{\"medias\":[{\"uri\":");
    }

    @Test
    public void sharedPictureOpensTheEditor() throws Exception {
        Uri uri = Uri.fromFile(Editors.picture(temp, "shared.png", 0xff30b040));
        ImageEditorActivity editor = start(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri));

        assertFalse(editor.isFinishing());
        assertEquals(uri.toString(), editor.projectManager.currentMedia().getUri());
    }

    @Test
    public void viewedPictureOpensTheEditor() throws Exception {
        Uri uri = Uri.fromFile(Editors.picture(temp, "viewed.png", 0xff3080e0));
        ImageEditorActivity editor = start(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/png"));

        assertFalse(editor.isFinishing());
        assertEquals(uri.toString(), editor.projectManager.currentMedia().getUri());
    }

    /** Another app's provider whose row ids are its own, as the downloads provider's are. */
    public static class Downloads extends ContentProvider {
        /**
         * Static so the test can set the file before Robolectric creates the provider.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with one row over the requested columns: _ID is always 1, SIZE is
            // the file's length, and every other column is null.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.MediaColumns._ID.equals(projection[i]) ? (Object) 1L
                        : MediaStore.MediaColumns.SIZE.equals(projection[i]) ? (Object) file.length() : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens the same file, read-only.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Write operations are not supported and change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pictureFromAnotherAppsProviderIsCopiedNotTakenByItsRowId() throws Exception {
        // A second, black picture is made first; comparing bytes below tells it apart from the
        // shared green one.
        Editors.picture(temp, "gallery.png", 0xff000000);
        File shared = new File(temp.newFolder("downloads"), "shared.png");
        // Moving the picture into its own folder keeps it separate from the temporary folder's
        // other pictures.
        assertTrue(Editors.picture(temp, "shared.png", 0xff30b040).renameTo(shared));
        Downloads.file = shared;
        // The authority matches the content URI below, so the editor's reads reach this provider.
        Robolectric.setupContentProvider(Downloads.class, "app.test.downloads");
        ImageEditorActivity editor = start(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://app.test.downloads/all_downloads/1")));

        assertFalse(editor.isFinishing());
        Uri opened = Uri.parse(editor.projectManager.currentMedia().getUri());
        // The editor must hold a file copy, not the content URI, and that copy must match the
        // shared picture byte for byte.
        assertEquals("file", opened.getScheme());
        assertArrayEquals(Files.readAllBytes(shared.toPath()), Files.readAllBytes(new File(opened.getPath()).toPath()));
    }

    @Test
    public void fileInsideTheAppsOwnDataIsRefused() throws Exception {
        // A picture placed inside the app's files directory, which the editor is expected to
        // refuse by finishing.
        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "own.png");
        own.getParentFile().mkdirs();
        assertTrue(Editors.picture(temp, "x.png", 0xff000000).renameTo(own));
        ImageEditorActivity editor = start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(own), "image/png"));

        assertTrue(editor.isFinishing());
    }
}
