/*
 * Wraps an InputConnection so that content committed by a keyboard is offered to a listener first.
 * On API 25 and up with non-null info, the info is wrapped in a ContentInfoHolder; otherwise the
 * listener gets null. If the listener returns true the commit is consumed; otherwise it goes to
 * the wrapped connection.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ContentCommitListener listener;

    public ContentCommitConnection(InputConnection base, ContentCommitListener listener) {
        // Passing false marks the target as fixed, so setTarget may not replace the wrapped
        // connection later.
        super(base, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentInfoHolder contentInfoHolder;
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            contentInfoHolder = new ContentInfoHolder(20, new InputContentInfoWrapper(inputContentInfo));
        } else {
            contentInfoHolder = null;
        }
        if (listener.onCommitContent(contentInfoHolder, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
