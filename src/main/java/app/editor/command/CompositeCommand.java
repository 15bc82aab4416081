/*
 * Groups commands on a stack and applies them by popping, so they run in reverse of constructor
 * order and the stack is empty afterwards.
 */
package app.editor.command;

import java.util.Arrays;
import java.util.Stack;

public final class CompositeCommand extends Command {
    public Stack<Command> entries;

    public CompositeCommand(Command... buffer) {
        this.entries = new Stack<>();
        this.entries.addAll(Arrays.asList(buffer));
    }

    @Override
    public final void apply(ImageConfig config) {
        while (!this.entries.isEmpty()) {
            // Only the last command popped gets true: for CompositeCommand(a, b, c), c and b get
            // false and a gets true.
            this.entries.pop().applyWithFlag(config, this.entries.size() == 0);
        }
    }

    @Override
    public final void applyWithFlag(ImageConfig config, boolean flag) {
        while (!this.entries.isEmpty()) {
            this.entries.pop().applyWithFlag(config, this.entries.size() == 0 && flag);
        }
    }

    // Always throws.
    public CompositeCommand() {
        throw null;
    }

    public CompositeCommand(int i) {
    }
}
