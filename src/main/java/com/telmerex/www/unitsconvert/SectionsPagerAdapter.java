/*
 * Supplies the main window's view pager with its two pages. The pager asks for the fragment of a
 * position when it needs it, and the count fixes how many positions exist.
 */
package com.telmerex.www.unitsconvert;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telmerex.www.unitsconvert.ui.gallery.GalleryFragment;
import com.telmerex.www.unitsconvert.ui.home.HomeFragment;

/** The main window's pages: 0 the units page, 1 the calculator. */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the calculator page. FragmentPagerAdapter keeps the
        // fragments it has made under a tag, so this runs once for each page and not on every
        // swipe.
        return position == 0 ? new HomeFragment() : new GalleryFragment();
    }

    @Override
    public int getCount() {
        // Must match the two branches of getItem. The tests look pages up by the tags
        // "android:switcher:<container>:0" and ":1".
        return 2;
    }
}
