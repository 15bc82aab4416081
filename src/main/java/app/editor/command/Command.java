/*
 * Base for editor commands applied to an ImageConfig; the flagged form ignores its flag unless a
 * subclass overrides it.
 */
package app.editor.command;

public abstract class Command {
    public abstract void apply(ImageConfig config);

    public void applyWithFlag(ImageConfig config, boolean flag) {
        apply(config);
    }
}
