package app.media;

import android.graphics.Matrix;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/** Writes a Matrix in drafts as its nine values, and reads it back. */
public final class MatrixTypeAdapter implements JsonSerializer<Matrix>, JsonDeserializer<Matrix> {

    @Override
    public JsonElement serialize(Matrix src, Type typeOfSrc, JsonSerializationContext context) {
        float[] values = new float[9];
        src.getValues(values);
        JsonArray array = new JsonArray();
        for (float v : values) {
            array.add(v);
        }
        return array;
    }

    @Override
    public Matrix deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (!json.isJsonArray() || json.getAsJsonArray().size() != 9) {
            throw new JsonParseException("Matrix needs 9 values: " + json);
        }
        JsonArray array = json.getAsJsonArray();
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = array.get(i).getAsFloat();
        }
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
