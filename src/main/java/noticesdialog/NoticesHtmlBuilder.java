/*
 * Renders the notices page through LicensesDialog's own NoticesHtmlBuilder; set notices, style and
 * showFullText before calling build.
 */
package noticesdialog;

import android.content.Context;

import de.psdev.licensesdialog.model.Notices;

/** The notices as one HTML page, made by LicensesDialog's builder. */
public final class NoticesHtmlBuilder {

    private final Context context;
    public boolean showFullText;
    public Notices notices;
    public String style;

    public NoticesHtmlBuilder(Context context) {
        this.context = context;
    }

    public String build() {
        // Fully qualified because this class has the same simple name as the library's builder.
        return de.psdev.licensesdialog.NoticesHtmlBuilder.create(context)
                .setNotices(notices)
                .setStyle(style)
                .setShowFullLicenseText(showFullText)
                .build();
    }
}
