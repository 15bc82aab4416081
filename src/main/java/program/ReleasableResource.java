package program;

import android.opengl.GLES20;

import drawing.Drawable2;
import gl.GlUtil;

/**
 * A linked GL program. draw() uses the program, lets the subclass set its uniforms and
 * attributes (onDraw), draws the quad and then lets the subclass undo its state (onPostDraw).
 * A program built with own = true is deleted by release().
 */
public abstract class ReleasableResource {

    public int programHandle;
    public final boolean ownsProgram;

    /**
     * own says whether release() may delete the program; a program not owned is left alone.
     */
    public ReleasableResource(int program, boolean own) {
        this.programHandle = program;
        this.ownsProgram = own;
    }

    /** The uniform of that name, or null when the program has none. */
    public final ShaderVariable uniform(String name) {
        int location = GLES20.glGetUniformLocation(programHandle, name);
        // GL gives -1 for a name with no active variable, including one the compiler dropped as
        // unused.
        return location < 0 ? null : new ShaderVariable(name, location);
    }

    /** The attribute of that name, or null when the program has none. */
    public final ShaderVariable attribute(String name) {
        int location = GLES20.glGetAttribLocation(programHandle, name);
        return location < 0 ? null : new ShaderVariable(name, location);
    }

    public void onDraw(Drawable2 drawable, float[] modelViewProjectionMatrix) {
        // Must come before any uniform is set, since uniforms go to the current program.
        GLES20.glUseProgram(programHandle);
        GlUtil.checkGlError("glUseProgram");
    }

    public void onPostDraw(Drawable2 drawable) {
    }

    public void draw(Drawable2 drawable, float[] modelViewProjectionMatrix) {
        // Order matters: state is set up before the quad is drawn and undone after it.
        onDraw(drawable, modelViewProjectionMatrix);
        drawable.draw();
        onPostDraw(drawable);
    }

    public void release() {
        // 0 and -1 mean no program, so a second release() deletes nothing.
        if (ownsProgram && programHandle != 0 && programHandle != -1) {
            GLES20.glDeleteProgram(programHandle);
        }
        // Reset even for a program not owned, so this object no longer uses that handle.
        programHandle = -1;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The same as ProgramLinker.link.
         */
        public static int createProgram(String vertexSource, String fragmentSource) {
            return ProgramLinker.link(vertexSource, fragmentSource);
        }
    }

    public static final class ProgramLinker {
        private ProgramLinker() {
        }

        /**
         * The same as link.
         */
        public static int createProgram(String vertexSource, String fragmentSource) {
            return link(vertexSource, fragmentSource);
        }

        /**
         * Compiles both shaders and links them; throws with the GL info log when either step
         * fails.
         */
        public static int link(String vertexSource, String fragmentSource) {
            // A compile error throws from compile before any program is created.
            int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
            int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            int program = GLES20.glCreateProgram();
            GlUtil.checkGlError("glCreateProgram");
            // 0 means glCreateProgram failed.
            if (program == 0) {
                throw new RuntimeException("Could not create program");
            }
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            // The shaders are flagged for deletion; they go away with the program.
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            if (status[0] != GLES20.GL_TRUE) {
                // The info log is read before the program is deleted, while it still exists.
                String log = GLES20.glGetProgramInfoLog(program);
                GLES20.glDeleteProgram(program);
                throw new RuntimeException("Could not link program: " + log);
            }
            return program;
        }

        public static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GlUtil.checkGlError("glCreateShader type=" + type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // On failure the shader is deleted before throwing.
            if (compiled[0] == 0) {
                String log = GLES20.glGetShaderInfoLog(shader);
                GLES20.glDeleteShader(shader);
                throw new RuntimeException("Could not compile shader " + type + ": " + log);
            }
            return shader;
        }
    }
}
