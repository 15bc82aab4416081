/*
 * Rebuilds a ConditionalUserProperty from the tagged layout that its writeToParcel produces. It
 * validates the object header to get the end position, then reads one field header after another
 * and dispatches on the field id until it reaches that end. Each id fills one constructor
 * argument.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		int level = ParcelReader.validateObjectHeader(in);
		String name = null;
		String origin = null;
		PropertyRecord value = null;
		long creationTime = 0;
		boolean active = false;
		String triggerEventName = null;
		EventParcel timeToLive = null;
		long expiryTime = 0;
		EventParcel triggerEvent = null;
		long triggerTimeout = 0;
		EventParcel timedOutEvent = null;
		// Fields may arrive in any order. Any field absent from the parcel keeps its initial null,
		// 0 or false.
		while (in.dataPosition() < level) {
			int par = in.readInt();
			// The char cast keeps the low 16 bits as the field id. Example: a header of 0x00080002
			// gives id 2. The full header is still passed to each reader.
			int paramId = (char) par;
			switch (paramId) {
				case 2:
					name = ParcelReader.createString(in, par);
					break;
				case 3:
					origin = ParcelReader.createString(in, par);
					break;
				case 4:
					value = ParcelReader.createParcelable(in, par, PropertyRecord.CREATOR);
					break;
				case 5:
					creationTime = ParcelReader.readLong(in, par);
					break;
				case 6:
					active = ParcelReader.readBoolean(in, par);
					break;
				case 7:
					triggerEventName = ParcelReader.createString(in, par);
					break;
				case 8:
					timeToLive = ParcelReader.createParcelable(in, par, EventParcel.CREATOR);
					break;
				case 9:
					expiryTime = ParcelReader.readLong(in, par);
					break;
				case 10:
					triggerEvent = ParcelReader.createParcelable(in, par, EventParcel.CREATOR);
					break;
				case 11:
					triggerTimeout = ParcelReader.readLong(in, par);
					break;
				case 12:
					timedOutEvent = ParcelReader.createParcelable(in, par, EventParcel.CREATOR);
					break;
				default:
					// Skipping the payload of an unrecognised id keeps the following field headers
					// aligned.
					ParcelReader.skipUnknownField(in, par);
			}
		}
		// Checks that reading stopped exactly at the end position taken from the object header.
		ParcelReader.ensureAtEnd(in, level);
		return new ConditionalUserProperty(name, origin, value, creationTime, active,
				triggerEventName, timeToLive, expiryTime, triggerEvent, triggerTimeout, timedOutEvent);
	}

	@Override
	public final Object[] newArray(int length) {
		return new ConditionalUserProperty[length];
	}
}
