package app.editor.command;

import java.util.Arrays;
import java.util.Stack;

public final class CompositeCommand extends Command {
    public Stack<Command> commands;

    public CompositeCommand(Command... buffer) {
        this.commands = new Stack<>();
        this.commands.addAll(Arrays.asList(buffer));
    }

    @Override
    public final void apply(ImageConfig config) {
        // Pops from the top, so commands run in reverse of the constructor order and only the last
        // one gets true. This empties the stack, so a second apply does nothing.
        while (!this.commands.isEmpty()) {
            this.commands.pop().applyWithFlag(config, this.commands.size() == 0);
        }
    }

    @Override
    public final void applyWithFlag(ImageConfig config, boolean flag) {
        while (!this.commands.isEmpty()) {
            // The last command gets true only when the caller's flag is true.
            this.commands.pop().applyWithFlag(config, this.commands.size() == 0 && flag);
        }
    }

    // Always throws.
    public CompositeCommand() {
        throw null;
    }

    public CompositeCommand(int i) {
    }
}
