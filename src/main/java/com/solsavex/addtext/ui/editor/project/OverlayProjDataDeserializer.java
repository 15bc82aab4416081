/*
 * A Gson deserializer that picks the concrete layer class from each JSON object's "type" string.
 * It then parses the whole object with its own inner Gson, which has a ValueAdapter registered for
 * Matrix. Type values that are not recognised yield null.
 */
package com.solsavex.addtext.ui.editor.project;

import android.graphics.Matrix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import json.ValueAdapter;

import app.layer.VectorLayerData;
import app.layer.LayerData;
import app.layer.TextLayerData;
import app.layer.TextLayer;
import app.layer.BackgroundLayer;

public class OverlayProjDataDeserializer implements JsonDeserializer<LayerData>
{
    public final Gson gson;

    
    {
        // The inner Gson is built once per deserializer instance and knows only the Matrix
        // adapter, not this deserializer.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter( Matrix.class, new ValueAdapter(
                1 ) );
        gson = builder.create();
    }

    @Override
    public final LayerData deserialize( JsonElement jsonElement, Type type, JsonDeserializationContext context )
    {
        // Every element must be an object with a string "type" member; if the member is missing,
        // get returns null and getAsString is then called on null.
        String h = jsonElement.getAsJsonObject().get( "type" ).getAsString();
        if ( h != null )
        {
            Gson gson2 = gson;
            // Four tags are recognised, and "VECTOR" maps to TextLayer while "BITMAP" maps to
            // BackgroundLayer, so these pairs must stay in step with the code that writes the tag.
            switch ( h )
            {
                case "TEXT":
                    return gson2.fromJson( jsonElement, TextLayerData.class );
                case "VS":
                    return gson2.fromJson( jsonElement, VectorLayerData.class );
                case "BITMAP":
                    return gson2.fromJson( jsonElement, BackgroundLayer.class );
                case "VECTOR":
                    return gson2.fromJson( jsonElement, TextLayer.class );
            }
        }
        return null;
    }
}
