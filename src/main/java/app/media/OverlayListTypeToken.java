/*
 * Captures ArrayList<LayerData> as a full generic type for Gson draft parsing.
 */
package app.media;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.layer.LayerData;

public final class OverlayListTypeToken extends TypeToken<ArrayList<LayerData>> {}
