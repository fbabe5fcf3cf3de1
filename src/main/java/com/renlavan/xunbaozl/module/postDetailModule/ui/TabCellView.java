/*
 * One tab header: a name label and an underline whose colours show whether it is selected, plus
 * the index its owner reads to identify it.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

/**
 * 标签页签
 *
 */ 
public class TabCellView extends FrameLayout{
	
	private TextView tv_name;
	private View v_line;
	/**
	 * Position in the tab row, set by the owner and read back on click to choose the page.
	 */
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public TabCellView(Context context) {
		super(context);
		init();
	}

	public TabCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 将布局文件转换成View对象，并添加到当前布局中
		LayoutInflater.from(getContext()).inflate(R.layout.view_tabcell, this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		v_line = findViewById(R.id.v_line);
	}

	public void initData(String tabName) {
		tv_name.setText(tabName);
	}
	
	/**
	 * A selected tab uses the main colour for both line and text; an unselected one uses a grey
	 * line and a different grey text.
	 */
	public void setStatus(boolean isSelected) {
		if (!isSelected) {
			v_line.setBackgroundResource(R.color.gray_level_6);
			tv_name.setTextColor(getResources().getColor(R.color.gray_level_2));
		} else {
			v_line.setBackgroundResource(R.color.main_color);
			tv_name.setTextColor(getResources().getColor(R.color.main_color));
		}
	}
	
}
