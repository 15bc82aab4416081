/*
 * Exception type that passes its message up to the superclass constructor.
 */
package app.injection;

import com.google.android.gms.internal.ads.dt1;

public final class DependencyException extends dt1 {
    public DependencyException(String message)
    {
        super(message);
    }
}
