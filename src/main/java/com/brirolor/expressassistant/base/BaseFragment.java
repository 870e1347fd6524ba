package com.brirolor.expressassistant.base;

import android.support.v4.app.Fragment;

/**
 * Fragment基类.
 */
public class BaseFragment extends Fragment {
}
