// Stand-in for the presenter ClickActionListener's branch 1 casts to (its class isn't in this build).
package unnamed;

public interface ScreenPresenter {
    void handleClick();
}
