/*
 * Tests the measurement service's Binder plumbing with a MeasurementRuntime subclass whose
 * overrides record their arguments in a list. Calls made through MeasurementServiceProxy must
 * arrive in order and with their arguments intact. A transaction with code 7 is encoded by hand to
 * read stored user properties out of the engine's store, and RemoteQueryTask must pick the store's
 * conditional properties that belong to one package.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.l0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasurementServiceTest {

    /**
     * Interface descriptor written as the token at the head of the hand-built transaction's data
     * Parcel.
     */
    static final String DESCRIPTOR = "com.google.android.gms.measurement.internal.IMeasurementService";

    /** A service that answers the calls this test makes and records what it was given. */
    static final class Service extends MeasurementRuntime {
        /**
         * Order matters: the proxy test compares this list with an exact expected sequence.
         */
        final List<String> calls = new ArrayList<>();

        Service() {
            super(new MeasurementEngine(ConsentTest.components(null)));
        }

        @Override public void setUserProperty(PropertyRecord record, AppInfoParcel app) {
            calls.add(record.name + "=" + record.stringValue + "@" + app.packageName);
        }
        @Override public List getUserProperties(String origin, String prefix, boolean internal, AppInfoParcel app) {
            calls.add(origin + "," + prefix + "," + internal + "@" + app.packageName);
            // Returns one record with longValue 3, so the test can check that the proxy reads the
            // reply list back correctly.
            return Collections.singletonList(new PropertyRecord(2, "level", 1L, 3L, null, null, origin, null));
        }
        @Override public String getAppInstanceId(AppInfoParcel app) {
            return "id-" + app.packageName;
        }
        @Override public void resetAnalyticsData(long t, String a, String b, String c) {}
        @Override public void setConditionalProperty(ConditionalUserProperty p, AppInfoParcel a) {}
        @Override public void registerApp(AppInfoParcel a) {}
        @Override public void clearAppData(AppInfoParcel a) {}
        @Override public byte[] serializeEvent(EventParcel e, String s) { return null; }
        @Override public void setDefaultEventParams(Bundle b, AppInfoParcel a) {}
        @Override public List getConditionalProperties(String a, String b, String c) { return null; }
        @Override public List getConditionalPropertiesForApp(String a, String b, AppInfoParcel p) { return null; }
        @Override public void deleteAllData(AppInfoParcel a) {}
        @Override public List getUserPropertiesGlobal(String a, String b, String c, boolean i) { return null; }
        @Override public void updateConsent(AppInfoParcel a) {}
        @Override public void logEvent(EventParcel e, AppInfoParcel a) {}
    }

    /**
     * Only the package name is meaningful here, because the Service overrides include it in what
     * they record; the other arguments are nulls, zeros and false, with analyticsEnabled true.
     */
    static AppInfoParcel app() {
        return new AppInfoParcel("com.example", null, null, null, 0L, 0L, null, true, false, 0L,
                null, 0L, 0L, 0, false, false, null, null, 0L, null, null, null, null, null);
    }

    @Test
    public void proxyCallsReachTheServiceWithTheirArguments() {
        Service service = new Service();
        MeasurementServiceProxy proxy = new MeasurementServiceProxy(service);
        proxy.setUserProperty(new PropertyRecord(2, "tier", 1L, null, null, "gold", "app", null), app());
        List<PropertyRecord> properties = proxy.getUserProperties("app", "le", true, app());
        assertEquals("id-com.example", proxy.getAppInstanceId(app()));
        // getAppInstanceId records nothing, so only the other two calls appear, in the order they
        // were made.
        assertEquals(List.of("tier=gold@com.example", "app,le,true@com.example"), service.calls);
        assertEquals(1, properties.size());
        assertEquals("level", properties.get(0).name);
        assertEquals(Long.valueOf(3L), properties.get(0).longValue);
    }

    /**
     * Encodes call 7 by hand: the interface token, then l0_2.c applied to the data Parcel and
     * app(), then the includeInternal flag as an int. After transact it reads the exception header
     * and a typed list of PropertyRecord, and returns only their names.
     */
    private static List<String> storedUserProperties(Service service, boolean includeInternal) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        l0_2.c(data, app());
        data.writeInt(includeInternal ? 1 : 0);
        service.transact(7, data, reply, 0);
        // readException rethrows any exception the service wrote into the reply, so a failed call
        // fails the test here instead of producing a garbled list.
        reply.readException();
        List<String> names = new ArrayList<>();
        for (PropertyRecord record : reply.createTypedArrayList(PropertyRecord.CREATOR)) names.add(record.name);
        data.recycle();
        reply.recycle();
        return names;
    }

    @Test
    public void storedUserPropertiesLeaveReservedNamesOutUnlessAsked() throws Exception {
        Service service = new Service();
        // Of these three rows, only the two for com.example may come back; "_fot" appears only
        // when internal properties are requested.
        List<RawUserAttribute> stored = service.engine.store.userAttributes;
        stored.add(new RawUserAttribute("com.example", "auto", "_fot", 1L, 5L));
        stored.add(new RawUserAttribute("com.example", "app", "level", 2L, "gold"));
        stored.add(new RawUserAttribute("com.other", "app", "score", 3L, 1.5));
        assertEquals(List.of("level"), storedUserProperties(service, false));
        assertEquals(List.of("_fot", "level"), storedUserProperties(service, true));
    }

    @Test
    public void remoteQueryFindsTheAppsConditionalProperties() {
        Service service = new Service();
        MeasurementStore store = service.engine.store;
        store.putConditionalProperty(new ConditionalUserProperty("com.example", "app",
                new PropertyRecord(2, "vip", 1L, 1L, null, null, "app", null), 0L, false, null, null, 0L, null, 0L, null));
        store.putConditionalProperty(new ConditionalUserProperty("com.other", "app",
                new PropertyRecord(2, "vip", 1L, 1L, null, null, "app", null), 0L, false, null, null, 0L, null, 0L, null));
        // The two stored properties differ only in their first field, so a single result shows
        // that the query filters on it; call() returns an untyped value and is cast to a list.
        List<?> found = (List<?>) new RemoteQueryTask(service, "com.example", "app", "v").call();
        assertEquals(1, found.size());
        assertEquals("com.example", ((ConditionalUserProperty) found.get(0)).name);
    }
}
