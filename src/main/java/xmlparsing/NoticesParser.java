/*
 * Builds a Notices collection from an XML pull parser that is on a notices start tag. parse loops
 * over child start tags and hands each notice to readNotice, which reads leaf elements through
 * readText and passes anything unrecognised to skip. Each helper leaves the parser on the end tag
 * of the element it consumed, so the loop that called it carries on at the next sibling.
 */
package xmlparsing;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import de.psdev.licensesdialog.LicenseResolver;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

/**
 * Reads a notices file: {@code <notices>} of {@code <notice>} elements with name, url,
 * copyright and license (a license name that LicensesDialog knows). The parser stands on the
 * {@code <notices>} start tag.
 */
public final class NoticesParser {

    private NoticesParser() {
    }

    public static Notices parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        Notices notices = new Notices();
        // Throws XmlPullParserException unless the parser is on a notices start tag, so callers
        // must put it there first.
        parser.require(XmlPullParser.START_TAG, null, "notices");
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and other non-start events between children are passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if ("notice".equals(parser.getName())) {
                notices.addNotice(readNotice(parser));
            } else {
                skip(parser);
            }
        }
        return notices;
    }

    private static Notice readNotice(XmlPullParser parser) throws IOException, XmlPullParserException {
        Notice notice = new Notice();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if ("name".equals(name)) {
                notice.setName(readText(parser));
            } else if ("url".equals(name)) {
                notice.setUrl(readText(parser));
            } else if ("copyright".equals(name)) {
                notice.setCopyright(readText(parser));
            } else if ("license".equals(name)) {
                // The element's text is a license name, which LicenseResolver.read turns into the
                // license object.
                notice.setLicense(LicenseResolver.read(readText(parser)));
            } else {
                skip(parser);
            }
        }
        return notice;
    }

    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String text = "";
        // An empty element returns END_TAG here at once, leaving text empty and the parser already
        // on the end tag; otherwise nextTag moves past the text onto the end tag.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText().trim();
            parser.nextTag();
        }
        return text;
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Depth starts at 1 for the start tag already read; for <a><b/></a> it goes to 2 at b,
        // back to 1 at b's end and to 0 at a's end, where the loop stops.
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.END_TAG) depth--;
            else if (event == XmlPullParser.START_TAG) depth++;
        }
    }
}
