package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import core.FontResultCallback;
import parcel.ParcelReader;

/**
 * Reads the tagged-field layout that writeRecord produces; unknown field ids are skipped so newer
 * writers stay readable.
 */
public final class PropertyRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int level = ParcelReader.validateObjectHeader(in);
        int id = 0;
        String key = null;
        long timestamp = 0;
        Long longValue = null;
        Float floatValue = null;
        String value = null;
        String category = null;
        Double numberValue = null;
        // The end offset from the header bounds the loop, so a field is never read past this
        // object.
        while (in.dataPosition() < level) {
            int par = in.readInt();
            // The field id is the low 16 bits of the header int; the high bits carry size
            // information used by the reader helpers.
            int paramId = (char) par;
            switch (paramId) {
                case 1:
                    id = ParcelReader.readInt(in, par);
                    break;
                case 2:
                    key = ParcelReader.createString(in, par);
                    break;
                case 3:
                    timestamp = ParcelReader.readLong(in, par);
                    break;
                case 4: {
                    int size = ParcelReader.readSize(in, par);
                    // A zero-size field means a null boxed value, not zero.
                    if (size == 0) {
                        longValue = null;
                    } else {
                        // Rejects a field whose declared size does not match the 8 bytes a long
                        // needs.
                        ParcelReader.ensureSize(in, size, 8);
                        longValue = in.readLong();
                    }
                    break;
                }
                case 5: {
                    int size = ParcelReader.readSize(in, par);
                    if (size == 0) {
                        floatValue = null;
                    } else {
                        ParcelReader.ensureSize(in, size, 4);
                        floatValue = in.readFloat();
                    }
                    break;
                }
                case 6:
                    value = ParcelReader.createString(in, par);
                    break;
                case 7:
                    category = ParcelReader.createString(in, par);
                    break;
                case 8: {
                    int size = ParcelReader.readSize(in, par);
                    if (size == 0) {
                        numberValue = null;
                    } else {
                        ParcelReader.ensureSize(in, size, 8);
                        numberValue = in.readDouble();
                    }
                    break;
                }
                default:
                    ParcelReader.skipUnknownField(in, par);
            }
        }
        // Fails if the position does not land exactly on the declared end, which catches size
        // mismatches.
        ParcelReader.ensureAtEnd(in, level);
        return new PropertyRecord(id, key, timestamp, longValue, floatValue,
                value, category, numberValue);
    }

    @Override
    public final Object[] newArray(int length) {
        return new PropertyRecord[length];
    }

    /**
     * Boxed fields are written only when non-null, so an absent field reads back as null. Field 5
     * is never written, so the float always reads back as null.
     */
    public static void writeRecord(PropertyRecord record, Parcel arg1) {
        int mark = FontResultCallback.beginObjectHeader(arg1, 20293);
        int i = record.id;
        FontResultCallback.writeHeader(arg1, 1, 4);
        arg1.writeInt(i);
        FontResultCallback.writeString(arg1, 2, record.name);
        FontResultCallback.writeHeader(arg1, 3, 8);
        arg1.writeLong(record.time);
        Long longValue = record.longValue;
        if (longValue != null) {
            FontResultCallback.writeHeader(arg1, 4, 8);
            arg1.writeLong(longValue.longValue());
        }
        // Field 6 takes the string value and field 7 the category, as the reader expects.
        FontResultCallback.writeString(arg1, 6, record.stringValue);
        FontResultCallback.writeString(arg1, 7, record.category);
        Double doubleValue = record.doubleValue;
        if (doubleValue != null) {
            FontResultCallback.writeHeader(arg1, 8, 8);
            arg1.writeDouble(doubleValue.doubleValue());
        }
        FontResultCallback.finishObjectHeader(arg1, mark);
    }
}
