package unnamed;

import android.content.DialogInterface;

/** Closes a dialog: 0 for its "ok" button, 1 for "Cancel". */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
