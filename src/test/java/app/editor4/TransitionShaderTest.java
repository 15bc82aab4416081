/*
 * Builds a fragment shader from a transition body with TransitionShader.getFragmentShader. It
 * checks that the body is appended last, after the two sampler uniforms, a main that calls
 * transition(vTextureCoord), and the getToColor helper.
 */
package app.editor4;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransitionShaderTest {

    @Test
    public void wrapsTheBodyAfterTheSamplersAndMain() {
        String body = "vec4 transition(vec2 uv) { return mix(getFromColor(uv), getToColor(uv), progress); }";
        // Only the body is needed to check the assembled source; the other arguments are null or a
        // plain name.
        String shader = new TransitionShader(body, null, "fade", null).getFragmentShader();

        assertTrue(shader.endsWith("\n" + body));
        assertTrue(shader.contains("uniform sampler2D u_InputTexture;\nuniform sampler2D u_InputTexture2;"));
        assertTrue(shader.contains("gl_FragColor = transition(vTextureCoord);"));
        // GLSL needs a function declared before the code that calls it, so getToColor must come
        // before the body.
        assertTrue(shader.indexOf("vec4 getToColor") < shader.indexOf(body));
    }
}
