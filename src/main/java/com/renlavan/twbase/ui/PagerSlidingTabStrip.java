package com.renlavan.twbase.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.renlavan.twbase.R;

/**
 * ViewPager的标签栏: 标签view由外部加入, 点击标签切换页面,
 * 当前标签处于selected状态并在其下方画指示条, 滑动页面时指示条跟随
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private OnClickTabListener onClickTabListener;

    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tabs share out any width left over, so a few tabs fill the strip and many tabs scroll.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.main_color));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setOnClickTabListener(OnClickTabListener onClickTabListener) {
        this.onClickTabListener = onClickTabListener;
    }

    /**
     * 在末尾加入一个标签
     */
    public void addTab(View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up on click, so it stays right after tabs are removed.
                // The listener hears of the tap before the pager moves, so it can tell a tap on
                // the current tab (which it may answer by moving the pager itself) from one on
                // another tab.
                int position = tabsContainer.indexOfChild(v);
                boolean onCurrent = position == (pager != null ? pager.getCurrentItem() : currentPosition);
                if (onClickTabListener != null) {
                    onClickTabListener.onClickTab(v, position);
                }
                if (!onCurrent) {
                    if (pager != null) {
                        pager.setCurrentItem(position);
                    }
                    selectedTab(position);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        tab.setSelected(tabsContainer.getChildCount() - 1 == currentPosition);
    }

    /**
     * 从index起移除count个标签
     */
    public void removeTab(int index, int count) {
        tabsContainer.removeViews(index, count);
        invalidate();
    }

    public void removeAllTab() {
        tabsContainer.removeAllViews();
        currentPosition = 0;
        currentPositionOffset = 0f;
        invalidate();
    }

    /**
     * 把第index个标签设为选中, 其余取消选中
     */
    public void selectedTab(int index) {
        currentPosition = index;
        currentPositionOffset = 0f;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == index);
        }
        scrollToTab(index, 0f);
        invalidate();
    }

    /**
     * Keeps the current tab in view, its left edge one tab width in from the strip's left edge
     * where the row allows.
     */
    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft() + (int) (tab.getWidth() * offset) - tab.getWidth();
        smoothScrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // While a swipe is under way the bar slides toward the next tab.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            left = left + (next.getLeft() - left) * currentPositionOffset;
            right = right + (next.getRight() - right) * currentPositionOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    public interface OnClickTabListener {
        void onClickTab(View v, int position);
    }
}
