/*
 * Platform fragment that only inflates the news layout, leaving attachment to the container to the
 * framework.
 */
package com.renlavan.xunbaozl.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;

public class TagFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tagView = inflater.inflate(R.layout.news_view,container,false);
        return tagView;
    }
}
