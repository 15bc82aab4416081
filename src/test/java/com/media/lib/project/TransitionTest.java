/*
 * Turns stored Transition objects into TransitionConfig and checks the result against the
 * transition catalogue and the shader assets. Edited default values are joined, sent through a
 * Parcel and must reach the config's assets. An unknown alias falls back to fade with no
 * parameters, and a value count that does not match leaves the defaults in place. The last test
 * opens each catalogue entry's .glsl asset and confirms it declares a transition function and a
 * uniform for every parameter name.
 */
package com.media.lib.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.params.AssetInfo;
import app.params.FloatValue;
import app.params.ParamValues;
import app.transition.TransitionConfig;
import app.transition2.TransitionType;

/** A stored transition (alias, duration, "@"-joined values) turned into a shader config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransitionTest {

    @Test
    public void storedValuesSurviveParcelAndReachTheShaderConfig() {
        // Null values give the default assets, which are then edited in place to make the stored
        // string.
        TransitionConfig defaults = new Transition("fadecolor", 0, null).create();
        AssetInfo[] edited = defaults.assets;
        ((ParamValues.ColorParam) edited[0]).setHex("#FF0000");
        ((FloatValue) edited[1]).setValue(0.6f);
        Transition transition = new Transition("fadecolor", 700L, Transition.toStringValues(edited));

        // Reuses the Parcel helper from ProjectParcelTest, which shares this package.
        Transition copy = ProjectParcelTest.roundTrip(transition, Transition.CREATOR);
        TransitionConfig config = copy.create();

        assertEquals(700L, copy.duration);
        // sourceName is the alias plus ".glsl", and the parameter names follow the catalogue
        // order.
        assertEquals("fadecolor.glsl", config.sourceName);
        assertArrayEquals(new String[]{"color", "colorPhase"}, config.paramNames);
        assertEquals("#FF0000", config.assets[0].value());
        assertEquals(0.6f, (Float) config.assets[1].value(), 0f);
    }

    @Test
    public void unknownAliasFallsBackToFade() {
        // The values "1@2" are dropped together with the unknown alias, leaving zero assets.
        TransitionConfig config = new Transition("nosuch", 500L, "1@2").create();
        assertEquals("fade.glsl", config.sourceName);
        assertEquals(0, config.assets.length);
    }

    @Test
    public void valueCountMismatchKeepsDefaultsAndTypeIsNotChanged() {
        // "angular" has one parameter. Two values do not match that count, so the default 90
        // stays; a single "45" is applied.
        TransitionConfig config = new Transition("angular", 500L, "45@1").create();
        assertEquals(90f, (Float) config.assets[0].value(), 0f);

        config = new Transition("angular", 500L, "45").create();
        assertEquals(45f, (Float) config.assets[0].value(), 0f);
        // the catalogue's own default is untouched by the copy that was set
        assertEquals(90f, (Float) TransitionType.ANGULAR.params[0].second.value(), 0f);
    }

    /** The preview opens transitions/<name>.glsl and binds each parameter by name; a missing one throws. */
    @Test
    public void everyTransitionHasItsShaderWithEachUniformItBinds() throws Exception {
        // Loops over every catalogue entry, building each config with null values so the default
        // parameter names are checked.
        for (TransitionType type : TransitionType.values()) {
            TransitionConfig config = new Transition(type.name, 500L, null).create();
            String source;
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("transitions/" + config.sourceName)) {
                // The \A delimiter makes the whole stream a single token, so next() returns the
                // full shader source.
                source = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            assertTrue(type.name, source.contains("vec4 transition"));
            for (String param : config.paramNames) {
                // The trailing \b stops a name matching a longer one: "color\b" does not match
                // "uniform vec4 colorPhase".
                assertTrue(type.name + " " + param, Pattern.compile("uniform\\s+\\w+\\s+" + param + "\\b").matcher(source).find());
            }
        }
    }
}
