package parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Base of the Google SDKs' tagged-field parcelables: the served AbstractSafeParcelable. */
public abstract class ParcelableBase extends AbstractSafeParcelable {
}
