/*
 * Converts android.graphics.Matrix to and from JSON as a flat array of its nine floats; reading
 * back refuses anything that is not an array of exactly nine elements.
 */
package json;

import android.graphics.Matrix;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter for android.graphics.Matrix (kind 1): a matrix is written as the array of its nine
 * values and read back from it.
 */
public final class ValueAdapter implements JsonSerializer<Matrix>, JsonDeserializer<Matrix> {
    public final int kind;

    public ValueAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public JsonElement serialize(Matrix src, Type typeOfSrc, JsonSerializationContext context) {
        // getValues fills the array row by row (scale X, skew X, translate X, then the second row,
        // then the perspective row), so the JSON keeps that order.
        float[] values = new float[9];
        src.getValues(values);
        JsonArray array = new JsonArray();
        for (float value : values) {
            array.add(value);
        }
        return array;
    }

    @Override
    public Matrix deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Checking the size first gives a clear message for a short array instead of an index
        // error in the loop; a longer array is refused too.
        if (!json.isJsonArray() || json.getAsJsonArray().size() != 9) {
            throw new JsonParseException("A matrix needs 9 values: " + json);
        }
        JsonArray array = json.getAsJsonArray();
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            // getAsFloat throws if an element is not a number.
            values[i] = array.get(i).getAsFloat();
        }
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
