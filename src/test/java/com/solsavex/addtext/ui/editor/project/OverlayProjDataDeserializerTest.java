/*
 * Registers OverlayProjDataDeserializer for LayerData in Gson and parses a four-entry JSON array.
 * The type field picks TextLayerData, BackgroundLayer or VectorLayerData, each with its fields
 * filled. An unknown type leaves a null entry in place.
 */
package com.solsavex.addtext.ui.editor.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.layer.BackgroundLayer;
import app.layer.LayerData;
import app.layer.TextLayerData;
import app.layer.VectorLayerData;

/** Layer persistence (JSON): each saved layer comes back as the LayerData subclass its type names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OverlayProjDataDeserializerTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LayerData.class, new OverlayProjDataDeserializer()).create();

    @Test
    public void typePicksTheLayerClass() {
        // The JSON keys differ from the field names: lWidth fills lineWidth, tStyle and bStyle
        // fill style, bFilePath fills filePath, and vs fills vectorPath.
        LayerData[] layers = gson.fromJson("["
                + "{\"type\":\"TEXT\",\"text\":\"Hello\",\"lWidth\":300,"
                + "\"transform\":{\"matrix\":[2,0,5,0,2,7,0,0,1],\"scaleX\":2},"
                + "\"tStyle\":{\"bold\":{\"ranges\":[{\"start\":1,\"end\":3}]}}},"
                + "{\"type\":\"BITMAP\",\"bFilePath\":\"a.png\",\"bStyle\":{\"opacity\":70}},"
                + "{\"type\":\"VS\",\"vs\":\"M0 0L1 1\"},"
                + "{\"type\":\"OTHER\"}]", LayerData[].class);

        TextLayerData text = (TextLayerData) layers[0];
        assertEquals("Hello", text.text);
        assertEquals(300, text.lineWidth);
        float[] m = new float[9];
        text.transform.matrix.getValues(m);
        // The matrix array is read row by row, so indices 2 and 5 are the x and y translation, 5
        // and 7.
        assertEquals(5f, m[2], 0f);
        assertEquals(7f, m[5], 0f);
        // The bold ranges are resized to the text length, 5 for Hello, before the range check.
        text.style.bold.resize(text.text.length());
        assertTrue(text.style.bold.isRangeSet(1, 3));

        BackgroundLayer bitmap = (BackgroundLayer) layers[1];
        assertEquals("a.png", bitmap.filePath);
        assertEquals(70, bitmap.style.opacity);
        assertEquals("M0 0L1 1", ((VectorLayerData) layers[2]).vectorPath);
        // The OTHER type yields null, and the array keeps all four slots.
        assertNull(layers[3]);
    }
}
