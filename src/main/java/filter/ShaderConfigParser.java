/*
 * Turns a text filter description into a FilterChain of GPU shader passes, then applies a user
 * intensity to it. buildFilter creates a new parser for each call, asks parseConfig for a chain,
 * reports any parse exception through the stage handler, and writes the intensity into the chain's
 * last filter. parseConfig reads an optional '#unpack' header and then a series of '@'-prefixed
 * commands; each command appends one or more shader filters with their uniform params, while curve
 * commands build up one shared lookup table. Parsed chains are cached under the trimmed text, and
 * callers always receive copies.
 */
package filter;

import android.text.TextUtils;

import text.StringFormat;
import app.editor2.EditorRunnable;
import app.editor4.MainApplication;
import graphics.shader.StageHolder;
import app.params.FloatValue;
import app.params.ParamValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for shader configuration.
 */
public final class ShaderConfigParser {

    /**
     * Returns null when there is no config text or when parsing throws. Otherwise it returns the
     * parsed chain with the config's intensity, a percentage, applied to the last filter only. The
     * chain's unpack flag decides where that value goes.
     */
    public static FilterChain buildFilter(FilterConfig filterConfig) {
        FilterChain chain = null;
        // TextUtils.isEmpty treats both null and zero-length text as empty, so neither reaches the
        // parser.
        if (filterConfig != null && !TextUtils.isEmpty(filterConfig.config())) {
            ShaderConfigParser parser = new ShaderConfigParser();
            String shaders = filterConfig.config();
            // Any exception from parsing lands in the catch below, for example
            // NumberFormatException for a non-numeric argument or ArrayIndexOutOfBoundsException
            // for a command with too few arguments. parseConfig caches only after a full parse, so
            // text that fails is never cached and is parsed again on the next call.
            try {
                chain = parser.parseConfig(shaders);
            } catch (Exception e) {
                // The exception is posted as an EditorRunnable to the stage's handler, so the
                // report runs on that handler's thread. When no stage is set, the exception is
                // dropped and null is returned.
                StageHolder.Marker stage = StageHolder.stage;
                if (stage != null) ((MainApplication.MainThreadPoster) stage).handler.post(new EditorRunnable(1, e));
                chain = null;
            }
            if (chain != null) {
                // getIntensity() is read as a percentage and divided by 100 below, so 0 gives 0.0
                // and 100 gives 1.0.
                int alpha = filterConfig.getIntensity();
                ArrayList filters = chain.filters;
                ShaderFilter filter = null;
                // Only the last filter receives the intensity. An empty chain, such as one parsed
                // from text with no recognised command, leaves filter null, and the chain is
                // returned unchanged.
                if (!filters.isEmpty()) {
                    filter = (ShaderFilter) filters.get(filters.size() - 1);
                }
                if (filter != null) {
                    // In an unpacked chain the intensity is written to the filter's 'intensity'
                    // param. Otherwise it goes to the filter's own intensity field.
                    if (chain.unpack) {
                        FilterParam[] params = filter.params;
                        for (int i = 0; i < params.length; i++) {
                            // Only the first param named 'intensity' is replaced. A filter with no
                            // such param keeps its params unchanged. Example: getIntensity() of 75
                            // becomes a FloatValue of 0.75.
                            if ("intensity".equals(params[i].name)) {
                                params = params.clone();
                                params[i] = new FilterParam("intensity", new FloatValue(alpha / 100.0f));
                                filter.params = params;
                                break;
                            }
                        }
                    } else {
                        // Example: an intensity of 40 sets 0.4 here. The params array is not
                        // touched in this branch.
                        filter.intensity = alpha / 100.0f;
                    }
                }
            }
        }
        return chain;
    }

    /**
     * Maps trimmed config text to the chain first parsed from it. Nothing in this class removes
     * entries, and the stored chains are only read to make copies.
     */
    public static final HashMap<String, FilterChain> cache = new HashMap<>();
    /**
     * Curve table for the chain being parsed. The first 'crv' command creates it and appends it;
     * every later 'crv' in the same parse reuses it, so their curves compose into one table.
     */
    public LookupTable lookupTable;
    /**
     * Chain under construction on a cache miss. This object is what goes into the cache, not what
     * the caller receives.
     */
    public FilterChain chain;

    /**
     * Returns a new chain for the text. On a cache hit it copies the cached chain. On a miss it
     * parses into chain, stores that, and calls itself again; the second call takes the hit path,
     * so the caller gets copies and never the cached objects.
     */
    public final FilterChain parseConfig(String shaders) {
        // Trimming lets texts that differ only in outer whitespace share one cache entry. It also
        // means a '#' header counts only as the first non-blank character.
        shaders = shaders.trim();
        HashMap<String, FilterChain> cache = ShaderConfigParser.cache;
        FilterChain cached = cache.get(shaders);
        if (cached != null) {
            // The copy keeps the cached unpack flag, so buildFilter takes the same intensity
            // branch as it would for the original.
            FilterChain filterChain = new FilterChain();
            filterChain.unpack = cached.unpack;
            for (ShaderFilter filter : cached.filters) {
                ShaderFilter copy = filter.copy();
                // The copies keep the cached filter's params array, not a new one. Replacing an
                // element's value would therefore change it for every chain later built from the
                // same text, so buildFilter puts a new array on the copy instead.
                copy.params = filter.params;
                filterChain.add(copy);
            }
            return filterChain;
        }
        // Reached only on a cache miss. Every filter built below is appended to this chain.
        chain = new FilterChain();
        char[] chars = shaders.toCharArray();
        int len = chars.length;
        // A one-element array used as a mutable position shared by all the scanning loops below.
        int[] pos = {0};
        // A leading '#' starts a header token that runs up to the first space character. Only the
        // exact token 'unpack' sets the flag. Any other token, such as '#pack', is read and
        // ignored, and scanning continues after it.
        if (len > 0 && chars[0] == '#') {
            pos[0] = 1;
            StringBuilder unpackBuilder = new StringBuilder();
            while (pos[0] < len && !Character.isSpaceChar(chars[pos[0]])) {
                unpackBuilder.append(chars[pos[0]++]);
            }
            String unpack = unpackBuilder.toString();
            if ("unpack".equals(unpack)) chain.unpack = true;
        }
        String[] argv;
        // Each pass through this loop handles one command. Example: '@adjust sat 50 @sharpen 0.5
        // 2' runs it twice, first with cmd 'adjust' and argv [sat, 50], then with cmd 'sharpen'
        // and argv [0.5, 2]. Text before the first '@' is skipped, and text with no '@' yields an
        // empty chain.
        while (pos[0] < len) {
            while (pos[0] < len && chars[pos[0]] != '@') pos[0]++;
            // After the scan stops on an '@', this skips any run of '@', space and tab characters,
            // so '@@ adjust' reads the same command as '@adjust'.
            while (pos[0] < len) {
                char c = chars[pos[0]];
                if (c != '@' && c != ' ' && c != '\t') break;
                pos[0]++;
            }
            StringBuilder builder = new StringBuilder();
            // Character.isSpaceChar is true for Unicode space separators such as ' ' but not for
            // tab or newline. So the command token, like the header token, ends only at such a
            // space or at the end of the text.
            while (pos[0] < len && !Character.isSpaceChar(chars[pos[0]])) {
                builder.append(chars[pos[0]++]);
            }
            String cmd = builder.toString();
            // 'crv' gets no argv because its curve data is read by its own scanner in the switch,
            // starting just after the token.
            if ("crv".equals(cmd)) {
                argv = null;
            } else {
                String tail;
                int length = 0;
                // The argument text is everything from here up to the next '@' or the end of the
                // input, trimmed. A command directly at the end of the input gives length 0 and so
                // an empty tail.
                int start = pos[0];
                while (start + length < chars.length && chars[start + length] != '@') length++;
                if (length == 0) {
                    tail = "";
                } else {
                    tail = new String(chars, pos[0], length).trim();
                }
                if (TextUtils.isEmpty(tail)) {
                    argv = null;
                } else {
                    // pos moves forward by the trimmed length, so it may stop short of the next
                    // '@' when the raw span had extra whitespace. This does no harm: the next pass
                    // scans forward to an '@', and the span contains none.
                    pos[0] += tail.length();
                    // TextUtils.split takes a regular expression. Splitting on runs of whitespace
                    // turns 'sat   50' into [sat, 50], and the earlier trim means there is no
                    // empty first element.
                    argv = TextUtils.split(tail, "\\s+");
                }
                // A command with no arguments is skipped entirely, so '@sat' with nothing after it
                // adds no filter.
                if (argv == null) continue;
            }
            // A command name with no matching case adds nothing, and the loop moves on to the next
            // '@'. Each recognised case builds its filters, sets their params array and appends
            // them to chain in text order.
            switch (cmd) {
                case "adjust": {
                    // Only the 'sat' subcommand is handled. '@adjust sat 50' adds a filter with
                    // intensity 0.5; any other subcommand adds nothing.
                    if ("sat".equals(argv[0])) {
                        // The shader takes lightness as the mean of the largest and smallest
                        // channels, then mixes from that gray toward the source by intensity. So 0
                        // gives grayscale and 1 gives the original. Example: src (0.8, 0.4, 0.2)
                        // has lum 0.5, and intensity 0.5 gives (0.65, 0.45, 0.35).
                        ShaderFilter filter = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n" +
                                "precision mediump float;\n" +
                                "varying vec2 vTextureCoord;\n" +
                                "uniform samplerExternalOES sTexture;\n" +
                                "uniform float intensity;\n" +
                                "void main()\n" +
                                "{\n" +
                                "vec4 src = texture2D(sTexture, vTextureCoord);\n" +
                                "float lum = (max(max(src.r, src.g),src.b) + min(min(src.r, src.g), src.b)) / 2.0;\n" +
                                "gl_FragColor = vec4(mix(vec3(lum), src.rgb, intensity), src.a);\n" +
                                "}");
                        // argv[1] is a percentage. '@adjust sat' alone has no argv[1] and throws
                        // ArrayIndexOutOfBoundsException out of the parse.
                        float alpha = Float.parseFloat(argv[1]) / 100.0f;
                        FilterParam param = new FilterParam("intensity", new FloatValue(alpha));
                        filter.params = new FilterParam[]{param};
                        chain.add(filter);
                    }
                    continue;
                }
                case "pixblend": {
                    // Exactly three arguments are required: the blend mode, the color written
                    // without its '#', and an integer percentage. Any other count skips the
                    // command. Example: '@pixblend mix <hex> 40' gives intensity 0.4.
                    if (argv.length != 3) continue;
                    // Integer.parseInt rejects a decimal such as '40.5' with
                    // NumberFormatException, unlike the float parsing used by most other commands.
                    float alpha = Integer.parseInt(argv[2]) / 100.0f;
                    String func;
                    // Each branch supplies a GLSL blend(src1, src2, alpha) that computes a blended
                    // color and mixes it over src1 by alpha. Unknown mode names fall through to
                    // the default.
                    switch (argv[0]) {
                        // For each channel the blend color is doubled. Where the doubled value
                        // exceeds the source, 1 is subtracted and the result is kept no lower than
                        // the source; otherwise the doubled value is used. Example: src1 0.3 and
                        // src2 0.8 give 1.6, then 0.6.
                        case "pinlight":
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "src2 *= 2.0;\n" +
                                    "if(src2.r > src1.r)\n" +
                                    "{\n" +
                                    "src2.r = src2.r - 1.0;\n" +
                                    "if(src2.r < src1.r)\n" +
                                    "src2.r = src1.r;\n" +
                                    "}\n" +
                                    "if(src2.g > src1.g)\n" +
                                    "{\n" +
                                    "src2.g = src2.g - 1.0;\n" +
                                    "if(src2.g < src1.g)\n" +
                                    "src2.g = src1.g;\n" +
                                    "}\n" +
                                    "if(src2.b > src1.b)\n" +
                                    "{\n" +
                                    "src2.b = src2.b - 1.0;\n" +
                                    "if(src2.b < src1.b)\n" +
                                    "src2.b = src1.b;\n" +
                                    "}\n" +
                                    "return mix(src1, src2, alpha);\n" +
                                    "}";
                            break;
                        // Overlay per channel: a source below 0.5 gives 2·src1·src2, otherwise
                        // 2(src1+src2) − 2·src1·src2 − 1, which equals 1 − 2(1−src1)(1−src2).
                        // Example: src1 0.6 and src2 0.5 give 2.2 − 0.6 − 1 = 0.6.
                        case "ol":
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "if(src1.r < 0.5)\n" +
                                    "src2.r = (src1.r * src2.r) * 2.0;\n" +
                                    "else src2.r = (src1.r + src2.r) * 2.0 - (src1.r * src2.r) * 2.0 - 1.0;\n" +
                                    "if(src1.g < 0.5)\n" +
                                    "src2.g = (src1.g * src2.g) * 2.0;\n" +
                                    "else src2.g = (src1.g + src2.g) * 2.0 - (src1.g * src2.g) * 2.0 - 1.0;\n" +
                                    "if(src1.b < 0.5)\n" +
                                    "src2.b = (src1.b * src2.b) * 2.0;\n" +
                                    "else src2.b = (src1.b + src2.b) * 2.0 - (src1.b * src2.b) * 2.0 - 1.0;\n" +
                                    "return mix(src1, src2, alpha);\n" +
                                    "}\n";
                            break;
                        case "mix":
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "return mix(src1, src2, alpha);\n" +
                                    "}";
                            break;
                        // Color dodge divides the source by one minus the blend color and caps the
                        // result at 1. Example: src1 0.4 and src2 0.5 give 0.8.
                        case "colordodge":
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "return mix(src1, min(src1 / (1.0 - src2), 1.0), alpha);\n" +
                                    "}\n";
                            break;
                        // The fallback is the screen formula src1 + src2 − src1·src2, which never
                        // darkens. Example: 0.5 and 0.5 give 0.75.
                        default:
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "return mix(src1, src1 + src2 - src1 * src2, alpha);\n" +
                                    "}\n";
                            break;
                    }
                    // The blend function is placed between the uniform declarations and main, so
                    // each mode's source must define blend(vec3, vec3, float) once. In main the
                    // weight is intensity times the blend color's alpha, so a color with alpha 0
                    // leaves the image unchanged at any percentage.
                    String code = StringFormat.concat("#extension GL_OES_EGL_image_external : require\n" +
                            "precision mediump float;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "uniform samplerExternalOES sTexture;\n" +
                            "uniform vec4 blendColor;\n" +
                            "uniform float intensity;\n", func, "\n" +
                            "void main()\n" +
                            "{\n" +
                            "   vec4 src = texture2D(sTexture, vTextureCoord);\n" +
                            "   gl_FragColor = vec4(blend(src.rgb, blendColor.rgb, intensity * blendColor.a), src.a);\n" +
                            "}");
                    ShaderFilter filter = new BlendFilter(code);
                    // The '#' is added here, so the config writes the color without one. The color
                    // feeds the blendColor uniform and the percentage feeds intensity.
                    FilterParam blendColor = new FilterParam("blendColor", new ParamValues.RgbaColorValue("#" + argv[1]));
                    FilterParam intensity = new FilterParam("intensity", new FloatValue(alpha));
                    filter.params = new FilterParam[]{blendColor, intensity};
                    chain.add(filter);
                    continue;
                }
                case "clevel": {
                    // clevel needs exactly three arguments: two level bounds and a gamma. Any
                    // other count skips the command.
                    if (argv.length != 3) {
                        continue;
                    }
                    // In shader units, the level step maps colorLevel.x to 0 and colorLevel.y to 1
                    // with clamping, then raises the result to the gamma power. Example: bounds
                    // 0.1 and 0.9 turn 0.3 into 0.25, and gamma 2 then gives 0.0625.
                    ShaderFilter filter = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 vTextureCoord; uniform samplerExternalOES sTexture; uniform vec2 colorLevel; uniform float gamma; vec3 levelFunc(vec3 src, vec2 colorLevel) { return clamp((src - colorLevel.x) / (colorLevel.y - colorLevel.x), 0.0, 1.0); } vec3 gammaFunc(vec3 src, float value) //value: 0~1\n { return clamp(pow(src, vec3(value)), 0.0, 1.0); } void main() { vec4 src = texture2D(sTexture, vTextureCoord); vec4 res = src; res.rgb = levelFunc(res.rgb, colorLevel); res.rgb = gammaFunc(res.rgb, gamma); gl_FragColor = res; }");
                    // The bounds go to FilterParam as two text values, so their conversion to the
                    // vec2 uniform happens there. gamma is parsed here, so a non-numeric gamma
                    // throws before the filter is added.
                    FilterParam colorLevel = new FilterParam("colorLevel", argv[0], argv[1]);
                    FilterParam gamma = new FilterParam("gamma", new FloatValue(Float.parseFloat(argv[2])));
                    filter.params = new FilterParam[]{colorLevel, gamma};
                    chain.add(filter);
                    continue;
                }
                case "cbalance": {
                    // cbalance takes exactly three shifts, for red, green and blue, each passed as
                    // text. Any other count skips the command.
                    if (argv.length != 3) {
                        continue;
                    }
                    // The shift is added only to midtones, with a weight of 0.7 times two clamped
                    // ramps: one rising near lightness one third, one falling near two thirds.
                    // Example: lightness 0.5 gives weight 0.7, so a red shift of 0.1 adds 0.07;
                    // lightness 0.1 gives weight 0. The result is rebuilt from HSL with the
                    // original lightness, so only hue and saturation change.
                    ShaderFilter filter = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 vTextureCoord; uniform samplerExternalOES sTexture; uniform float redShift; uniform float greenShift; uniform float blueShift; float RGBToL(vec3 color) { float fmin = min(min(color.r, color.g), color.b); float fmax = max(max(color.r, color.g), color.b); return (fmax + fmin) / 2.0; } vec3 RGBToHSL(vec3 color) { vec3 hsl; float fmin = min(min(color.r, color.g), color.b); float fmax = max(max(color.r, color.g), color.b); float delta = fmax - fmin; hsl.z = (fmax + fmin) / 2.0; if (delta == 0.0) { hsl.x = 0.0; hsl.y = 0.0;} else { if (hsl.z < 0.5) hsl.y = delta / (fmax + fmin); else hsl.y = delta / (2.0 - fmax - fmin); float deltaR = (((fmax - color.r) / 6.0) + (delta / 2.0)) / delta; float deltaG = (((fmax - color.g) / 6.0) + (delta / 2.0)) / delta; float deltaB = (((fmax - color.b) / 6.0) + (delta / 2.0)) / delta; if (color.r == fmax ) hsl.x = deltaB - deltaG; else if (color.g == fmax) hsl.x = (1.0 / 3.0) + deltaR - deltaB; else if (color.b == fmax) hsl.x = (2.0 / 3.0) + deltaG - deltaR; if (hsl.x < 0.0) hsl.x += 1.0;  else if (hsl.x > 1.0) hsl.x -= 1.0; } return hsl; } float HueToRGB(float f1, float f2, float hue) { if (hue < 0.0) hue += 1.0; else if (hue > 1.0) hue -= 1.0; float res; if ((6.0 * hue) < 1.0) res = f1 + (f2 - f1) * 6.0 * hue; else if ((2.0 * hue) < 1.0) res = f2; else if ((3.0 * hue) < 2.0) res = f1 + (f2 - f1) * ((2.0 / 3.0) - hue) * 6.0; else res = f1; return res; } vec3 HSLToRGB(vec3 hsl) { vec3 rgb; if (hsl.y == 0.0) rgb = vec3(hsl.z); else { float f2; if (hsl.z < 0.5) f2 = hsl.z * (1.0 + hsl.y); else f2 = (hsl.z + hsl.y) - (hsl.y * hsl.z); float f1 = 2.0 * hsl.z - f2; rgb.r = HueToRGB(f1, f2, hsl.x + (1.0/3.0)); rgb.g = HueToRGB(f1, f2, hsl.x); rgb.b= HueToRGB(f1, f2, hsl.x - (1.0/3.0)); } return rgb; } void main() { vec4 src = texture2D(sTexture, vTextureCoord); vec4 textureColor = src; float lightness = RGBToL(textureColor.rgb); vec3 shift = vec3(redShift, greenShift, blueShift); const float a = 0.25; const float b = 0.333; const float scale = 0.7; vec3 midtones = (clamp((lightness - b) / a + 0.5, 0.0, 1.0) * clamp ((lightness + b - 1.0) / -a + 0.5, 0.0, 1.0) * scale) * shift; vec3 newColor = textureColor.rgb + midtones; newColor = clamp(newColor, 0.0, 1.0); vec3 newHSL = RGBToHSL(newColor); float oldLum = RGBToL(textureColor.rgb); textureColor.rgb = HSLToRGB(vec3(newHSL.x, newHSL.y, oldLum)); gl_FragColor = textureColor; }");
                    FilterParam redShift = new FilterParam("redShift", argv[0]);
                    FilterParam greenShift = new FilterParam("greenShift", argv[1]);
                    FilterParam blueShift = new FilterParam("blueShift", argv[2]);
                    filter.params = new FilterParam[]{redShift, greenShift, blueShift};
                    chain.add(filter);
                    continue;
                }
                case "hsv": {
                    // Every argument is parsed as a float, and the first six feed two vec3
                    // uniforms, three values each. Fewer than six throw
                    // ArrayIndexOutOfBoundsException; values beyond six are parsed but not used.
                    float[] values = new float[argv.length];
                    for (int i = 0; i < argv.length; i++) {
                        values[i] = Float.parseFloat(argv[i]);
                    }
                    // For each pixel the shader picks the hue sector from the largest channel and
                    // from which of the other two is larger. It scales saturation by one plus an
                    // offset interpolated between a vColor1 and a vColor2 component by the
                    // position within that sector, then rebuilds RGB with the maximum channel
                    // unchanged. Gray pixels are returned as they are.
                    ShaderFilter filter = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 vTextureCoord; uniform samplerExternalOES sTexture; uniform vec3 vColor1; uniform vec3 vColor2; vec3 hsvAdjust(vec3 src, vec3 color1, vec3 color2) { float fmax = max(src.r,max(src.g,src.b)); float fmin = min(src.r,min(src.g,src.b)); float fdelta = fmax - fmin; float fs_off; vec3 hsv; hsv.z = fmax; if(0.0 == fdelta) { return src; } hsv.y = fdelta/fmax; if(fmax == src.r) { if(src.g >= src.b) { hsv.x = (src.g - src.b)/fdelta; fs_off = (color2.g - color1.r)*hsv.x + color1.r; hsv.y = hsv.y*(1.0 + fs_off); clamp(hsv.y, 0.0, 1.0); src.r = hsv.z; src.b = hsv.z*(1.0 - hsv.y); src.g = hsv.z*(1.0 - hsv.y + hsv.y*hsv.x); } else { hsv.x = (src.r - src.b)/fdelta; fs_off = (color1.r - color2.r)*hsv.x + color2.r; hsv.y = hsv.y*(1.0 + fs_off); clamp(hsv.y, 0.0, 1.0); src.r = hsv.z; src.g = hsv.z*(1.0 - hsv.y); src.b = hsv.z*(1.0 - hsv.y*hsv.x); } } else if(fmax == src.g) { if(src.r > src.b) { hsv.x = (src.g - src.r)/fdelta; fs_off = (color1.g - color2.g)*hsv.x + color2.g; hsv.y = hsv.y*(1.0 + fs_off); clamp(hsv.y, 0.0, 1.0); src.g = hsv.z; src.r = hsv.z*(1.0 - hsv.y*hsv.x); src.b = hsv.z*(1.0 - hsv.y); } else { hsv.x = (src.b - src.r)/fdelta; fs_off = (color2.b - color1.g)*hsv.x + color1.g; hsv.y = hsv.y*(1.0 + fs_off); clamp(hsv.y, 0.0, 1.0); src.g = hsv.z; src.r = hsv.z*(1.0 - hsv.y); src.b = hsv.z*(1.0 - hsv.y + hsv.y*hsv.x); } } else { if(src.g > src.r) { hsv.x = (src.b - src.g)/fdelta; fs_off = (color1.b - color2.b)*hsv.x + color2.b; hsv.y = hsv.y*(1.0 + fs_off); clamp(hsv.y, 0.0, 1.0); src.b = hsv.z; src.r = hsv.z*(1.0 - hsv.y); src.g = hsv.z*(1.0 - hsv.y*hsv.x); } else { hsv.x = (src.r - src.g)/fdelta; fs_off = (color2.r - color1.b)*hsv.x + color1.b; hsv.y = hsv.y*(1.0 + fs_off); clamp(hsv.y, 0.0, 1.0); src.b = hsv.z; src.r = hsv.z*(1.0 - hsv.y + hsv.y*hsv.x); src.g = hsv.z*(1.0 - hsv.y); } } return src; } void main() { vec4 src = texture2D(sTexture, vTextureCoord); gl_FragColor = vec4(hsvAdjust(src.rgb, vColor1, vColor2), src.a); }");
                    FilterParam vColor1 = new FilterParam("vColor1", new ParamValues.Vec3Value(new float[]{values[0], values[1], values[2]}));
                    FilterParam vColor2 = new FilterParam("vColor2", new ParamValues.Vec3Value(new float[]{values[3], values[4], values[5]}));
                    filter.params = new FilterParam[]{vColor1, vColor2};
                    chain.add(filter);
                    continue;
                }
                case "hsl": {
                    // hsl takes hue, saturation and luminance in that order, each passed as text,
                    // and reads argv[0] to argv[2] with no count check. The shader adds hue to H
                    // in the 0 to 1 range, where fract makes it wrap, and multiplies S and L by
                    // one plus their arguments. Example: luminance 0.2 turns L 0.5 into 0.6.
                    ShaderFilter filter = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 vTextureCoord; uniform samplerExternalOES sTexture; uniform float saturation; uniform float hue; uniform float luminance; vec3 RGB2HSL(vec3 src) { float maxc = max(max(src.r, src.g), src.b); float minc = min(min(src.r, src.g), src.b); float L = (maxc + minc) / 2.0; if(maxc == minc) return vec3(0.0, 0.0, L); float H, S; float temp1 = maxc - minc; S = mix(temp1 / (2.0 - maxc - minc), temp1 / (maxc + minc), step(L, 0.5)); vec3 comp; comp.xy = vec2(equal(src.xy, vec2(maxc))); float comp_neg = 1.0 - comp.x; comp.y *= comp_neg; comp.z = (1.0 - comp.y) * comp_neg; float dif = maxc - minc; vec3 result = comp * vec3((src.g - src.b) / dif, 2.0 + (src.b - src.r) / dif, 4.0 + (src.r - src.g) / dif); H = result.x + result.y + result.z; H *= 60.0; //if(H < 0.0) H += 360.0; H += step(H, 0.0) * 360.0;\n return vec3(H / 360.0, S, L); // H(0~1), S(0~1), L(0~1)\n } vec3 HSL2RGB(vec3 src) // H, S, L\n { float q = (src.z < 0.5) ? src.z * (1.0 + src.y) : (src.z + src.y - (src.y * src.z)); float p = 2.0 * src.z - q; vec3 dst = vec3(src.x + 0.333, src.x, src.x - 0.333); dst = fract(dst); vec3 weight = step(dst, vec3(1.0 / 6.0)); vec3 weight_neg = 1.0 - weight; vec3 weight2 = weight_neg * step(dst, vec3(0.5)); vec3 weight2_neg = weight_neg * (1.0 - weight2); vec3 weight3 = weight2_neg * step(dst, vec3(2.0 / 3.0)); vec3 weight4 = (1.0 - weight3) * weight2_neg; float q_p = q - p; dst = mix(dst, p + q_p * 6.0 * dst, weight); dst = mix(dst, vec3(q), weight2); dst = mix(dst, p + q_p * ((2.0 / 3.0) - dst) * 6.0, weight3); dst = mix(dst, vec3(p), weight4); return dst; } vec3 adjustColor(vec3 src, float h, float s, float l) //hue should be positive\n { src = RGB2HSL(src); src.x += h; src.y *= 1.0 + s; src.z *= 1.0 + l; return HSL2RGB(src); } void main() { vec4 src = texture2D(sTexture, vTextureCoord); src.rgb = adjustColor(src.rgb, hue, saturation, luminance); gl_FragColor = src; }");
                    FilterParam hue = new FilterParam("hue", argv[0]);
                    FilterParam saturation = new FilterParam("saturation", argv[1]);
                    FilterParam luminance = new FilterParam("luminance", argv[2]);
                    filter.params = new FilterParam[]{hue, saturation, luminance};
                    chain.add(filter);
                    continue;
                }
                case "crv": {
                    // The curve text runs from just after 'crv' to the next '@' or the end of the
                    // input. Each array holds one channel's start and end offset within that text,
                    // with -1 meaning unset. rgbTag is the channel whose end the next tag will
                    // set.
                    int length = chars.length;
                    int[] r = {-1, -1};
                    int[] g = {-1, -1};
                    int[] b = {-1, -1};
                    int offset = pos[0];
                    int[] rgbTag = null;
                    int count = 0;

                    // Example: for ' R(0,0)(255,200) G(0,0)(255,230)', the R at offset 1 opens
                    // red. The G at offset 17 ends red at 17 and opens green, and green runs to
                    // the end. Blue is never opened and stays at -1.
                    while (offset + count < length) {
                        char c = chars[offset + count];
                        if (c == '@') {
                            break;
                        }
                        switch (c) {
                            case 'R':
                            case 'r':
                                r[0] = count;
                                if (rgbTag != null) {
                                    rgbTag[1] = count;
                                }
                                rgbTag = r;
                                // An 'R' or 'r' followed directly by uppercase 'GB' opens all
                                // three channels at one offset. It skips the 'GB' so those letters
                                // are not read as tags, and clears rgbTag so that no later tag
                                // sets an end for this combined section.
                                if (chars[offset + count + 1] == 'G' && chars[offset + count + 2] == 'B') {
                                    b[0] = count;
                                    g[0] = count;
                                    count += 2;
                                    rgbTag = null;
                                }
                                break;

                            case 'G':
                            case 'g':
                                g[0] = count;
                                if (rgbTag != null) {
                                    rgbTag[1] = count;
                                }
                                rgbTag = g;
                                break;

                            case 'B':
                            case 'b':
                                b[0] = count;
                                if (rgbTag != null) {
                                    rgbTag[1] = count;
                                }
                                rgbTag = b;
                                break;
                        }
                        count++;
                    }

                    // Empty curve text, which happens only when the input ends right after 'crv',
                    // skips the command without creating the lookup table.
                    if (count == 0) {
                        continue;
                    }

                    String crvData = new String(chars, offset, count);
                    // Each point is two decimal integers in parentheses, with optional whitespace
                    // only after the comma. '(0, 128)' matches, but '( 0,128)' does not.
                    Pattern pattern = Pattern.compile("\\((\\d+),\\s*(\\d+)\\)");
                    // An unset end of -1 means the section runs to the end of the curve text. An
                    // unset start makes parseColorPairs return null, which leaves that channel
                    // without a new curve. In the example above, red becomes [0, 0, 1.0, 0.784].
                    float[] redData = parseColorPairs(pattern, crvData, r[0], r[1] == -1 ? count : r[1]);
                    float[] greenData = parseColorPairs(pattern, crvData, g[0], g[1] == -1 ? count : g[1]);
                    float[] blueData = parseColorPairs(pattern, crvData, b[0], b[1] == -1 ? count : b[1]);

                    // The table is added to the chain only once, at the position of the first crv
                    // command. Later crv commands change this same table, so their effect also
                    // sits at that earlier position.
                    if (lookupTable == null) {
                        lookupTable = new LookupTable();
                        chain.add(lookupTable);
                    }
                    LookupTable t = lookupTable;
                    float[] tbase = t.base;
                    float[] tmapped = t.mapped;
                    // mapped starts as a copy of base, so any channel that gets no new curve keeps
                    // the current table values before the remap below.
                    System.arraycopy(tbase, 0, tmapped, 0, tbase.length);

                    // A channel gets a curve only when it has at least four numbers, that is, two
                    // points. A single point, or null, leaves that channel's mapped values as
                    // copied.
                    if (redData != null && redData.length >= 4) {
                        t.setCurve(redData, 0);
                    }
                    if (greenData != null && greenData.length >= 4) {
                        t.setCurve(greenData, 1);
                    }
                    if (blueData != null && blueData.length >= 4) {
                        t.setCurve(blueData, 2);
                    }
                    // Each of the 256 interleaved RGB entries is remapped through base: the mapped
                    // value is scaled to 0..255, clamped and truncated, and used as an index into
                    // base for the same channel. Example: a mapped red of 0.5 at entry i gives
                    // index 127, so entry i takes base[381]. The new curve's output therefore
                    // passes through the table built by earlier crv commands.
                    for (int i = 0; i < 256; i += 1) {
                        tmapped[i * 3] = tbase[(int) Math.max(0, Math.min(255, tmapped[i * 3] * 255)) * 3];
                        tmapped[i * 3 + 1] = tbase[(int) Math.max(0, Math.min(255, tmapped[i * 3 + 1] * 255)) * 3 + 1];
                        tmapped[i * 3 + 2] = tbase[(int) Math.max(0, Math.min(255, tmapped[i * 3 + 2] * 255)) * 3 + 2];
                    }

                    // base now holds the combined table, which the next crv command starts from.
                    System.arraycopy(tmapped, 0, tbase, 0, tmapped.length);
                    // The curve text is consumed here because this command never moved pos through
                    // argv. break leaves the switch, and the loop resumes at the next '@'.
                    pos[0] += count;
                    break;
                }
                case "style": {
                    // Only 'haze' and 'edge' are handled; other styles add nothing. Neither branch
                    // checks the argv length, so a short list throws.
                    switch (argv[0]) {
                        case "haze":
                            // The haze amount d changes linearly along the texture's y coordinate
                            // as y·slope + dis. The shader removes that share of hazeColor and
                            // rescales, inverting src = (1−d)·clear + d·haze. Example: dis 0.2,
                            // slope 0, hazeColor 0.5 and src 0.6 give (0.6 − 0.1) / 0.8 = 0.625.
                            ShaderFilter filter = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n" +
                                    "precision mediump float;\n" +
                                    "varying vec2 vTextureCoord;\n" +
                                    "uniform samplerExternalOES sTexture;\n" +
                                    "uniform float dis;\n" +
                                    "uniform float slope;\n" +
                                    "uniform vec3 hazeColor;\n" +
                                    "void main()\n" +
                                    "{\n" +
                                    "float d = vTextureCoord.y * slope + dis;\n" +
                                    "vec4 src = texture2D(sTexture, vTextureCoord);\n" +
                                    "gl_FragColor = vec4((src.rgb - d * hazeColor.rgb) / (1.0 -d), src.a);\n" +
                                    "}");
                            FilterParam dis = new FilterParam("dis", argv[1]);
                            FilterParam slope = new FilterParam("slope", argv[2]);
                            // The color object starts with no value and takes it from setHex, with
                            // '#' added in front of argv[3].
                            ParamValues.RgbColorValue color = new ParamValues.RgbColorValue(null);
                            color.setHex("#" + argv[3]);
                            FilterParam hazeColor = new FilterParam("hazeColor", color);
                            filter.params = new FilterParam[]{dis, slope, hazeColor};
                            chain.add(filter);
                            break;
                        case "edge":
                            // EdgeFilter gets its own vertex shader, which computes the eight
                            // neighbour coordinates, each samplerSteps·stride away, and passes
                            // them as varyings. The fragment shader applies Sobel kernels (bottom
                            // row minus top row, right column minus left), takes the gradient
                            // magnitude per channel and mixes it over the source by intensity.
                            // Output alpha is always 1.0.
                            ShaderFilter edgeFilter = new EdgeFilter("precision mediump float;\n" +
                                    "uniform mat4 uMVPMatrix; uniform mat4 uTexMatrix; attribute vec4 aPosition; attribute vec4 aTextureCoord; varying vec2 vTextureCoord; varying vec2 coords[8]; uniform vec2 samplerSteps; uniform float stride; void main() { gl_Position = uMVPMatrix * aPosition; vTextureCoord = (uTexMatrix * aTextureCoord).xy; coords[0] = vTextureCoord - samplerSteps * stride; coords[1] = vTextureCoord + vec2(0.0, -samplerSteps.y) * stride; coords[2] = vTextureCoord + vec2(samplerSteps.x, -samplerSteps.y) * stride; coords[3] = vTextureCoord - vec2(samplerSteps.x, 0.0) * stride; coords[4] = vTextureCoord + vec2(samplerSteps.x, 0.0) * stride; coords[5] = vTextureCoord + vec2(-samplerSteps.x, samplerSteps.y) * stride; coords[6] = vTextureCoord + vec2(0.0, samplerSteps.y) * stride; coords[7] = vTextureCoord + vec2(samplerSteps.x, samplerSteps.y) * stride; }",
                                    "#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 vTextureCoord; uniform samplerExternalOES sTexture; uniform vec2 samplerSteps; uniform float intensity; varying vec2 coords[8]; void main() { vec3 colors[8]; for(int i = 0; i < 8; ++i) { colors[i] = texture2D(sTexture, coords[i]).rgb; } vec4 src = texture2D(sTexture, vTextureCoord); vec3 h = -colors[0] - 2.0 * colors[1] - colors[2] + colors[5] + 2.0 * colors[6] + colors[7]; vec3 v = -colors[0] + colors[2] - 2.0 * colors[3] + 2.0 * colors[4] - colors[5] + colors[7]; gl_FragColor = vec4(mix(src.rgb, sqrt(h * h + v * v), intensity), 1.0); }");
                            // intensity and stride come from argv[1] and argv[2] as text.
                            // samplerSteps is not among the params set here.
                            FilterParam intensity = new FilterParam("intensity", argv[1]);
                            FilterParam stride = new FilterParam("stride", argv[2]);
                            edgeFilter.params = new FilterParam[]{intensity, stride};
                            chain.add(edgeFilter);
                            break;
                    }
                    continue;
                }
                case "bfy": {
                    // bfy needs exactly three arguments: intensity, then image width and height.
                    // Any other count skips the command.
                    if (argv.length != 3) {
                        continue;
                    }
                    float width = Float.parseFloat(argv[1]);
                    float height = Float.parseFloat(argv[2]);
                    // The shader averages the green channel over 20 ring samples plus the centre
                    // weighted 24, dividing by 44. It forms the high-pass value green − average +
                    // 0.5 and pushes it toward 0 or 1 with five rounds of the same contrast curve.
                    // It then takes 1.065 times the color minus 0.065 of that mask, weighted by
                    // luminance above 0.3, and the result is tone-adjusted, raised to the 0.75
                    // power and mixed with the source by intensity.
                    ShaderFilter filter = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 vTextureCoord; uniform samplerExternalOES sTexture; uniform vec2 imageStep; uniform float intensity; void main() { vec2 blurCoordinates[20]; blurCoordinates[0] = vTextureCoord + vec2(0.0, -10.0) * imageStep; blurCoordinates[1] = vTextureCoord + vec2(5.0, -8.0) * imageStep; blurCoordinates[2] = vTextureCoord + vec2(8.0, -5.0) * imageStep; blurCoordinates[3] = vTextureCoord + vec2(10.0, 0.0) * imageStep; blurCoordinates[4] = vTextureCoord + vec2(8.0, 5.0) * imageStep; blurCoordinates[5] = vTextureCoord + vec2(5.0, 8.0) * imageStep; blurCoordinates[6] = vTextureCoord + vec2(0.0, 10.0) * imageStep; blurCoordinates[7] = vTextureCoord + vec2(-5.0, 8.0) * imageStep; blurCoordinates[8] = vTextureCoord + vec2(-8.0, 5.0) * imageStep; blurCoordinates[9] = vTextureCoord + vec2(-10.0, 0.0) * imageStep; blurCoordinates[10] = vTextureCoord + vec2(-8.0, -5.0) * imageStep; blurCoordinates[11] = vTextureCoord + vec2(-5.0, -8.0) * imageStep; blurCoordinates[12] = vTextureCoord + vec2(0.0, -6.0) * imageStep; blurCoordinates[13] = vTextureCoord + vec2(-4.0, -4.0) * imageStep; blurCoordinates[14] = vTextureCoord + vec2(-6.0, 0.0) * imageStep; blurCoordinates[15] = vTextureCoord + vec2(-4.0, 4.0) * imageStep; blurCoordinates[16] = vTextureCoord + vec2(0.0, 6.0) * imageStep; blurCoordinates[17] = vTextureCoord + vec2(4.0, 4.0) * imageStep; blurCoordinates[18] = vTextureCoord + vec2(6.0, 0.0) * imageStep; blurCoordinates[19] = vTextureCoord + vec2(4.0, -4.0) * imageStep; vec4 src = texture2D(sTexture, vTextureCoord); vec3 centralColor = src.rgb; float sampleColor = centralColor.g * 24.0; sampleColor += texture2D(sTexture, blurCoordinates[0]).g; sampleColor += texture2D(sTexture, blurCoordinates[1]).g; sampleColor += texture2D(sTexture, blurCoordinates[2]).g; sampleColor += texture2D(sTexture, blurCoordinates[3]).g; sampleColor += texture2D(sTexture, blurCoordinates[4]).g; sampleColor += texture2D(sTexture, blurCoordinates[5]).g; sampleColor += texture2D(sTexture, blurCoordinates[6]).g; sampleColor += texture2D(sTexture, blurCoordinates[7]).g; sampleColor += texture2D(sTexture, blurCoordinates[8]).g; sampleColor += texture2D(sTexture, blurCoordinates[9]).g; sampleColor += texture2D(sTexture, blurCoordinates[10]).g; sampleColor += texture2D(sTexture, blurCoordinates[11]).g; sampleColor += texture2D(sTexture, blurCoordinates[12]).g; sampleColor += texture2D(sTexture, blurCoordinates[13]).g; sampleColor += texture2D(sTexture, blurCoordinates[14]).g; sampleColor += texture2D(sTexture, blurCoordinates[15]).g; sampleColor += texture2D(sTexture, blurCoordinates[16]).g; sampleColor += texture2D(sTexture, blurCoordinates[17]).g; sampleColor += texture2D(sTexture, blurCoordinates[18]).g; sampleColor += texture2D(sTexture, blurCoordinates[19]).g; sampleColor = sampleColor/44.0; float dis = centralColor.g - sampleColor + 0.5; if(dis <= 0.5) { dis = dis * dis * 2.0; } else { dis = 1.0 - ((1.0 - dis)*(1.0 - dis) * 2.0); } if(dis <= 0.5) { dis = dis * dis * 2.0; } else { dis = 1.0 - ((1.0 - dis)*(1.0 - dis) * 2.0); } if(dis <= 0.5) { dis = dis * dis * 2.0; } else { dis = 1.0 - ((1.0 - dis)*(1.0 - dis) * 2.0); } if(dis <= 0.5) { dis = dis * dis * 2.0; } else { dis = 1.0 - ((1.0 - dis)*(1.0 - dis) * 2.0); } if(dis <= 0.5) { dis = dis * dis * 2.0; } else { dis = 1.0 - ((1.0 - dis)*(1.0 - dis) * 2.0); } vec3 result = centralColor * 1.065 - dis * 0.065; float hue = dot(result, vec3(0.299,0.587,0.114)) - 0.3; hue = pow(clamp(hue, 0.0, 1.0), 0.3); result = centralColor * (1.0 - hue) + result * hue; result = (result - 0.8) * 1.06 + 0.8; result = pow(result, vec3(0.75)); result = mix(centralColor, result, intensity); gl_FragColor = vec4(result, 1.0); }");
                    FilterParam intensity = new FilterParam("intensity", argv[0]);
                    // The sample step is 1.5 pixels in texture units. Example: width 720 gives 1.5
                    // / 720 ≈ 0.00208.
                    FilterParam imageStep = new FilterParam("imageStep", new ParamValues.VectorValue(new float[]{1.5f / width, 1.5f / height}));
                    filter.params = new FilterParam[]{intensity, imageStep};
                    chain.add(filter);
                    continue;
                }
                case "sat": {
                    // This is the same shader as '@adjust sat', but the percentage is the first
                    // argument: '@sat 80' gives intensity 0.8.
                    ShaderFilter filter = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n" +
                            "precision mediump float;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "uniform samplerExternalOES sTexture;\n" +
                            "uniform float intensity;\n" +
                            "void main()\n" +
                            "{\n" +
                            "vec4 src = texture2D(sTexture, vTextureCoord);\n" +
                            "float lum = (max(max(src.r, src.g),src.b) + min(min(src.r, src.g), src.b)) / 2.0;\n" +
                            "gl_FragColor = vec4(mix(vec3(lum), src.rgb, intensity), src.a);\n" +
                            "}");
                    float value = Float.parseFloat(argv[0]) / 100.0f;
                    FilterParam param = new FilterParam("intensity", new FloatValue(value));
                    filter.params = new FilterParam[]{param};
                    chain.add(filter);
                    continue;
                }
                case "vigblend": {
                    String func;
                    // vigblend uses the same blend modes and color form as pixblend and adds a
                    // vignette. It reads argv[0] to argv[6] with no count check, so fewer than
                    // seven arguments throw.
                    switch (argv[0]) {
                        case "pinlight":
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "src2 *= 2.0;\n" +
                                    "if(src2.r > src1.r)\n" +
                                    "{\n" +
                                    "src2.r = src2.r - 1.0;\n" +
                                    "if(src2.r < src1.r)\n" +
                                    "src2.r = src1.r;\n" +
                                    "}\n" +
                                    "if(src2.g > src1.g)\n" +
                                    "{\n" +
                                    "src2.g = src2.g - 1.0;\n" +
                                    "if(src2.g < src1.g)\n" +
                                    "src2.g = src1.g;\n" +
                                    "}\n" +
                                    "if(src2.b > src1.b)\n" +
                                    "{\n" +
                                    "src2.b = src2.b - 1.0;\n" +
                                    "if(src2.b < src1.b)\n" +
                                    "src2.b = src1.b;\n" +
                                    "}\n" +
                                    "return mix(src1, src2, alpha);\n" +
                                    "}";
                            break;
                        case "ol":
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "if(src1.r < 0.5)\n" +
                                    "src2.r = (src1.r * src2.r) * 2.0;\n" +
                                    "else src2.r = (src1.r + src2.r) * 2.0 - (src1.r * src2.r) * 2.0 - 1.0;\n" +
                                    "if(src1.g < 0.5)\n" +
                                    "src2.g = (src1.g * src2.g) * 2.0;\n" +
                                    "else src2.g = (src1.g + src2.g) * 2.0 - (src1.g * src2.g) * 2.0 - 1.0;\n" +
                                    "if(src1.b < 0.5)\n" +
                                    "src2.b = (src1.b * src2.b) * 2.0;\n" +
                                    "else src2.b = (src1.b + src2.b) * 2.0 - (src1.b * src2.b) * 2.0 - 1.0;\n" +
                                    "return mix(src1, src2, alpha);\n" +
                                    "}\n";
                            break;
                        case "mix":
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "return mix(src1, src2, alpha);\n" +
                                    "}";
                            break;
                        case "colordodge":
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "return mix(src1, min(src1 / (1.0 - src2), 1.0), alpha);\n" +
                                    "}\n";
                            break;
                        default:
                            func = "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                    "{\n" +
                                    "return mix(src1, src1 + src2 - src1 * src2, alpha);\n" +
                                    "}\n";
                            break;
                    }
                    // The blend weight is also scaled by a smoothstep of the distance from
                    // vignetteCenter. It is 0 within vignette.x and rises over a span of
                    // vignette.y. Example: vignette (0.3, 0.4) at distance 0.5 gives 0.5, then
                    // 0.5·0.5·(3 − 1) = 0.5, so the blend runs at half strength there.
                    String code = StringFormat.concat("#extension GL_OES_EGL_image_external : require\n" +
                            "precision mediump float;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "uniform samplerExternalOES sTexture;\n" +
                            "uniform vec4 blendColor;\n" +
                            "uniform float intensity;\n" +
                            "uniform vec2 vignette;\n" +
                            "uniform vec2 vignetteCenter;\n", func, "\n" +
                            "void main()\n" +
                            "{\n" +
                            "vec4 src = texture2D(sTexture, vTextureCoord);\n" +
                            "\n" +
                            "float d = distance(vTextureCoord, vignetteCenter);\n" +
                            "float percent = clamp((d - vignette.x) / vignette.y, 0.0, 1.0);\n" +
                            "percent = percent * percent * (3.0 - 2.0 * percent);\n" +
                            "\n" +
                            "gl_FragColor = vec4(blend(src.rgb, blendColor.rgb, intensity * blendColor.a * percent), src.a);\n" +
                            "}");
                    ShaderFilter filter = new VignetteBlendFilter(code);
                    FilterParam blendColor = new FilterParam("blendColor", new ParamValues.RgbaColorValue("#" + argv[1]));
                    // Unlike pixblend, the percentage here is parsed as a float, so '40.5' is
                    // accepted and gives 0.405.
                    FilterParam intensity = new FilterParam("intensity", new FloatValue(Float.parseFloat(argv[2]) / 100.0f));
                    // Each vec2 goes to FilterParam as two text values: the start distance and
                    // span, then the centre's x and y.
                    FilterParam vignette = new FilterParam("vignette", argv[3], argv[4]);
                    FilterParam vignetteCenter = new FilterParam("vignetteCenter", argv[5], argv[6]);
                    filter.params = new FilterParam[]{blendColor, intensity, vignette, vignetteCenter};
                    chain.add(filter);
                    continue;
                }
                case "sketch": {
                    // sketch adds two passes, and the percentage in argv[0] is the only parameter
                    // set here. Example: '@sketch 60' gives 0.6.
                    float alpha = Float.parseFloat(argv[0]) / 100.0f;
                    // The first pass replaces each pixel with the brightest of its 3×3
                    // neighbourhood by luminance. getValue keeps the running value when its
                    // luminance is at least that of the new sample, so vMin ends up holding the
                    // brightest sample.
                    PassFilter neighborhoodPass = new PassFilter("uniform mat4 uMVPMatrix;\n" +
                            "uniform mat4 uTexMatrix;\n" +
                            "attribute vec4 aPosition;\n" +
                            "attribute vec4 aTextureCoord;\n" +
                            "varying vec2 texCoord[9];\n" +
                            "uniform vec2 samplerSteps;\n" +
                            "void main()\n" +
                            "{\n" +
                            "gl_Position = uMVPMatrix * aPosition;\n" +
                            "\n" +
                            "vec2 thisCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                            "\n" +
                            "texCoord[0] = thisCoord - samplerSteps;\n" +
                            "texCoord[1] = thisCoord + vec2(0, -samplerSteps.y);\n" +
                            "texCoord[2] = thisCoord + vec2(samplerSteps.x, -samplerSteps.y);\n" +
                            "texCoord[3] = thisCoord + vec2(-samplerSteps.x, 0.0);\n" +
                            "texCoord[4] = thisCoord;\n" +
                            "texCoord[5] = thisCoord + vec2(samplerSteps.x, 0.0);\n" +
                            "texCoord[6] = thisCoord + vec2(-samplerSteps.x, samplerSteps.y);\n" +
                            "texCoord[7] = thisCoord + vec2(0.0, samplerSteps.y);\n" +
                            "texCoord[8] = thisCoord + samplerSteps;\n" +
                            "}",
                            "#extension GL_OES_EGL_image_external : require\n" +
                            "precision mediump float;\n" +
                            "uniform samplerExternalOES sTexture;\n" +
                            "varying vec2 texCoord[9];\n" +
                            "float lum(vec4 value)\n" +
                            "{\n" +
                            "return dot(value.rgb, vec3(0.299, 0.587, 0.114));\n" +
                            "}\n" +
                            "vec4 getValue(vec4 newValue, vec4 originValue)\n" +
                            "{\n" +
                            "return mix(newValue, originValue, step(lum(newValue), lum(originValue)));\n" +
                            "}\n" +
                            "void main()\n" +
                            "{\n" +
                            "vec4 vMin;\n" +
                            "{\n" +
                            "vec4 vTemp;\n" +
                            "vMin = texture2D(sTexture, texCoord[0]);\n" +
                            "vTemp = texture2D(sTexture, texCoord[1]);\n" +
                            "vMin = getValue(vTemp, vMin);\n" +
                            "vTemp = texture2D(sTexture, texCoord[2]);\n" +
                            "vMin = getValue(vTemp, vMin);\n" +
                            "vTemp = texture2D(sTexture, texCoord[3]);\n" +
                            "vMin = getValue(vTemp, vMin);\n" +
                            "vTemp = texture2D(sTexture, texCoord[4]);\n" +
                            "vMin = getValue(vTemp, vMin);\n" +
                            "vTemp = texture2D(sTexture, texCoord[5]);\n" +
                            "vMin = getValue(vTemp, vMin);\n" +
                            "vTemp = texture2D(sTexture, texCoord[6]);\n" +
                            "vMin = getValue(vTemp, vMin);\n" +
                            "vTemp = texture2D(sTexture, texCoord[7]);\n" +
                            "vMin = getValue(vTemp, vMin);\n" +
                            "vTemp = texture2D(sTexture, texCoord[8]);\n" +
                            "vMin = getValue(vTemp, vMin);\n" +
                            "}\n" +
                            "gl_FragColor = vMin;\n" +
                            "}");
                    // The second pass divides the luminance of the 'original' sample by the
                    // neighbourhood maximum plus 0.001, which avoids division by zero on black
                    // areas. It caps the result at 1 and mixes the original toward that gray by
                    // intensity. Example: 0.4 under a maximum of 0.8 gives about 0.499, while a
                    // pixel as bright as its neighbours comes out near 1, so flat areas turn
                    // white.
                    ShaderFilter blendPass = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n" +
                            "precision mediump float;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "uniform samplerExternalOES sTexture;\n" +
                            "uniform samplerExternalOES original;\n" +
                            "uniform float intensity;\n" +
                            "float lum(vec4 v)\n" +
                            "{\n" +
                            "return dot(v.rgb, vec3(0.299, 0.587, 0.114));\n" +
                            "}\n" +
                            "void main()\n" +
                            "{\n" +
                            "vec4 origin = texture2D(original, vTextureCoord);\n" +
                            "vec4 maxValue = texture2D(sTexture, vTextureCoord);\n" +
                            "float lumOrigin = lum(origin);\n" +
                            "float lumMax = lum(maxValue) + 0.001;\n" +
                            "float blendColor = min(lumOrigin / lumMax, 1.0);\n" +
                            "//float blendColor = min(luminance + (luminance * revMaxValue) / (1.0 - revMaxValue), 1.0);\n" +
                            "gl_FragColor = vec4(mix(origin.rgb, vec3(blendColor), intensity), origin.a);\n" +
                            "}");
                    FilterParam param = new FilterParam("intensity", new FloatValue(alpha));
                    blendPass.params = new FilterParam[]{param};
                    chain.add(neighborhoodPass);
                    chain.add(blendPass);
                    continue;
                }
                case "sharpen": {
                    // The shader averages the pixel with its eight neighbours, each
                    // blurSamplerScale·samplerSteps away, then mixes from that blur toward the
                    // source by intensity. An intensity above 1 extrapolates past the source,
                    // which sharpens the image.
                    ShaderFilter filter = new ShaderFilter("#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 vTextureCoord; uniform samplerExternalOES sTexture; uniform vec2 samplerSteps; uniform float blurSamplerScale; uniform float intensity; void main() { vec4 src = texture2D(sTexture, vTextureCoord); vec4 tmp = src; tmp += texture2D(sTexture, vTextureCoord + blurSamplerScale * vec2(-samplerSteps.x, 0.0)); tmp += texture2D(sTexture, vTextureCoord + blurSamplerScale * vec2(samplerSteps.x, 0.0)); tmp += texture2D(sTexture, vTextureCoord + blurSamplerScale * vec2(0.0, -samplerSteps.y)); tmp += texture2D(sTexture, vTextureCoord + blurSamplerScale * vec2(0.0, samplerSteps.y)); tmp += texture2D(sTexture, vTextureCoord + blurSamplerScale * samplerSteps); tmp += texture2D(sTexture, vTextureCoord - blurSamplerScale * samplerSteps); tmp += texture2D(sTexture, vTextureCoord + blurSamplerScale * vec2(-samplerSteps.x, samplerSteps.y)); tmp += texture2D(sTexture, vTextureCoord + blurSamplerScale * vec2(samplerSteps.x, -samplerSteps.y)); gl_FragColor = mix(tmp / 9.0, src, intensity); }");
                    // One is added to the argument. '@sharpen 0.5 2' gives intensity 1.5, so the
                    // output is src + 0.5·(src − blur); an argument of 0 leaves the image
                    // unchanged.
                    FilterParam intensity = new FilterParam("intensity", new FloatValue(Float.parseFloat(argv[0]) + 1.0f));
                    // argv[1] is read with no count check, so '@sharpen 0.5' on its own throws.
                    FilterParam blurSamplerScale = new FilterParam("blurSamplerScale", argv[1]);
                    filter.params = new FilterParam[]{intensity, blurSamplerScale};
                    chain.add(filter);
                    continue;
                }
            }
        }
        // Only a parse that completes reaches this line, and the chain is stored under the trimmed
        // text.
        cache.put(shaders, chain);
        // The recursive call finds the entry just stored and returns copies of it, so the stored
        // chain is never handed out.
        return parseConfig(shaders);
    }

    /**
     * Returns the curve points found in crvData between start and end as a flat x, y list, with
     * each value divided by 255, or null. Example: '(0,0)(255,128)' gives [0.0, 0.0, 1.0, 0.502].
     */
    public static float[] parseColorPairs(Pattern pattern,
                                          String crvData, int start, int end) {
        // An unset start of -1, or an empty or reversed range, returns null without any matching.
        if (start >= 0 && start < end) {
            Matcher matcher = pattern.matcher(crvData.substring(start, end));
            ArrayList<Float> dat = new ArrayList<>();
            while (matcher.find()) {
                // Values above 255 are not clamped here, so 510 gives 2.0. Integer.parseInt throws
                // for a digit run too large for an int.
                dat.add(Integer.parseInt(matcher.group(1)) / 255.f);
                dat.add(Integer.parseInt(matcher.group(2)) / 255.f);
            }
            // Text with no matching pair also returns null, which the caller treats the same as a
            // channel with no section.
            if (!dat.isEmpty()) {
                float[] ret = new float[dat.size()];
                for (int i = 0; i < dat.size(); ++i) ret[i] = dat.get(i);
                return ret;
            }
        }
        return null;
    }
}
