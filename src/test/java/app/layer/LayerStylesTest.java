package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.editor.panel.EditTool;
import panel.ToolType;

/** Layer state across recreation: sticker blend style and shape style through a Parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LayerStylesTest {

    private static <T extends Parcelable> T roundTrip(T in, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        p.setDataPosition(0);
        T out = creator.createFromParcel(p);
        assertEquals(p.dataSize(), p.dataPosition());
        p.recycle();
        return out;
    }

    @Test
    public void blendAndShapeStylesSurviveAParcel() {
        BlendStyle blend = new BlendStyle();
        blend.opacity = 40;
        blend.blendMode = 7;
        blend.blendModeEnum = ToolType.values()[ToolType.values().length - 1];
        BlendStyle b = roundTrip(blend, BlendStyle.CREATOR);
        assertEquals(40, b.opacity);
        assertEquals(7, b.blendMode);
        assertEquals(blend.blendModeEnum, b.blendModeEnum);

        ShapeStyle shape = new ShapeStyle();
        shape.filled = false;
        shape.strokeWidth = 9;
        shape.fillColor = 0xFF00FF00;
        shape.strokeStyle = new StrokeInfo(3, 0xFFFF0000);
        shape.opacity = 100;
        shape.colorMode = EditTool.PERSPECTIVE;
        ShapeStyle s = roundTrip(shape, ShapeStyle.CREATOR);
        assertFalse(s.filled);
        assertEquals(9, s.strokeWidth);
        assertEquals(0xFF00FF00, s.fillColor);
        assertEquals(3, s.strokeStyle.width);
        assertEquals(0xFFFF0000, s.strokeStyle.color);
        assertEquals(100, s.opacity);
        assertEquals(EditTool.PERSPECTIVE, s.colorMode);

        shape.strokeStyle = null;
        assertNull(roundTrip(shape, ShapeStyle.CREATOR).strokeStyle);
    }
}
