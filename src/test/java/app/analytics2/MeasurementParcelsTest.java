/*
 * Round-trips the measurement Parcelables through an Android Parcel and checks that each field
 * comes back in its own slot, including null values and nested objects. The tests cover
 * PropertyRecord, ConditionalUserProperty with a nested PropertyRecord and EventParcel, and
 * AppInfoParcel with nearly every argument distinct. EventRecord's conversion back to an
 * EventParcel must also give the event params that later changes to the record's Bundle cannot
 * reach.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasurementParcelsTest {

    /**
     * Writes value, rewinds the Parcel to position 0 so the creator reads from the start, and
     * builds the copy. The cast to T is unchecked, so the caller's target type must match the
     * creator. The Parcel is recycled even if writing or reading throws.
     */
    @SuppressWarnings("unchecked")
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return (T) creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void propertyRecordKeepsEachFieldInPlace() {
        // Arguments as the assertions read them: id 2, name, time 42, a null longValue, an
        // unchecked null, stringValue, category and doubleValue 1.5.
        PropertyRecord in = new PropertyRecord(2, "level", 42L, null, null, "gold", "app", 1.5);
        PropertyRecord out = roundTrip(in, PropertyRecord.CREATOR);
        assertEquals(2, out.id);
        assertEquals("level", out.name);
        assertEquals(42L, out.time);
        // A null Long must come back as null, not as 0.
        assertNull(out.longValue);
        assertEquals("gold", out.stringValue);
        assertEquals("app", out.category);
        assertEquals(1.5, out.doubleValue, 0);
    }

    @Test
    public void conditionalUserPropertyCarriesItsNestedRecordAndEvents() {
        Bundle params = new Bundle();
        params.putString("k", "v");
        EventParcel trigger = new EventParcel("purchase", new EventParams(params), "app", 7L);
        // Here the fourth argument, longValue 1, is non-null, so the nested record shows a boxed
        // Long surviving inside its parent.
        PropertyRecord value = new PropertyRecord(2, "vip", 3L, 1L, null, null, "app", null);
        // The nulls in the timeToLive and timedOutEvent slots must come back as null, while the
        // nested record and the trigger event are rebuilt field by field.
        ConditionalUserProperty in = new ConditionalUserProperty("com.example", "app", value, 10L,
                true, "purchase", null, 20L, trigger, 30L, null);
        ConditionalUserProperty out = roundTrip(in, ConditionalUserProperty.CREATOR);
        assertEquals("com.example", out.name);
        assertEquals("app", out.origin);
        assertEquals("vip", out.value.name);
        assertEquals(Long.valueOf(1L), out.value.longValue);
        assertEquals(10L, out.creationTime);
        assertTrue(out.active);
        assertEquals("purchase", out.triggerEventName);
        assertNull(out.timeToLive);
        assertEquals(20L, out.expiryTime);
        assertEquals("purchase", out.triggerEvent.name);
        assertEquals("v", out.triggerEvent.params.toBundle().getString("k"));
        assertEquals(7L, out.triggerEvent.timestamp);
        assertEquals(30L, out.triggerTimeout);
        assertNull(out.timedOutEvent);
    }

    @Test
    public void appInfoParcelWritesEveryFieldUnderItsId() {
        // Most arguments hold distinct values, so a field written under the wrong id or read back
        // in the wrong order shows up as a mismatch below.
        AppInfoParcel in = new AppInfoParcel("com.example", "iid", "gmp", "1.0", 1L, 2L, "store",
                false, true, 3L, "G1", 4L, 5L, 6, true, true, "pre_", null, 7L, null, "cv", "rc",
                "34", "ua");
        AppInfoParcel out = roundTrip(in, AppInfoParcel.CREATOR);
        assertEquals("com.example", out.packageName);
        assertEquals("iid", out.appInstanceId);
        assertEquals("gmp", out.gmpAppId);
        assertEquals("1.0", out.appVersion);
        assertEquals(1L, out.installTime);
        assertEquals(2L, out.firstOpenTime);
        assertEquals("store", out.installerPackage);
        assertFalse(out.analyticsEnabled);
        assertTrue(out.adsEnabled);
        assertEquals(3L, out.lastOpenTime);
        assertEquals("G1", out.consentSettings);
        assertEquals(4L, out.unusedTimestamp);
        assertEquals(5L, out.previewTime);
        assertEquals(6, out.sessionCount);
        assertTrue(out.debugEnabled);
        assertTrue(out.limitAdTracking);
        assertEquals("pre_", out.eventNamePrefix);
        assertNull(out.optIn);
        assertEquals(7L, out.sessionId);
        assertEquals("cv", out.configVersion);
        assertEquals("rc", out.remoteConfig);
        assertEquals("34", out.targetSdk);
        assertEquals("ua", out.userAgent);

        // A non-null optIn is round-tripped as well, because the first parcel only shows that a
        // null optIn stays null.
        AppInfoParcel optedOut = new AppInfoParcel("com.example", null, null, null, 0L, 0L, null,
                true, false, 0L, null, 0L, 0L, 0, false, false, null, Boolean.FALSE, 0L, null,
                null, null, null, null);
        assertEquals(Boolean.FALSE, ((AppInfoParcel) roundTrip(optedOut, AppInfoParcel.CREATOR)).optIn);
    }

    @Test
    public void eventRecordCopiesParamsOnTheWayOut() {
        Bundle params = new Bundle();
        params.putLong("n", 1L);
        EventRecord record = EventRecord.fromEvent(
                new EventParcel("open", new EventParams(params), "app", 9L));
        EventParcel event = record.toEvent();
        // Changing the record's Bundle after toEvent must not reach the event, so the event's "n"
        // is still read back as 1.
        record.params.putLong("n", 2L);
        assertEquals("open", event.name);
        assertEquals("app", event.origin);
        assertEquals(9L, event.timestamp);
        assertEquals(1L, event.params.toBundle().getLong("n"));
    }
}
