/*
 * Feeds XML to NoticesParser.parse through an XmlPullParser that is already on the root tag and
 * checks the Notices it returns. One test parses the notices resource bundled with the app and
 * renders it with NoticesHtmlBuilder; the other parses an inline document and checks that unknown
 * elements are skipped.
 */
package xmlparsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Xml;

import com.text.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.StringReader;

import de.psdev.licensesdialog.model.Notices;
import noticesdialog.NoticesHtmlBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoticesParserTest {

    @Test
    public void parsesTheBundledNoticesIntoHtml() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XmlPullParser parser = Xml.newPullParser();
        try (InputStream in = context.getResources().openRawResource(R.raw.notices)) {
            // A null encoding lets the parser detect it from the stream.
            parser.setInput(in, null);
            // Moves to the root start tag, where parse expects to begin.
            parser.nextTag();
            Notices notices = NoticesParser.parse(parser);

            // The bundled file is expected to hold ten entries; the third is checked field by
            // field.
            assertEquals(10, notices.getNotices().size());
            assertEquals("Gson", notices.getNotices().get(2).getName());
            assertEquals("Copyright 2008 Google Inc.", notices.getNotices().get(2).getCopyright());
            assertEquals("Apache Software License 2.0", notices.getNotices().get(2).getLicense().getName());

            NoticesHtmlBuilder builder = new NoticesHtmlBuilder(context);
            // The parsed list is set on the builder's field directly before build.
            builder.notices = notices;
            String html = builder.build();
            // The HTML must carry both an entry's name and another entry's url.
            assertTrue(html.contains("Gson") && html.contains("https://square.github.io/picasso/"));
        }
    }

    @Test
    public void skipsUnknownElements() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The unknown element and its nested child come before the notice, so parse has to skip
        // the whole subtree to reach it.
        parser.setInput(new StringReader("<notices><extra><x/></extra><notice><tag>t</tag>"
                + "<name>A</name><url>u</url></notice></notices>"));
        parser.nextTag();
        Notices notices = NoticesParser.parse(parser);
        // Only the notice element yields an entry; the skipped element adds nothing.
        assertEquals(1, notices.getNotices().size());
        assertEquals("A", notices.getNotices().get(0).getName());
        assertEquals("u", notices.getNotices().get(0).getUrl());
    }
}
