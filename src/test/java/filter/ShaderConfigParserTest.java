/*
 * Checks ShaderConfigParser, which turns effect config text into a FilterChain of ShaderFilter
 * passes. buildFilter takes a FilterConfig that supplies the text and a 0..100 intensity, while
 * parseConfig takes bare text. The tests inspect the chain's filters, each pass's params and
 * intensity, and the unpack flag that a leading #unpack sets.
 */
package filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.params.FloatValue;
import app.params.ParamValues;

/** Effect presets: config text to a chain of shader passes with the preset's strength. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShaderConfigParserTest {

    /**
     * An anonymous FilterConfig with fixed text and intensity, so each test controls both inputs
     * of buildFilter.
     */
    private static FilterConfig preset(String text, int intensity) {
        return new FilterConfig() {
            @Override
            public String config() {
                return text;
            }

            @Override
            public int getIntensity() {
                return intensity;
            }
        };
    }

    @Test
    public void curvePresetBuildsOneLookupPassWithItsStrength() {
        FilterChain chain = ShaderConfigParser.buildFilter(preset("@crv R(0,0)(128,200)(255,255)", 80));

        assertEquals(1, chain.filters.size());
        LookupTable table = (LookupTable) chain.filters.get(0);
        // 768 is 256 entries times 3 channels. base holds the curve itself, and the tolerance
        // allows one and a half steps of 1/255.
        assertEquals(768, table.base.length);
        assertEquals(200 / 255f, table.base[128 * 3], 1.5f / 255f);
        assertEquals(128 / 255f, table.base[128 * 3 + 1], 1e-6f);
        // The preset strength 80 reaches the pass as intensity 0.8.
        assertEquals(0.8f, table.intensity, 1e-6f);
    }

    @Test
    public void saturationArgumentIsAPercentage() {
        // The argument 50 is divided by 100 and lands in the first param, named intensity.
        FilterChain chain = new ShaderConfigParser().parseConfig("@adjust sat 50");

        FilterParam param = chain.filters.get(0).params[0];
        assertEquals("intensity", param.name);
        assertEquals(0.5f, ((FloatValue) param.value).value, 1e-6f);
    }

    @Test
    public void unpackPresetPutsStrengthIntoTheIntensityParam() {
        // In an #unpack preset the strength 30 goes into the pass's second param as 0.3, and the
        // pass intensity stays 1. The text ff0000 becomes the opaque color 0xFFFF0000 in the first
        // param.
        FilterChain chain = ShaderConfigParser.buildFilter(preset("#unpack @vigblend ol ff0000 50 0.2 0.6 0.5 0.5", 30));

        assertTrue(chain.unpack);
        ShaderFilter pass = chain.filters.get(0);
        assertTrue(pass instanceof VignetteBlendFilter);
        assertEquals(0xFFFF0000, ((ParamValues.RgbaColorValue) pass.params[0].value).color);
        assertEquals(0.3f, ((FloatValue) pass.params[1].value).value, 1e-6f);
        assertEquals(1f, pass.intensity, 0f);
    }

    @Test
    public void everySamplerAPassReadsIsDeclared() {
        // Every name read through texture2D(name in each pass's fragment shader must also appear
        // in a uniform declaration of that shader. For example, a read of texture2D(s, uv) passes
        // only if the source contains "uniform sampler2D s;".
        String[] presets = {"@sketch 60", "@style edge 1 2", "@sharpen 0.5 1", "@style haze 0.2 0.1 ff0000"};
        java.util.regex.Pattern read = java.util.regex.Pattern.compile("texture2D\\(\\s*(\\w+)");
        for (String text : presets) {
            for (ShaderFilter pass : new ShaderConfigParser().parseConfig(text).filters) {
                String shader = pass.getFragmentShader();
                java.util.regex.Matcher m = read.matcher(shader);
                while (m.find()) {
                    assertTrue(text + ": " + m.group(1),
                            shader.matches("(?s).*uniform\\s+\\w+\\s+" + m.group(1) + "\\s*;.*"));
                }
            }
        }
    }

    @Test
    public void aSecondBuildOfAnUnpackPresetTakesItsOwnStrength() {
        String text = "#unpack @vigblend ol 00ff00 50 0.2 0.6 0.5 0.5";
        // The same text is built twice, with strengths 30 and 70.
        FilterChain first = ShaderConfigParser.buildFilter(preset(text, 30));
        FilterChain second = ShaderConfigParser.buildFilter(preset(text, 70));

        assertTrue(second.unpack);
        assertEquals(0.7f, ((FloatValue) second.filters.get(0).params[1].value).value, 1e-6f);
        // The first chain is checked after the second is built, which shows the second build left
        // the first chain's param untouched.
        assertEquals(0.3f, ((FloatValue) first.filters.get(0).params[1].value).value, 1e-6f);
    }
}
