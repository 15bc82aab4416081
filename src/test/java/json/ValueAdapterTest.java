package json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Matrix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Layer persistence: a layer's Matrix is saved as its nine values and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValueAdapterTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Matrix.class, new ValueAdapter(1)).create();

    @Test
    public void matrixRoundTripsThroughJson() {
        Matrix m = new Matrix();
        m.setRotate(30f);
        m.postScale(2f, 0.5f);
        m.postTranslate(12f, -3f);
        String json = gson.toJson(m, Matrix.class);
        Matrix back = gson.fromJson(json, Matrix.class);
        float[] want = new float[9];
        float[] got = new float[9];
        m.getValues(want);
        back.getValues(got);
        assertArrayEquals(want, got, 1e-6f);

        assertThrows(JsonParseException.class, () -> gson.fromJson("[1,2,3]", Matrix.class));
    }
}
