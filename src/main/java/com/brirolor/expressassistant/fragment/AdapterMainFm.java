/*
 * Supplies a three-page fragment pager in which each position builds a new fragment, and the
 * handler given at construction is passed only to the first page.
 */
package com.brirolor.expressassistant.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class AdapterMainFm extends FragmentPagerAdapter {
    public Handler handler;
    public AdapterMainFm(FragmentManager fm,Handler handlerIn) {
        super(fm);
        handler=handlerIn;

    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 2 matches no case, so this null is returned unchanged.
        Fragment currentFragment = null;
        switch (position) {
            case 0:
                currentFragment = OutStoreManageFragmnet.newInstance(handler);
                break;

            case 1:
                currentFragment = OutStoreRecordFragment.newInstance();
                break;
            case 2:
                currentFragment = StoreTotalFragment.newInstance();
                break;
        }
        return currentFragment;
    }
    @Override
    public int getCount() {
        // Must stay equal to the number of positions that getItem handles.
        return 3;
    }

}
