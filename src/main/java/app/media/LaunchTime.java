/*
 * Holds a Date captured when the class is first initialized.
 */
package app.media;

import java.util.Date;

public final class LaunchTime {

    public static final Date launchDate = new Date();

    static {
        new Date();
    }
}
