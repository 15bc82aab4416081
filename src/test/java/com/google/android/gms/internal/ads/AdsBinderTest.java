/*
 * Sends hand-built transactions to an anonymous ll1 subclass and checks that it answers one code
 * and passes on another. Code 6 returns true with a reply carrying no exception and no further
 * data. Code 9 returns false.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdsBinderTest {

    /**
     * Each request carries the interface token and then one int, and is rewound so transact reads
     * it from the start.
     */
    private static Parcel call(String descriptor, int value) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeInt(value);
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void stubAnswersTheCallsItKnowsAndLeavesOthersToBinder() throws Exception {
        // The descriptor given here is the same token the call helper writes, so the token check
        // inside transact is satisfied.
        ll1 stub = new ll1("ads.test") { };
        Parcel reply = Parcel.obtain();
        assertTrue(stub.transact(6, call("ads.test", 1), reply, 0));
        reply.setDataPosition(0);
        // readException throws if the reply carries an error; reaching the next line means it did
        // not.
        reply.readException();
        // Position equal to size means the reply holds nothing beyond the exception header.
        assertEquals(reply.dataSize(), reply.dataPosition());
        assertFalse(stub.transact(9, call("ads.test", 1), Parcel.obtain(), 0));
    }
}
