/*
 * Static wrapper returning whether the given ViewGroup clips its children to its padding.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupUtils {
    public static boolean isClipToPadding(ViewGroup target){
        return target.getClipToPadding();
    }

}
