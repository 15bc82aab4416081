package overlay;

import app.injection.ComponentContainer;

/**
 * Stand-in for the Firebase abstract components container (the name is the code's own; it is not
 * a drawing layer). Subclasses answer every kind of lookup.
 */
public abstract class OverlayLayer implements ComponentContainer {
}
