/*
 * Combines a ViewPager with a row of dot images, one for each item given to setViewPagerAdapter.
 * Pager positions map to dots modulo the dot count, with the current dot at image level 2 and the
 * rest at level 1. setNowIndex jumps to count (100) times the dot count plus the index, a position
 * far from 0 that still maps to the wanted dot. Each onPageScrolled stores the position, redraws
 * the dots and passes the position on to the optional listener.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;

public class ImageViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener{
    private ViewPager viewpager=null;
    private LinearLayout ll_circle=null;
    private List<ImageView> circles=null;
    /**
     * Set to the given index by setNowIndex but to the raw pager position by onPageScrolled, e.g.
     * 502 rather than 2 with 5 dots; getNowIndex returns whichever was stored last.
     */
    private int nowIndex=0;
    private onPageScrolledListener mScrolled;
    private  int count=100;
    public ImageViewPager(Context context) {
        super(context);
        init(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getNowIndex() {
        return nowIndex;
    }

    /**
     * Call after setViewPagerAdapter so that circles.size() is the item count; e.g. 100 × 5 + 2 =
     * 502, which maps to dot 2.
     */
    public void setNowIndex(int nowIndex) {
        this.nowIndex = nowIndex;
        viewpager.setCurrentItem(count*circles.size()+nowIndex);
    }

    private void init(Context context){
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_preview_pictures,this);
        viewpager=(ViewPager)findViewById(R.id.pager);
        viewpager.setOnPageChangeListener(this);
        ll_circle=(LinearLayout)findViewById(R.id.ll_circle);
        circles=new ArrayList<>();
        // circles is still empty here, so this selects position 0.
        viewpager.setCurrentItem(count*circles.size());
    }
    public void setViewPagerAdapter(PagerAdapter adapter,int size){
        viewpager.setAdapter(adapter);
        ll_circle.removeAllViews();
        circles.clear();
        createCircle(size);
    }
    /**
     * Adds to any existing dots, which setViewPagerAdapter clears first. With size 0 the loop
     * never runs, so the modulo below is never taken by zero.
     */
    public void createCircle(int size){
        LinearLayout.LayoutParams ll_param=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_param.setMargins(10,10,10,10);
        for (int i=0;i<size;i++){
            ImageView circle=new ImageView(getContext());
            setCircleDrawable(circle);
            if(i==nowIndex%size)
                circle.setImageLevel(2);
            else circle.setImageLevel(1);
            circles.add(circle);
            ll_circle.addView(circle,ll_param);
        }
    }
    public void setCircleDrawable(ImageView circle){
        circle.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_select_circle));
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the leftmost visible page here, so the highlight follows the drag
        // before the page settles.
        nowIndex=position;
        for(int i = 0; i < circles.size(); i++){
            if(i==nowIndex%circles.size()){
                circles.get(i).setImageLevel(2);
            }else{
                circles.get(i).setImageLevel(1);
            }

        }
        if(mScrolled!=null){
            mScrolled.onPageScrolled(position);
        }

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    public void setmScrolled(onPageScrolledListener scrolled){
        mScrolled=scrolled;
    }
    public interface onPageScrolledListener{
        void onPageScrolled(int position);
    }
}
