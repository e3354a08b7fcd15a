/*
 * Contract a hosted dialog relies on: host activity, arguments, visibility, closing state and
 * closing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public interface DialogHost {
  Activity getActivity();

  Bundle getArguments();

  boolean isVisible();

  boolean isClosed();

  boolean isFinishing();

  void close();

}
