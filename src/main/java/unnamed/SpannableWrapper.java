/*
 * Declares nothing itself, so any concrete subclass must implement the whole Spannable interface.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableWrapper implements Spannable{
}
