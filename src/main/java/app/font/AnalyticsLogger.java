/*
 * Static helpers for Firebase Analytics events, argument checks, fitting a layer's scale to a
 * square edge, and reading one JSON element with Gson. The logEvent(String, String), log and
 * fitToSize methods only delegate to their counterparts.
 */
package app.font;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.EventReceiver;
import app.App;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonNull;
import com.google.gson.JsonIOException;
import com.google.gson.JsonElement;
import app.layer.OverlayLayer;
import transform.DrawContext;

import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

public final class AnalyticsLogger implements EventReceiver {

    /**
     * Scales a model so it fits within the given edge size while
     * preserving its aspect ratio, and records the resulting scale on its
     * draw context.
     */
    public static void fitBitmapToView(OverlayLayer model, int edgeSize) {
        DrawContext state = model.transformState;
        // Layers without a draw context are left untouched.
        if (state == null) {
            return;
        }
        state.reset();
        float ratioX = edgeSize / model.getScaledWidth();
        float ratioY = edgeSize / model.getScaledHeight();
        // The smaller ratio is used so the longer side meets edgeSize and the shorter side stays
        // inside it.
        float scale = Math.min(ratioX, ratioY);
        state.setScaleX(scale);
        state.setScaleY(scale);
    }

    /**
     * Checks that neither the key nor the value of an entry is null.
     */
    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    /**
     * Checks that an int value is non-negative.
     */
    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    public static void logEvent(String name) {
        // Logs the event name with no parameters.
        k2_2 measurement = FirebaseAnalytics.getInstance(App.context).a;
        measurement.b(new c2_2(measurement, null, name, null, false));
    }

    public static void logItemEvent(String event, String item) {
        FirebaseAnalytics client = FirebaseAnalytics.getInstance(App.context);
        // Null or empty names are sent as an empty string, and names of 100 characters or more
        // keep only their first 100, so a 150-character name loses its last 50.
        if (TextUtils.isEmpty(item)) {
            item = "";
        } else if (item.length() >= 100) {
            item = item.substring(0, 100);
        }
        // The bundle is sized for its single item_name entry.
        Bundle bundle = new Bundle(1);
        bundle.putString("item_name", item);
        k2_2 measurement = client.a;
        measurement.b(new c2_2(measurement, null, event, bundle, false));
    }

    /** Same as logItemEvent. */
    public static void logEvent(String event, String item) {
        logItemEvent(event, item);
    }

    /** Same as logItemEvent. */
    public static void log(String event, String item) {
        logItemEvent(event, item);
    }

    /** Same as fitBitmapToView. */
    public static void fitToSize(OverlayLayer model, int edgeSize) {
        fitBitmapToView(model, edgeSize);
    }

    public static JsonElement parseJson(JsonReader reader) {
        // legacy stays true only until peek succeeds. An EOF at that point means the reader held
        // no content and gives JsonNull, while an EOF after it means a truncated document and
        // becomes a syntax error.
        boolean legacy = true;
        try {
            reader.peek();
            legacy = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            if (legacy) {
                return JsonNull.INSTANCE;
            }
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public void onEvent(Bundle bundle) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }
}
