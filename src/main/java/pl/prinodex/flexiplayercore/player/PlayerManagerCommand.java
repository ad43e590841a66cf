/*
 * Holds a command, the player state it requires, and its arguments. There are no setters, and
 * getArgs returns the same array the constructor got.
 */
package pl.prinodex.flexiplayercore.player;

public class PlayerManagerCommand {

    public enum Command {INIT, SET_DISPLAY};
    private Command command;
    private GenericPlayer.State requiredState;
    private Object[] args;

    public PlayerManagerCommand(Command command, GenericPlayer.State state,
                                Object... args) {
        this.command = command;
        this.requiredState = state;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public Command getCommand() {
        return command;
    }

    public GenericPlayer.State getRequiredState() {
                return requiredState;
            }
}
