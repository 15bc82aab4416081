/*
 * A ValueSupplier whose get() performs one of four flag reads, chosen by the type stored at
 * construction. Shared instances exist for types 0 to 3. The class also holds two parallel name
 * tables and two small static helpers, one for main-thread detection and one for null-safe
 * equality.
 */
package app.analytics2;

import android.os.Looper;

import com.google.android.gms.internal.measurement.ia_2;
import com.google.android.gms.internal.measurement.la_2;
import com.google.android.gms.internal.measurement.ma_2;
import com.google.android.gms.internal.measurement.xa_2;
import com.google.android.gms.internal.measurement.ya_2;

import java.util.List;

public final class ConfigValueSupplier implements ValueSupplier {
    public static final ConfigValueSupplier INSTANCE_0;
    public static final ConfigValueSupplier INSTANCE_1;
    public static final ConfigValueSupplier INSTANCE_2;
    public static final ConfigValueSupplier INSTANCE_3;
    public static final String[] RESERVED_PARAM_ALIASES;
    public static final String[] RESERVED_USER_PROPERTY_NAMES;
    public final int type;

    static {
        // The two arrays have 15 entries each and line up by index: "first_open_time" at index 1
        // pairs with "_fot". "_sno" and "_sid" each appear twice, pairing with both
        // ga_session_number/session_number and ga_session_id/session_id.
        RESERVED_USER_PROPERTY_NAMES = new String[]{"firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id"};
        RESERVED_PARAM_ALIASES = new String[]{"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid"};
        INSTANCE_0 = new ConfigValueSupplier(0);
        INSTANCE_1 = new ConfigValueSupplier(1);
        INSTANCE_2 = new ConfigValueSupplier(2);
        INSTANCE_3 = new ConfigValueSupplier(3);
    }

    public ConfigValueSupplier(int type) {
        this.type = type;
    }

    /**
     * A thread without a looper gets null from myLooper(), so the result is false there.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Null-safe equality: the same reference, including both null, is true; a null a with a
     * non-null b is false; otherwise a.equals(b) decides.
     */
    public static boolean objectsEqual(Object a, Object b) {
        if (a != b) {
            if (a != null) {
                return a.equals(b);
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object get() {
        // every case reads the flag list first so that its class is initialized
        switch (this.type) {
            case 0:
                {
                    List flags = ConfigFlags.list;
                    return ia_2.p.zza_5().x();
                }
            case 1:
                {
                    List flags = ConfigFlags.list;
                    return ia_2.p.zza_5().D();
                }
            case 2:
                {
                    List flags = ConfigFlags.list;
                    // The result is cast to int and returned boxed as an Integer, since get()
                    // returns Object.
                    return (int) ((ma_2) la_2.p.o.zza_5()).zza();
                }
            // Any type other than 0, 1 or 2 falls here, not only 3.
            default:
                {
                    List flags = ConfigFlags.list;
                    return ((ya_2) xa_2.p.o.zza_5()).a();
                }
        }
    }
}
