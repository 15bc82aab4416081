/*
 * Receiving side of MeasurementService. E switches on the transaction code and reads the arguments
 * in the order the proxy wrote them. It then calls l0_2.b on the request, invokes the matching
 * method and writes a no-exception reply with any result. Codes 5, 7 and 13 are handled inline by
 * casting this to MeasurementRuntime, so the concrete object must be a MeasurementRuntime or the
 * cast throws. Codes without a case, such as 3 and 8, return false; every other case returns true.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.ads.r6_2;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class MeasurementServiceStub extends com.google.android.gms.internal.measurement.k0_2 implements MeasurementService {
    public MeasurementServiceStub(String str) {
        super(str);
    }

    @Override // com.google.android.gms.internal.measurement.k0_2
    public final boolean E(int code, Parcel parcel, Parcel parcel2) {
        ArrayList list;
        switch (code) {
            case 1:
                // Event first, then app info, as the proxy's logEvent writes them; both are
                // rebuilt through their CREATOR.
                EventParcel eventParcel = (EventParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, EventParcel.CREATOR);
                AppInfoParcel appInfoParcel = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                logEvent(eventParcel, appInfoParcel);
                // writeNoException goes before any result data, because the reply begins with that
                // exception header.
                parcel2.writeNoException();
                return true;
            case 2:
                PropertyRecord propertyRecord3 = (PropertyRecord) com.google.android.gms.internal.measurement.l0_2.a(parcel, PropertyRecord.CREATOR);
                AppInfoParcel appInfoParcel2 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                setUserProperty(propertyRecord3, appInfoParcel2);
                parcel2.writeNoException();
                return true;
            case 4:
                // The single-argument calls (codes 4, 6, 11, 18 and 20) read just the app info
                // before dispatching.
                AppInfoParcel appInfoParcel3 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                registerApp(appInfoParcel3);
                parcel2.writeNoException();
                return true;
            case 5:
                EventParcel eventParcel2 = (EventParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, EventParcel.CREATOR);
                // Code 5 has no method in MeasurementService or the proxy. It reads an event and
                // two strings, and the first string is the app id that the checks below require.
                String string3 = parcel.readString();
                String string4 = parcel.readString();
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                MeasurementRuntime measurementRuntime = (MeasurementRuntime) this;
                Preconditions.checkNotNull(eventParcel2);
                // A null or empty app id throws here, before anything is queued.
                Preconditions.checkNotEmpty(string3);
                // prepareAppId runs on the binder thread before the task is queued.
                measurementRuntime.prepareAppId(string3, true);
                // The reply is written as soon as runOnExecutor returns; no result of the queued
                // work is read here, unlike code 7, which waits on get.
                measurementRuntime.runOnExecutor(new r6_2(measurementRuntime, eventParcel2, string3));
                parcel2.writeNoException();
                return true;
            case 6:
                AppInfoParcel appInfoParcel4 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                deleteAllData(appInfoParcel4);
                parcel2.writeNoException();
                return true;
            case 7:
                AppInfoParcel appInfoParcel5 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                // Code 7 likewise has no proxy method; any nonzero int counts as true for the
                // flag.
                boolean includeInternal = parcel.readInt() != 0;
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                MeasurementRuntime measurementRuntime2 = (MeasurementRuntime) this;
                // The package name is taken only after validateApp has run on the app info, and it
                // must be non-null.
                measurementRuntime2.validateApp(appInfoParcel5);
                String str = appInfoParcel5.packageName;
                Preconditions.checkNotNull(str);
                MeasurementEngine engine = measurementRuntime2.engine;
                // The lookup runs on the engine's executor as a UserPropertiesCallable, and this
                // binder call blocks on get until it finishes or fails.
                FutureTask futureTaskSubmit = engine.getExecutor().submit(new UserPropertiesCallable(measurementRuntime2, str));
                try {
                    List<RawUserAttribute> list2 = (List) futureTaskSubmit.get();
                    // Sized to the full result even though filtering may keep fewer entries.
                    ArrayList arrayList = new ArrayList(list2.size());
                    // Example: with includeInternal false and three stored attributes of which one
                    // has a reserved name, two PropertyRecords are returned; with includeInternal
                    // true, all three are returned.
                    for (RawUserAttribute rawUserAttribute : list2) {
                        // reserved properties are only returned when explicitly requested
                        if (includeInternal || !UserPropertyUtils.isReservedName(rawUserAttribute.name)) {
                            arrayList.add(new PropertyRecord(rawUserAttribute));
                        }
                    }
                    list = arrayList;
                } catch (InterruptedException | ExecutionException e) {
                    // On interruption or a failed lookup, the error is logged with the app id and
                    // a null list is sent.
                    AppLogger loggerLogger = engine.getLogger();
                    EventName appId = AppLogger.createEventName(str);
                    loggerLogger.errorLog.log(appId, e, "Failed to get user properties. appId");
                    list = null;
                }
                // Either outcome still writes a normal reply; a null list reaches the caller as
                // null through writeTypedList.
                parcel2.writeNoException();
                parcel2.writeTypedList(list);
                return true;
            case 9:
                EventParcel eventParcel3 = (EventParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, EventParcel.CREATOR);
                String string5 = parcel.readString();
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                // The result bytes follow the no-exception header, and writeByteArray also accepts
                // null.
                byte[] bArrSerializeEvent = serializeEvent(eventParcel3, string5);
                parcel2.writeNoException();
                parcel2.writeByteArray(bArrSerializeEvent);
                return true;
            case 10:
                // Reads a long and then three strings, the layout of the proxy's
                // resetAnalyticsData.
                long timestamp = parcel.readLong();
                String string6 = parcel.readString();
                String string7 = parcel.readString();
                String string8 = parcel.readString();
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                resetAnalyticsData(timestamp, string6, string7, string8);
                parcel2.writeNoException();
                return true;
            case 11:
                AppInfoParcel appInfoParcel6 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                String appInstanceId = getAppInstanceId(appInfoParcel6);
                parcel2.writeNoException();
                // The instance id string is written after the header, and a null id goes out as
                // null.
                parcel2.writeString(appInstanceId);
                return true;
            case 12:
                // Property first, then app info, matching the proxy's setConditionalProperty under
                // code 12.
                ConditionalUserProperty conditionalUserProperty = (ConditionalUserProperty) com.google.android.gms.internal.measurement.l0_2.a(parcel, ConditionalUserProperty.CREATOR);
                AppInfoParcel appInfoParcel7 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                setConditionalProperty(conditionalUserProperty, appInfoParcel7);
                parcel2.writeNoException();
                return true;
            case 13:
                // Code 13 reads one property and no app info. The property must have a value and a
                // non-empty name, or the checks throw before anything is queued.
                ConditionalUserProperty conditionalUserProperty2 = (ConditionalUserProperty) com.google.android.gms.internal.measurement.l0_2.a(parcel, ConditionalUserProperty.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                MeasurementRuntime measurementRuntime3 = (MeasurementRuntime) this;
                Preconditions.checkNotNull(conditionalUserProperty2);
                Preconditions.checkNotNull(conditionalUserProperty2.value);
                Preconditions.checkNotEmpty(conditionalUserProperty2.name);
                measurementRuntime3.prepareAppId(conditionalUserProperty2.name, true);
                // A new ConditionalUserProperty is built from the received one, and the queued
                // task gets that new instance.
                ConditionalUserProperty conditionalUserProperty3 = new ConditionalUserProperty(conditionalUserProperty2);
                measurementRuntime3.runOnExecutor(new androidx.fragment.app.z_2(1, measurementRuntime3, conditionalUserProperty3));
                parcel2.writeNoException();
                return true;
            case 14:
                String string9 = parcel.readString();
                String string10 = parcel.readString();
                ClassLoader classLoader = com.google.android.gms.internal.measurement.l0_2.a;
                // Codes 14 and 15 read the flag after the strings, as the proxy writes it.
                boolean z2 = parcel.readInt() != 0;
                AppInfoParcel appInfoParcel8 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                List userProperties = getUserProperties(string9, string10, z2, appInfoParcel8);
                parcel2.writeNoException();
                // The list from getUserProperties is written as a typed list, which the proxy
                // rebuilds with PropertyRecord.CREATOR.
                parcel2.writeTypedList(userProperties);
                return true;
            case 15:
                String string11 = parcel.readString();
                String string12 = parcel.readString();
                String string13 = parcel.readString();
                ClassLoader classLoader2 = com.google.android.gms.internal.measurement.l0_2.a;
                boolean z3 = parcel.readInt() != 0;
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                List userPropertiesGlobal = getUserPropertiesGlobal(string11, string12, string13, z3);
                parcel2.writeNoException();
                parcel2.writeTypedList(userPropertiesGlobal);
                return true;
            case 16:
                String string14 = parcel.readString();
                String string15 = parcel.readString();
                AppInfoParcel appInfoParcel9 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                // Two strings, then app info, as in the proxy's getConditionalPropertiesForApp.
                List conditionalPropertiesForApp = getConditionalPropertiesForApp(string14, string15, appInfoParcel9);
                parcel2.writeNoException();
                parcel2.writeTypedList(conditionalPropertiesForApp);
                return true;
            case 17:
                // Code 17 reads three strings and passes all three through to
                // getConditionalProperties.
                String string16 = parcel.readString();
                String string17 = parcel.readString();
                String string18 = parcel.readString();
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                List conditionalProperties = getConditionalProperties(string16, string17, string18);
                parcel2.writeNoException();
                // Written as a typed list of ConditionalUserProperty for the proxy to rebuild.
                parcel2.writeTypedList(conditionalProperties);
                return true;
            case 18:
                AppInfoParcel appInfoParcel10 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                clearAppData(appInfoParcel10);
                parcel2.writeNoException();
                return true;
            case 19:
                // The bundle is read with Bundle.CREATOR before the app info.
                Bundle bundle = (Bundle) com.google.android.gms.internal.measurement.l0_2.a(parcel, Bundle.CREATOR);
                AppInfoParcel appInfoParcel11 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                setDefaultEventParams(bundle, appInfoParcel11);
                parcel2.writeNoException();
                return true;
            case 20:
                AppInfoParcel appInfoParcel12 = (AppInfoParcel) com.google.android.gms.internal.measurement.l0_2.a(parcel, AppInfoParcel.CREATOR);
                com.google.android.gms.internal.measurement.l0_2.b(parcel);
                updateConsent(appInfoParcel12);
                parcel2.writeNoException();
                return true;
            default:
                // Unknown codes produce no reply data and report false.
                return false;
        }
    }
}
