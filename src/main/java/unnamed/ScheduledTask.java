/*
 * Runnable whose type code picks an action on a PreloadController. For type 0, while holding the
 * controller's lock, it moves the controller from state 4 to 1 and starts a preload, and it only
 * logs any other state. Type 1 refreshes the loader, and any other type calls load(1).
 */
package unnamed;

public final class ScheduledTask implements Runnable {
  public final int type;
  public final PreloadController target;

  public ScheduledTask(PreloadController controller, int type) {
    this.type = type;
    this.target = controller;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0:
        final PreloadController controller = this.target;
        synchronized (controller) {
          int currentState = controller.state;
          if (currentState != 4) {
            HostRegistry.log(
                "Unexpected state in onScheduledPreload: ".concat(SqlJoiner.stateName(currentState)));
          } else {
            controller.setState(1);
            controller.startPreload();
          }
        }
        return;
      case 1:
        this.target.loader.refresh();
        return;
      default:
        this.target.loader.load(1);
        return;
    }
  }
}
