package app.common;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TimePartsCallbacksTest {

    @Test
    public void pickerColumnsFillTheirSlotsWithTenthsAsMilliseconds() {
        int[] parts = new int[4];
        new SecondsCallback(1, parts).accept(2);
        new SecondsCallback(2, parts).accept(30);
        new TenthsCallback(parts).accept(5);
        assertArrayEquals(new int[] {0, 2, 30, 500}, parts);
    }
}
