/*
 * Writes a stock gradient preset and a copy turned to 45 degrees into one Parcel, reads both back
 * in the same order, and checks colours and angles. This shows the angle is carried on its own and
 * does not come back reset to the preset's value.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GradientFactoryTest {

    @Test
    public void presetsSurviveAParcel() {
        // PRESETS holds a wider element type, so the cast is required; index 1 is the preset whose
        // colours and angle of 180 are asserted below.
        GradientFactory preset = (GradientFactory) GradientFactory.PRESETS.get(1);
        GradientFactory turned = new GradientFactory(preset.startColor, preset.endColor, 45);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(preset, 0);
        parcel.writeParcelable(turned, 0);
        // Rewinding to 0 is required, because reads start from the current position, which sits
        // after both writes.
        parcel.setDataPosition(0);

        // GradientFactory's own class loader is passed so readParcelable can resolve the class
        // named in the parcel and find its CREATOR.
        GradientFactory a = parcel.readParcelable(GradientFactory.class.getClassLoader());
        GradientFactory b = parcel.readParcelable(GradientFactory.class.getClassLoader());
        parcel.recycle();

        assertEquals(0xFFB92B27, a.startColor);
        assertEquals(0xFF1565C0, a.endColor);
        assertEquals(180, a.angle);
        assertEquals(45, b.angle);
        assertEquals(preset.endColor, b.endColor);
    }
}
