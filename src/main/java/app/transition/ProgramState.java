/*
 * Holds the linked transition program handle, -1 when none, the projection draw uses, and shaders
 * whose link failed.
 */
package app.transition;

import app.editor4.TransitionShader;

import java.util.HashSet;

import drawing.Drawable2;

public final class ProgramState {
    public int programHandle;
    public Drawable2 projection;
    public HashSet<TransitionShader> failedTransitions;

    public ProgramState() {
        this.programHandle = -1;
        this.failedTransitions = new HashSet<TransitionShader>();
    }
}
