// Stand-in for the password-field owner ClickActionListener's default branch casts to (its class isn't in this build).
package unnamed;

import android.widget.EditText;

public abstract class PasswordFieldHolder {
    public EditText passwordField;

    public abstract void refreshToggleState();
}
