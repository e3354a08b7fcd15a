/*
 * Runnable run for a click with its placement, target, category, label and position. When the
 * static check c.b(host) returns true, it calls host.a() and records the click through Trackers
 * and an "ow_click" analytics event. In every case it then calls a() on c.c(host) and launches
 * through AdLauncher with c.d(host) as the activity.
 */
package unnamed;

import android.app.Activity;

public final class ClickTask implements Runnable {
  public final com.appbrain.a.c host;
  public final String placement;
  public final String clickTarget;
  public final String category;
  public final String label;
  public final int position;

  public ClickTask(com.appbrain.a.c host, String placement, String clickTarget, String category, String label, int position) {
    this.host = host;
    this.placement = placement;
    this.clickTarget = clickTarget;
    this.category = category;
    this.label = label;
    this.position = position;
  }

  @Override
  public final void run() {
    com.appbrain.a.c host = this.host;
    boolean hasTouch = com.appbrain.a.c.b(host);

    if (hasTouch) {
      host.a();
      Trackers.instance.track(this.clickTarget, this.category, this.label);
      AnalyticsHolder.instance.logEvent("ow_click");
    }

    com.appbrain.a.c.c(host).a();
    Activity activity = com.appbrain.a.c.d(host);
    // The same flag that gated the tracking calls is passed into AdLaunchParams, together with the
    // position and the click strings.
    AdLauncher.launch(
        activity,
        this.placement,
        new AdLaunchParams(
            this.position, this.clickTarget, this.category, this.label, hasTouch));
  }
}
