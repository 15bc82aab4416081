package com.media.lib.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

    @Test
    public void imageBackgroundKeepsModeBlurAndPosition() {
        VideoBackground background = new VideoBackground(BackgroundT.IMAGE_BITMAP, "content://media/1");
        background.setMode("mirror");
        background.setBlur(40);
        background.getTransform()[12] = 0.3f;

        VideoBackground copy = roundTrip(background, VideoBackground.CREATOR);

        assertEquals(BackgroundT.IMAGE_BITMAP, copy.getType());
        assertEquals("content://media/1", copy.getInfo());
        assertEquals("mirror", copy.getMode());
        assertEquals(40, copy.getBlur());
        assertEquals(0.3f, copy.getTransform()[12], 0f);
    }

    @Test
    public void backgroundWithoutPositionReadsBackAsIdentity() {
        VideoBackground copy = roundTrip(new VideoBackground(BackgroundT.COLOR, "-65536"), VideoBackground.CREATOR);

        assertEquals("-65536", copy.getInfo());
        assertArrayEquals(GlUtil.IDENTITY_MATRIX, copy.getTransform(), 0f);
        assertTrue(copy.getTransform() != GlUtil.IDENTITY_MATRIX);
    }

    @Test
    public void cropKeepsRectAspectAndFlip() {
        CropParams crop = new CropParams(1.5f, 1.5f, 0.1f, -0.2f, new RectF(-0.5f, 0.5f, 0.5f, -0.5f), 1f, true);

        CropParams copy = roundTrip(crop, CropParams.CREATOR);

        assertEquals(1.5f, copy.pictureScaleY, 0f);
        assertEquals(-0.2f, copy.textureTrY, 0f);
        assertEquals(new RectF(-0.5f, 0.5f, 0.5f, -0.5f), copy.cropRect);
        assertEquals(1f, copy.lockedAspectRatio, 0f);
        assertTrue(copy.flipH);
    }
}
