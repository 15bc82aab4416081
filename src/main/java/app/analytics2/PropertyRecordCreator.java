/*
 * Converts PropertyRecord objects to and from a parcel of tagged fields. createFromParcel loops
 * over field headers until the end position that the object header gives. writeRecord emits the
 * fields in the same id layout. The long and double fields are nullable: the writer omits them
 * when they are null, and the reader leaves them null or accepts a zero-size payload as null.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import core.FontResultCallback;
import parcel.ParcelReader;

public final class PropertyRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = ParcelReader.validateObjectHeader(in);
        int id = 0;
        String key = null;
        long timestamp = 0;
        Long longValue = null;
        Float floatValue = null;
        String value = null;
        String category = null;
        Double numberValue = null;
        // Any field missing from the parcel keeps its initial value: 0 for id and timestamp, null
        // for the rest.
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int paramId = (char) header;
            switch (paramId) {
                case 1:
                    id = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    key = ParcelReader.createString(in, header);
                    break;
                case 3:
                    timestamp = ParcelReader.readLong(in, header);
                    break;
                case 4: {
                    // A size of 0 means an explicit null. Any other size must be 8 before the long
                    // is read. ensureSize enforces this.
                    int size = ParcelReader.readSize(in, header);
                    if (size == 0) {
                        longValue = null;
                    } else {
                        ParcelReader.ensureSize(in, size, 8);
                        longValue = in.readLong();
                    }
                    break;
                }
                case 5: {
                    int size = ParcelReader.readSize(in, header);
                    if (size == 0) {
                        floatValue = null;
                    } else {
                        // A float payload must be 4 bytes.
                        ParcelReader.ensureSize(in, size, 4);
                        floatValue = in.readFloat();
                    }
                    break;
                }
                case 6:
                    value = ParcelReader.createString(in, header);
                    break;
                case 7:
                    category = ParcelReader.createString(in, header);
                    break;
                case 8: {
                    int size = ParcelReader.readSize(in, header);
                    if (size == 0) {
                        numberValue = null;
                    } else {
                        ParcelReader.ensureSize(in, size, 8);
                        numberValue = in.readDouble();
                    }
                    break;
                }
                default:
                    ParcelReader.skipUnknownField(in, header);
            }
        }
        // Checks that reading ended exactly at the object's end position before the record is
        // built.
        ParcelReader.ensureAtEnd(in, end);
        return new PropertyRecord(id, key, timestamp, longValue, floatValue,
                value, category, numberValue);
    }

    @Override
    public final Object[] newArray(int length) {
        return new PropertyRecord[length];
    }

    public static void writeRecord(PropertyRecord record, Parcel parcel) {
        int mark = FontResultCallback.beginObjectHeader(parcel, 20293);
        // Each primitive header states its payload size: 4 for the int, and 8 for the long and the
        // double. These are the sizes the reader checks.
        FontResultCallback.writeHeader(parcel, 1, 4);
        parcel.writeInt(record.id);
        FontResultCallback.writeString(parcel, 2, record.name);
        FontResultCallback.writeHeader(parcel, 3, 8);
        parcel.writeLong(record.time);
        Long longValue = record.longValue;
        // When longValue is null, field 4 is left out entirely, and the reader keeps its null
        // default.
        if (longValue != null) {
            FontResultCallback.writeHeader(parcel, 4, 8);
            parcel.writeLong(longValue.longValue());
        }
        // Field 6 takes the string value and field 7 the category, as the reader expects.
        FontResultCallback.writeString(parcel, 6, record.stringValue);
        FontResultCallback.writeString(parcel, 7, record.category);
        Double doubleValue = record.doubleValue;
        // Field 8 follows the same omit-when-null rule as field 4.
        if (doubleValue != null) {
            FontResultCallback.writeHeader(parcel, 8, 8);
            parcel.writeDouble(doubleValue.doubleValue());
        }
        FontResultCallback.finishObjectHeader(parcel, mark);
    }
}
