/*
 * Reads and writes typed values in an Android Bundle, and supplies one of four measurement values
 * chosen by a fixed kind. The static helpers and the get method share no state. The four constants
 * cover kinds 0 to 3.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.ia_2;
import com.google.android.gms.internal.measurement.ra_2;
import com.google.android.gms.internal.measurement.sa_2;
import com.google.android.gms.internal.measurement.sb_2;

import text.BuilderUtil;

import java.util.List;

public final class BundleValueSupplier implements ValueSupplier {

	public static final BundleValueSupplier KIND_ZERO = new BundleValueSupplier(0);
	public static final BundleValueSupplier KIND_ONE = new BundleValueSupplier(1);
	public static final BundleValueSupplier KIND_TWO = new BundleValueSupplier(2);
	public static final BundleValueSupplier KIND_THREE = new BundleValueSupplier(3);

	public final int kind;

	public BundleValueSupplier(int kind) {
		this.kind = kind;
	}

	/**
	 * Returns defaultValue when the key is absent or maps to null. If the stored value's class is
	 * not assignable to type, it throws IllegalStateException naming the key and both types.
	 * Example: a Long stored under "origin" and requested as String.class throws; the same Long
	 * requested as Number.class is returned.
	 */
	public static Object getBundleValue(Bundle params, String key, Class type, Object defaultValue) {
		Object value = params.get(key);
		if (value == null) {
			return defaultValue;
		}
		if (!type.isAssignableFrom(value.getClass())) {
			throw new IllegalStateException(BuilderUtil.finish(new StringBuilder("Invalid conditional user property field type. '")
					.append(key)
					.append("' expected [")
					.append(type.getCanonicalName())
					.append("] but was ["), value.getClass().getCanonicalName(), "]"));
		}
		return value;
	}

	/**
	 * Always writes under the key "value". Double and Long keep their numeric type, and any other
	 * object is stored as its toString text. A null value throws NullPointerException at toString.
	 */
	public static void putBundleValue(Bundle bundle, Object value) {
		if (value instanceof Double) {
			bundle.putDouble("value", (Double) value);
			return;
		}
		if (value instanceof Long) {
			bundle.putLong("value", (Long) value);
			return;
		}
		bundle.putString("value", value.toString());
	}

	@Override
	public Object get() {
		// Kinds 0, 1 and 2 each read a different accessor. Kind 3 and every other kind take the
		// default branch. Kind 1 narrows its result to int.
		switch (kind) {
			case 0: {
				List flags = FeatureFlags.list;
				return ia_2.p.zza_5().k();
			}
			case 1: {
				List flags = FeatureFlags.list;
				return (int) ia_2.p.zza_5().h();
			}
			case 2: {
				List flags = FeatureFlags.list;
				return ((sa_2) ra_2.p.o.zza_5()).a();
			}
			default: {
				List flags = FeatureFlags.list;
				return sb_2.p.zza_5().a();
			}
		}
	}
}
