/*
 * Supplies one of four measurement values, chosen by the kind fixed at construction. The four
 * constants give kinds 0 to 3, and each branch of get reads a different accessor.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.ia_2;
import com.google.android.gms.internal.measurement.mb_2;

import java.util.List;

public final class ServiceValueSupplier implements ValueSupplier {

    public static final ServiceValueSupplier KIND_ZERO = new ServiceValueSupplier(0);
    public static final ServiceValueSupplier KIND_ONE = new ServiceValueSupplier(1);
    public static final ServiceValueSupplier KIND_TWO = new ServiceValueSupplier(2);
    public static final ServiceValueSupplier KIND_THREE = new ServiceValueSupplier(3);

    public final int kind;

    public ServiceValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kinds 0, 1 and 2 match explicit cases. Kind 3, and any other kind such as 7, takes the
        // default branch, which narrows its result to int.
        switch (kind) {
            case 0: {
                List flags = FeatureFlags.list;
                return ia_2.p.zza_5().g();
            }
            case 1: {
                List flags = FeatureFlags.list;
                return mb_2.p.zza_5().zza();
            }
            case 2: {
                List flags = FeatureFlags.list;
                return ia_2.p.zza_5().s();
            }
            default: {
                List flags = FeatureFlags.list;
                return (int) ia_2.p.zza_5().u();
            }
        }
    }
}
