package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the measurement SDK's user-property record: one property value (long, double or
 * string) with its name, time and category; travels as a tagged-field parcel through
 * PropertyRecordCreator.
 */
public final class PropertyRecord implements Parcelable {
    public static final Parcelable.Creator<PropertyRecord> CREATOR = new PropertyRecordCreator();

    public final int id;
    public final String name;
    public final long time;
    public final Long longValue;
    public final String stringValue;
    public final String category;
    public final Double doubleValue;

    /** A float value is kept as a double when no double is given. */
    public PropertyRecord(int id, String name, long time, Long longValue, Float floatValue,
                          String stringValue, String category, Double doubleValue) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.longValue = longValue;
        this.stringValue = stringValue;
        this.category = category;
        if (doubleValue == null && floatValue != null) {
            doubleValue = floatValue.doubleValue();
        }
        this.doubleValue = doubleValue;
    }

    /** A stored user property (record version 2): a long, a double or else its text. */
    public PropertyRecord(RawUserAttribute attribute) {
        this(2, attribute.name, attribute.time,
                attribute.value instanceof Long ? (Long) attribute.value : null, null,
                attribute.value instanceof String ? (String) attribute.value : null, attribute.origin,
                attribute.value instanceof Double ? (Double) attribute.value : null);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        PropertyRecordCreator.writeRecord(this, dest);
    }
}
