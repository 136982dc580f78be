/*
 * Supplies three pages to a view pager, each built as a new fragment and titled from a string
 * resource. Positions 0, 1 and 2 map in order to FirstTabFragment, SecondTabFragment and
 * ThirdTabFragment.
 */
package app.ui.listeners;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldelin.freedownloader.videodownload.R;

@SuppressWarnings("deprecation")
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position, so its order must follow the cases in getItem.
     */
    public static final int[] tabTitles = new int[]{R.string.tab_1, R.string.tab_2, R.string.tab_3};
    public Context context;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return this.context.getResources().getString(tabTitles[position]);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FirstTabFragment();
            case 1:
                return new SecondTabFragment();
            case 2:
                return new ThirdTabFragment();
            default:
                // Unreachable while getCount returns 3.
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must match tabTitles.length and the cases in getItem.
        return 3;
    }
}
