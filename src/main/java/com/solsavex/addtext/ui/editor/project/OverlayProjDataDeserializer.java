package com.solsavex.addtext.ui.editor.project;

import android.graphics.Matrix;

import json.ValueAdapter;
import json.JsonMapper;
import json.JsonMapperBuilder;
import json.TreeDeserializer;
import json.JsonNode;

import app.layer.VectorLayerData;
import app.layer.LayerData;
import app.layer.TextLayerData;
import app.layer.TextLayer;
import app.layer.BackgroundLayer;

/**
 * Picks the concrete layer class from the "type" field of a layer's JSON object.
 */
public class OverlayProjDataDeserializer implements TreeDeserializer<LayerData>
{
    public final JsonMapper gson;

    
    {
        JsonMapperBuilder builder = new JsonMapperBuilder();
        // Matrix fields need their own adapter to be read from JSON.
        builder.registerAdapter( Matrix.class, new ValueAdapter(
                1 ) );
        gson = builder.build();
    }

    @Override
    public final LayerData deserialize( JsonNode jsonElement )
    {
        // A missing "type" member fails here rather than returning null.
        String h = jsonElement.asObject().members.get( "type" ).asString();
        if ( h != null )
        {
            JsonMapper gson2 = gson;
            switch ( h )
            {
                case "TEXT":
                    return gson2.fromTree( jsonElement, TextLayerData.class );
                case "VS":
                    return gson2.fromTree( jsonElement, VectorLayerData.class );
                case "BITMAP":
                    return gson2.fromTree( jsonElement, BackgroundLayer.class );
                // "VECTOR" maps to TextLayer and "VS" to VectorLayerData; any other type yields
                // null.
                case "VECTOR":
                    return gson2.fromTree( jsonElement, TextLayer.class );
            }
        }
        return null;
    }
}
