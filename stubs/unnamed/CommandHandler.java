// Stand-in for the command ClickActionListener's branch 3 casts to (its class isn't in this build).
package unnamed;

public interface CommandHandler {
    void execute();
}
