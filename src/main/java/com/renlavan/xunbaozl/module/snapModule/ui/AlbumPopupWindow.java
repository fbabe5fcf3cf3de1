/*
 * Shows a list of folders in a popup that spans the full screen width and 70% of its height. The
 * constructor first sizes the window, then inflates the popup_album layout and stores the folder
 * list. It then sets up focus and dismissal on outside touches, and builds a vertical list whose
 * adapter gets that same list. initViews reads mConvertView and mDatas, so both must be assigned
 * before it runs.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.FolderBean;
import com.renlavan.xunbaozl.module.snapModule.adapter.AlbumPopupAdapter;

import java.util.List;

public class AlbumPopupWindow extends PopupWindow {

    private View mConvertView;
    private UltimateRecyclerView mRecyclerView;
    private List<FolderBean> mDatas;
    private int mWidth;

    private int mHeight;


    @SuppressWarnings("deprecation")

    public AlbumPopupWindow(Context context,List<FolderBean> dataList){
        // Must run before setWidth and setHeight below, because it fills mWidth and mHeight, which
        // those calls read.
        calWidthAndHeight();
        mConvertView = LayoutInflater.from(context).inflate(R.layout.popup_album,null);
        mDatas=dataList;

        setContentView(mConvertView);
        setWidth(mWidth);
        setHeight(mHeight);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Gives the window a background so that, with outside touches enabled, touches beyond its
        // bounds reach the popup and can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Outside touches close the popup and are consumed. Every other event returns
                // false, so normal touch handling continues.
                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });
        initViews();
        initEvent();


    }

    private void initViews() {
        mRecyclerView=(UltimateRecyclerView)mConvertView.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mConvertView.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives mDatas, the list passed to the constructor.
        AlbumPopupAdapter adapter=new AlbumPopupAdapter(mConvertView.getContext(),mDatas);
        mRecyclerView.setAdapter(adapter);
    }

    private void initEvent() {

    }

    private void calWidthAndHeight() {

        mWidth = DisplayUtils.getOutMetrics().widthPixels;
        // The scaled height is cut to an int. For example, a 1920-pixel-tall display gives 1344.
        mHeight = (int) (DisplayUtils.getOutMetrics().heightPixels * 0.7);
    }


}
