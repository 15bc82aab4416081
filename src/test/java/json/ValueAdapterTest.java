/*
 * Checks ValueAdapter as Gson's type adapter for android.graphics.Matrix. A matrix is written as a
 * JSON array of its nine values in getValues order and read back from one. An array of any other
 * length fails with JsonParseException.
 */
package json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValueAdapterTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Matrix.class, new ValueAdapter(1)).create();

    @Test
    public void roundTrip() {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{2f, 0.5f, 10f, -1f, 3f, 20f, 0f, 0f, 1f});
        String json = gson.toJson(matrix, Matrix.class);
        // The values come out row by row, in the order setValues received them, each printed as a
        // float.
        assertEquals("[2.0,0.5,10.0,-1.0,3.0,20.0,0.0,0.0,1.0]", json);

        float[] values = new float[9];
        gson.fromJson(json, Matrix.class).getValues(values);
        assertArrayEquals(new float[]{2f, 0.5f, 10f, -1f, 3f, 20f, 0f, 0f, 1f}, values, 0f);
    }

    @Test(expected = JsonParseException.class)
    public void rejectsAnythingButNineValues() {
        // Three values cannot fill a 3x3 matrix, so reading must throw rather than return a partly
        // set one.
        gson.fromJson("[1,2,3]", Matrix.class);
    }
}
