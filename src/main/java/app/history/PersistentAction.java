package app.history;

import app.action.Action;

/**
 * An undo entry whose undo and redo also change files of the draft, so the draft is saved again
 * after either.
 */
public abstract class PersistentAction extends Action {
}
