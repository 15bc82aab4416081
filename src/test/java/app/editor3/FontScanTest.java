package app.editor3;

import static org.junit.Assert.assertArrayEquals;

import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FontScanTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String[] list(FilenameFilter filter) {
        String[] names = tmp.getRoot().list(filter);
        Arrays.sort(names);
        return names;
    }

    @Test
    public void scanTakesFontFilesInAnyCase() throws Exception {
        for (String name : new String[] {"a.TTF", "b.otf", "c.txt", "ttf"}) {
            tmp.newFile(name);
        }
        assertArrayEquals(new String[] {"a.TTF", "b.otf"}, list(new FontFileFilter()));
    }

    @Test
    public void scanSkipsHiddenAndStandardFolders() throws Exception {
        for (String name : new String[] {"Android", ".thumbnails", "Download", "Fonts"}) {
            tmp.newFolder(name);
        }
        HiddenFileFilter filter = new HiddenFileFilter(new HashSet<>(Arrays.asList("Android", "Fonts")));
        assertArrayEquals(new String[] {"Download"}, list(filter));
    }
}
