package j4;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's remote interface returned by nl.d (the ads SDK is not served here).
 */
public interface p1_2 extends IInterface {
}
