/*
 * Calling side of MeasurementService over an IBinder. Each method writes its arguments in a fixed
 * order into the parcel from E and hands it over with that method's transaction code. Methods with
 * no result pass the parcel to i0. Methods with a result pass it to G, decode the returned parcel,
 * then recycle it. The write order must match the reads in MeasurementServiceStub.E for the same
 * code, or the stub decodes the wrong values.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends com.google.android.gms.internal.measurement.j0_2 implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // Both the binder and the interface descriptor string are handed to the base class.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override // app.analytics2.MeasurementService
    public final void resetAnalyticsData(long timestamp, String str, String str2, String str3) {
        Parcel parcelE = E();
        // The arguments go in as a long followed by three strings, the order in which stub code 10
        // reads them back.
        parcelE.writeLong(timestamp);
        parcelE.writeString(str);
        parcelE.writeString(str2);
        parcelE.writeString(str3);
        i0(parcelE, 10);
    }

    @Override // app.analytics2.MeasurementService
    public final void setConditionalProperty(ConditionalUserProperty conditionalUserProperty, AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        // Property first, then app info, matching stub code 12.
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, conditionalUserProperty);
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        i0(parcelE, 12);
    }

    @Override // app.analytics2.MeasurementService
    public final void registerApp(AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        i0(parcelE, 4);
    }

    @Override // app.analytics2.MeasurementService
    public final void setUserProperty(PropertyRecord propertyRecord, AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        // Same two-object layout as setConditionalProperty, under code 2.
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, propertyRecord);
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        i0(parcelE, 2);
    }

    @Override // app.analytics2.MeasurementService
    public final void clearAppData(AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        i0(parcelE, 18);
    }

    @Override // app.analytics2.MeasurementService
    public final byte[] serializeEvent(EventParcel eventParcel, String str) {
        Parcel parcelE = E();
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, eventParcel);
        parcelE.writeString(str);
        // Code 9 returns a reply; the stub writes the serialized bytes with writeByteArray, and
        // they are read back here with createByteArray.
        Parcel parcelG = G(parcelE, 9);
        byte[] bytes = parcelG.createByteArray();
        // The reply parcel is recycled only after the bytes have been copied out into a new array.
        parcelG.recycle();
        return bytes;
    }

    @Override // app.analytics2.MeasurementService
    public final void setDefaultEventParams(Bundle bundle, AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, bundle);
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        // Bundle first, then app info, under code 19; the stub rebuilds the bundle with
        // Bundle.CREATOR.
        i0(parcelE, 19);
    }

    @Override // app.analytics2.MeasurementService
    public final List getConditionalProperties(String str, String str2, String str3) {
        Parcel parcelE = E();
        parcelE.writeString(null);
        parcelE.writeString(str2);
        parcelE.writeString(str3);
        Parcel parcelG = G(parcelE, 17);
        // The stub answers code 17 with writeTypedList, so the list is rebuilt with
        // ConditionalUserProperty.CREATOR; a list the stub wrote as null comes back as null.
        ArrayList result = parcelG.createTypedArrayList(ConditionalUserProperty.CREATOR);
        parcelG.recycle();
        return result;
    }

    @Override // app.analytics2.MeasurementService
    public final List getConditionalPropertiesForApp(String str, String str2, AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        // Two strings, then app info, read in the same order by stub code 16.
        parcelE.writeString(str);
        parcelE.writeString(str2);
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        Parcel parcelG = G(parcelE, 16);
        ArrayList result = parcelG.createTypedArrayList(ConditionalUserProperty.CREATOR);
        parcelG.recycle();
        return result;
    }

    @Override // app.analytics2.MeasurementService
    public final void deleteAllData(AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        i0(parcelE, 6);
    }

    @Override // app.analytics2.MeasurementService
    public final List getUserProperties(String str, String str2, boolean includeInternal, AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        parcelE.writeString(str);
        parcelE.writeString(str2);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.l0_2.a;
        // The flag travels as an int, 1 for true and 0 for false; the stub treats any nonzero
        // value as true.
        parcelE.writeInt(includeInternal ? 1 : 0);
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        Parcel parcelG = G(parcelE, 14);
        // Under code 14 the stub writes whatever list its getUserProperties returns, and a null
        // list becomes null here.
        ArrayList result = parcelG.createTypedArrayList(PropertyRecord.CREATOR);
        parcelG.recycle();
        return result;
    }

    @Override // app.analytics2.MeasurementService
    public final List getUserPropertiesGlobal(String str, String str2, String str3, boolean includeInternal) {
        Parcel parcelE = E();
        parcelE.writeString(null);
        parcelE.writeString(str2);
        parcelE.writeString(str3);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.l0_2.a;
        parcelE.writeInt(includeInternal ? 1 : 0);
        Parcel parcelG = G(parcelE, 15);
        ArrayList result = parcelG.createTypedArrayList(PropertyRecord.CREATOR);
        parcelG.recycle();
        return result;
    }

    @Override // app.analytics2.MeasurementService
    public final void updateConsent(AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        i0(parcelE, 20);
    }

    @Override // app.analytics2.MeasurementService
    public final void logEvent(EventParcel eventParcel, AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, eventParcel);
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        // Event first, then app info, the order in which stub code 1 reads them.
        i0(parcelE, 1);
    }

    @Override // app.analytics2.MeasurementService
    public final String getAppInstanceId(AppInfoParcel appInfoParcel) {
        Parcel parcelE = E();
        com.google.android.gms.internal.measurement.l0_2.c(parcelE, appInfoParcel);
        Parcel parcelG = G(parcelE, 11);
        // The instance id comes back as a single string, which is null if the stub wrote null.
        String string = parcelG.readString();
        parcelG.recycle();
        return string;
    }
}
