package app.core;

import app.target.ActionTarget;

/**
 * Base type holding two fixed values; subclasses apply themselves to an {@link ActionTarget}.
 */
public abstract class ActionHandler {
    public final int kind;
    public final int priority;

    public ActionHandler(int kind, int priority) {
        this.kind = kind;
        this.priority = priority;
    }

    /**
     * Each subclass applies itself to the given target; the two fixed values stay unchanged after
     * construction.
     */
    public abstract void process(ActionTarget context);
}
