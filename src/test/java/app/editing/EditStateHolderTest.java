package app.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Background colour adjustments: the nested holders keep each value in its field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditStateHolderTest {

    private static EditStateHolder roundTrip(EditStateHolder in) {
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        p.setDataPosition(0);
        EditStateHolder out = EditStateHolder.CREATOR.createFromParcel(p);
        p.recycle();
        return out;
    }

    @Test
    public void adjustmentsSurviveParcelAndJson() {
        ColorAdjustments adj = new ColorAdjustments();
        adj.brightness = 10;
        adj.contrast = -20;
        adj.saturation = 30;
        adj.hue = -40;
        EditStateHolder state = new EditStateHolder();
        state.wrapper = new AdjustmentsHolder();
        state.wrapper.adjustments = adj;

        ColorAdjustments back = roundTrip(state).wrapper.adjustments;
        assertEquals(10, back.brightness);
        assertEquals(-20, back.contrast);
        assertEquals(30, back.saturation);
        assertEquals(-40, back.hue);

        AdjustmentsHolder json = new Gson().fromJson(
                "{\"adjust\":{\"brightness\":5,\"contrast\":6,\"saturation\":7,\"hue\":8}}", AdjustmentsHolder.class);
        assertEquals(6, json.adjustments.contrast);
        assertEquals(8, json.adjustments.hue);
    }

    @Test
    public void emptyHoldersStayEmpty() {
        EditStateHolder state = new EditStateHolder();
        assertNull(roundTrip(state).wrapper);
        state.wrapper = new AdjustmentsHolder();
        assertNull(roundTrip(state).wrapper.adjustments);
    }
}
