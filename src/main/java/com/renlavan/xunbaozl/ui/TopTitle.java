/*
 * A title bar built from an inflated layout with a left image, a title, a right text and a right
 * image, set up from XML attributes, with clicks on the three side items passed to optional
 * callbacks. Every constructor first inflates the layout through init, so the child views exist
 * before anything touches them. Only the two-argument constructor, the one used when inflating
 * from XML, reads the styled attributes. An attribute that may be either a resource reference or a
 * literal value is resolved by checking getResourceId first and falling back to the raw dimension,
 * color or string.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.StringUtils;

/**
 * 
 * 上方标题界面 封装模式 left_drawbe 左边drawable right_drawable 右边drawable
 *
 */
public class TopTitle extends RelativeLayout implements View.OnClickListener {

	private ImageView iv_left_drawable;
	private TextView tv_right_text;
	private ImageView iv_right_drawable;
	private TextView tv_title;

	private View rootView;

	private OnLeftDrawableClick onLeftDrawableClick;
	private OnRightDrawableClick onRightDrawableClick;
	private OnRightTextClick onRightTextClick;

	private LayoutInflater inflater = null;

	public TopTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public TopTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.ItemStyleable);

		// Only attributes actually set in XML are visited; the switch matches each one's styleable
		// index, and an index not listed falls to default and is ignored.
		for (int i = 0, N = typeArray.getIndexCount(); i < N; i++) {
			int index = typeArray.getIndex(i);
			switch (index) {
			// 设置左边图片
			case 0:
				int id = typeArray.getResourceId(index, 0);
				// A zero resource id falls back to the launcher icon, so this attribute never
				// leaves the left image empty.
				iv_left_drawable.setImageResource(id > 0 ? id
						: R.drawable.ic_launcher);
				break;
			// 设置右边图片
			case 1:
				int rId = typeArray.getResourceId(index, 0);
				// The right image is shown only when a real resource id is given; otherwise it
				// keeps the visibility from the inflated layout.
				if (!(rId == 0)) {
					iv_right_drawable.setImageResource(rId);
					iv_right_drawable.setVisibility(View.VISIBLE);
				}
				break;
			// 设置左边图片宽度
			case 10:
				int width = typeArray.getResourceId(index, 0);
				// The resolved value is used for both width and height, so the image becomes
				// square; getLayoutParams is non-null here because inflating with this view as
				// root has already given the children layout params.
				int wh = width != 0 ? (int) typeArray.getResources()
						.getDimension(width) : (int) typeArray
						.getDimension(index, 0);
				iv_left_drawable.getLayoutParams().width = wh;
				iv_left_drawable.getLayoutParams().height = wh;
				break;
			// 设置右边图片宽度
			case 11:
				int rWidth = typeArray.getResourceId(index, 0);
				int rWh = rWidth != 0 ? (int) typeArray.getResources()
						.getDimension(rWidth) : (int) typeArray
						.getDimension(index, 0);
				iv_right_drawable.getLayoutParams().width = rWh;
				iv_right_drawable.getLayoutParams().height = rWh;
				break;
			// 设置右边图片padding
			case 15:
				int rPadding = typeArray.getResourceId(index, 0);
				int rPad = (int) (rPadding != 0 ? typeArray.getResources()
						.getDimension(rPadding) : typeArray.getDimension(index,
						0));
				iv_right_drawable.setPadding(rPad, rPad, rPad, rPad);
				break;
			// 设置标题字体颜色
			case 5:
				int titlecolor = 0;
				int titlecRID = typeArray.getResourceId(index, 0);
				if (!(titlecRID == 0)) {
					titlecolor = typeArray.getResources()
							.getColor(titlecRID);
				} else {
					// Without a color resource the literal color is read with 0 as the default,
					// which is fully transparent.
					titlecolor = typeArray.getColor(index, 0);
				}
				tv_title.setTextColor(titlecolor);
				break;
			// 设置标题
			case 4:
				int titleId = typeArray.getResourceId(index, 0);
				String title = "";
				if (titleId == 0) {
					title = typeArray.getString(index);
				} else {
					title = typeArray.getResources()
							.getText(titleId).toString();
				}
				// The title is shown only when the resolved text is non-empty, so an empty
				// attribute leaves the title's layout visibility unchanged.
				if (!StringUtils.isEmpty(title)) {
					tv_title.setText(title);
					tv_title.setVisibility(View.VISIBLE);
				}
				break;

			// 设置右边文字内容
			case 3:
				int trightId = typeArray.getResourceId(index, 0);
				String dbRContent = "";
				if (trightId == 0) {
					dbRContent = typeArray.getString(index);
				} else {
					dbRContent = typeArray.getResources()
							.getText(trightId).toString();
				}
				if (!StringUtils.isEmpty(dbRContent)) {
					tv_right_text.setText(dbRContent);
					tv_right_text.setVisibility(View.VISIBLE);
				}
				break;
			
			// 设置右边文字字体大小
			case 6:
				int turRightTextSizeId = typeArray.getResourceId(index, 0);
				float turRightTextSize = turRightTextSizeId != 0 ? typeArray
						.getResources().getDimension(turRightTextSizeId)
						: typeArray.getDimension(index, 0);
				// getDimension already returns pixels, so the size is applied with
				// COMPLEX_UNIT_PX; passing it as sp would scale it a second time.
				tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, turRightTextSize);
				break;
				
				// 右边文字颜色
				case 7:
					int tRightTextCId = typeArray.getResourceId(index, 0);
					int tRightTextC = tRightTextCId != 0 ? typeArray.getResources().getColor(tRightTextCId)
							: typeArray.getColor(index, 0);
					tv_right_text.setTextColor(tRightTextC);
					break;


			default:
				break;
			}
		}
		// Recycling returns the TypedArray to the framework; nothing may be read from it after
		// this.
		typeArray.recycle();

	}

	public TopTitle(Context context) {
		super(context);
		init();

	}

	public void setOnLeftDrawableClick(
			OnLeftDrawableClick onLeftDrawableClick) {
		this.onLeftDrawableClick = onLeftDrawableClick;
	}

	public void setOnRightDrawableClick(
			OnRightDrawableClick onRightDrawableClick) {
		this.onRightDrawableClick = onRightDrawableClick;
	}

	public void setOnRightTextClick(OnRightTextClick onRightTextClick) {
		this.onRightTextClick = onRightTextClick;
	}

	/**
	 * 初始化
	 */
	private void init() {
		inflater = LayoutInflater.from(getContext());
		// Inflating with this view as root attaches the layout's children directly to this
		// RelativeLayout, which is why findViewById on this view finds them next.
		rootView = inflater.inflate(R.layout.ui_top_title, this);
		iv_left_drawable = (ImageView) findViewById(R.id.iv_left_drawable);
		iv_right_drawable = (ImageView) findViewById(R.id.iv_right_drawable);
		tv_right_text = (TextView) findViewById(R.id.tv_right_text);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left_drawable.setOnClickListener(this);
		tv_right_text.setOnClickListener(this);
		iv_right_drawable.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Dispatch by child id; each callback is optional, and a click with no listener set does
		// nothing.
		switch (view.getId()) {
		case R.id.iv_left_drawable:
			if (onLeftDrawableClick != null) {
				onLeftDrawableClick.leftClick();
			}
			break;
		case R.id.tv_right_text:
			if (onRightTextClick != null) {
				onRightTextClick.rightTextClick();
			}
			break;
		case R.id.iv_right_drawable:
			if (onRightDrawableClick != null) {
				onRightDrawableClick.rightClick();
			}
			break;
		}

	}

	/**
	 * 左drawable消失与显示
	 * 
	 * @param visibly
	 */
	public void setLeftDrawableVisibily(boolean visibly) {
		if (visibly) {
			iv_left_drawable.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden item also gives up its space in the
			// layout.
			iv_left_drawable.setVisibility(View.GONE);
		}
	}

	/**
	 * 右文消失与显示
	 * 
	 * @param visibly
	 */
	public void setRightTextVisibily(boolean visibly) {
		if (visibly) {
			tv_right_text.setVisibility(View.VISIBLE);
		} else {
			tv_right_text.setVisibility(View.GONE);
		}
	}

	/**
	 * 右drawable消失与显示
	 * 
	 * @param visibly
	 */
	public void setRightDrawableVisibily(boolean visibly) {
		if (visibly) {
			iv_right_drawable.setVisibility(View.VISIBLE);
		} else {
			iv_right_drawable.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
	}

	// 左drawable点击回调接口---------------------------->
	public interface OnLeftDrawableClick {

		void leftClick();

	}

	// 右drawable点击回调接口---------------------------->
	public interface OnRightDrawableClick {

		void rightClick();

	}

	// 右文本点击回调接口---------------------------->
	public interface OnRightTextClick {

		void rightTextClick();

	}

}
