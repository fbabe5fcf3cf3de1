/*
 * Platform (non-support) fragment that only inflates the camera layout. attachToRoot is false, so
 * the framework adds the view to the container itself.
 */
package com.renlavan.xunbaozl.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;

public class CameraFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cameraView =inflater.inflate(R.layout.camera_view,container,false);
        return cameraView;
    }
}
