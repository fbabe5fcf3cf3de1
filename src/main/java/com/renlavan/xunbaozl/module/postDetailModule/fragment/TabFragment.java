/*
 * Empty support-library Fragment that adds no behaviour of its own.
 */
package com.renlavan.xunbaozl.module.postDetailModule.fragment;

import android.support.v4.app.Fragment;

public class TabFragment extends Fragment {

}
