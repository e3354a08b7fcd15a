// Stand-in for the clearable-input owner ClickActionListener's branch 0 casts to (its class isn't in this build).
package unnamed;

import android.widget.EditText;

public abstract class InputController {
    public EditText inputField;

    public abstract void refreshClearState();
}
