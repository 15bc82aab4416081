/*
 * Round-trips MediaData and VideoBackground through Parcels and checks that nested trim, crop,
 * background, tune and transition values survive. It also checks that a null position transform
 * comes back as null, that a background with no transform comes back as a fresh identity matrix,
 * and that cloneA deep-copies tune values and backgrounds. The package-visible roundTrip helper is
 * reused by the transition tests.
 */
package com.media.lib.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.media.lib.glsurface.BackgroundT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gl.GlUtil;

/** Project state carried through a Parcel (saved instance state, activity hand-over). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProjectParcelTest {

    /**
     * Writes, rewinds to 0 and reads back through the given creator; the finally block recycles
     * the parcel even when the creator throws.
     */
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static MediaData media() {
        // Every field gets a value that differs from its default: trim 100..4000 inside a 5000
        // duration, crop with a negative offset and horizontal flip, a transition with a stored
        // value.
        MediaData media = new MediaData("content://media/7", 5000L, new TrimParams(100L, 4000L),
                new CropParams(1.5f, 1.5f, 0.1f, -0.2f, new RectF(-0.5f, 0.5f, 0.5f, -0.5f), 1f, true));
        VideoBackground background = new VideoBackground(BackgroundT.IMAGE_BITMAP, "content://media/1");
        background.setMode("mirror");
        background.setBlur(40);
        // Element 12 of the background transform is set off its identity value so both the parcel
        // and the clone tests can tell whether it was carried over.
        background.getTransform()[12] = 0.3f;
        media.setBackground(background);
        TuneValues tune = new TuneValues();
        tune.contrast = 35f;
        tune.setTintShadowColor(0xFF0000FF);
        media.setTuneValues(tune);
        media.setTransition(new Transition("angular", 600L, "45"));
        return media;
    }

    @Test
    public void mediaKeepsTrimCropBackgroundTuneAndTransition() {
        MediaData copy = roundTrip(media(), MediaData.CREATOR);

        assertEquals(4000L, copy.getTrim().end);
        assertEquals(-0.2f, copy.getCrop().textureTrY, 0f);
        assertEquals(new RectF(-0.5f, 0.5f, 0.5f, -0.5f), copy.getCrop().cropRect);
        assertTrue(copy.getCrop().flipH);
        VideoBackground background = copy.rootBackground();
        assertEquals(BackgroundT.IMAGE_BITMAP, background.getType());
        assertEquals("content://media/1", background.getInfo());
        assertEquals("mirror", background.getMode());
        assertEquals(40, background.getBlur());
        assertEquals(0.3f, background.getTransform()[12], 0f);
        assertEquals(35f, copy.getTuneValues_2().contrast, 0f);
        assertEquals(0xFF0000FF, copy.getTuneValues_2().tintShadowColor);
        assertEquals("angular", copy.getTransition().alias);
        assertEquals("45", copy.getTransition().values);
    }

    @Test
    public void mediaKeepsItsChannelFlagAndAMissingPosition() {
        MediaData media = media();
        media.setHasMoreThanTwoChannels(true);
        media.setPositionTransform(null);
        // Two cases: the flag is set to true, and the position transform is null.
        MediaData copy = roundTrip(media, MediaData.CREATOR);

        assertTrue(copy.hasMoreThanTwoChannels());
        // The null must come back as null, not filled with an identity matrix.
        assertNull(copy.getPositionTransform());
    }

    @Test
    public void cloneOwnsItsTuneAndBackgrounds() {
        MediaData original = media();
        // Changing the clone's tune and its background transform must leave the original's 35 and
        // 0.3 untouched, which shows both were deep-copied.
        MediaData clone = original.cloneA();
        clone.getTuneValues_2().contrast = -10f;
        clone.rootBackground().getTransform()[12] = 0f;

        assertEquals(35f, original.getTuneValues_2().contrast, 0f);
        assertEquals(0.3f, original.rootBackground().getTransform()[12], 0f);
    }

    @Test
    public void backgroundWithoutPositionReadsBackAsIdentity() {
        // This background never had a transform set before it was written.
        VideoBackground copy = roundTrip(new VideoBackground(BackgroundT.COLOR, "-65536"), VideoBackground.CREATOR);

        assertEquals("-65536", copy.getInfo());
        assertArrayEquals(GlUtil.IDENTITY_MATRIX, copy.getTransform(), 0f);
        // The values equal identity, but the array is a separate instance, so editing it cannot
        // change the shared GlUtil constant.
        assertTrue(copy.getTransform() != GlUtil.IDENTITY_MATRIX);
    }
}
