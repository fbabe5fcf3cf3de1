/*
 * A count button for a post's action bar. init inflates a ZoomButton, a count label and a type
 * label, and the ButtonType given to the constructor picks the label text and the unchecked and
 * checked backgrounds. setIsChecked and toggleCheck swap between those two backgrounds, while add,
 * plus and setNum rewrite the count label. The static addHomeButton fills a MultiCommentButton row
 * with Praise, Comment and Share buttons split by dividers, reusing matching buttons from an
 * earlier list and setting the row as each button's click listener. The Auction type hides the
 * icon and is driven by enableAuction and waitAuction instead.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.interfac.IToggleCheck;

import java.util.ArrayList;
import java.util.List;

public class NumberButton extends FrameLayout implements IToggleCheck {

    /**
     * Stored as the view's tag by waitAuction (0) and enableAuction (1).
     */
    public static final int NO_START_PRICE = 0;
    public static final int START_PRICE = 1;
    private ZoomButton button;
    /**
     * Only init, for Chart and Share, and the two setters change this flag.
     */
    private boolean isChecked;
    private TextView tv_right_num;
    /**
     * Drawable ids chosen in init; both stay 0 for Auction and when the view is built from XML,
     * where no type is known.
     */
    private int uncheckResId;
    private int checkedResId;
    public TextView tv_type;
    private ButtonType buttonType;

    public enum ButtonType {
        Praise, LIKE, Comment, Auction, Share,Chart;
    }

    public ButtonType getButtonType() {
        return buttonType;
    }

    public void setButtonType(ButtonType buttonType) {
        this.buttonType = buttonType;
    }

    public NumberButton(Context context, ButtonType type) {
        super(context);
        this.buttonType =type;
        init();
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
        button.setBackgroundResource(isChecked ? checkedResId : uncheckResId);
    }

    /**
     * Same as setIsChecked, but passes true as ZoomButton's second argument.
     */
    public void setIsCheckedWithAnimation(boolean isChecked) {
        this.isChecked = isChecked;
        button.setBackgroundResource(isChecked ? checkedResId : uncheckResId, true);
    }

    /**
     * With this constructor buttonType is still null when init runs, so the switch is skipped; a
     * later setButtonType changes only the stored type, not the labels or drawables.
     */
    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_number_btn, this);
        button = (ZoomButton) findViewById(R.id.button);
        tv_right_num = (TextView) findViewById(R.id.tv_right_num);
        tv_type=(TextView) findViewById(R.id.tv_type);
        if(buttonType!=null){
        	switch (buttonType) {
			case LIKE:
				tv_type.setText("收藏");
				uncheckResId = R.drawable.collection;
	            checkedResId = R.drawable.collection_solid;
				break;
			case Praise:
				tv_type.setText("赞");
				uncheckResId = R.drawable.zambia;
	            checkedResId = R.drawable.zambia_solid;
				break;
			case Chart:
				uncheckResId = R.drawable.chart_stroke;
                checkedResId = R.drawable.chart_stroke;
                tv_type.setText("私聊");
                tv_right_num.setVisibility(View.GONE);
                // Chart and Share start checked, and since both ids name the same drawable,
                // toggling never changes their look.
                isChecked=true;
				break;
			case Comment:
				tv_type.setText("评论");
				uncheckResId = R.drawable.comment_stroke;
                checkedResId = R.drawable.comment_stroke;
				break;
			case Auction:
				// Auction shows only tv_type, in white; its text comes later from enableAuction or
				// waitAuction.
				button.setVisibility(View.GONE);
				tv_type.setTextColor(getResources().getColor(R.color.white));
				break;
			case Share:
				uncheckResId = R.drawable.gray_share;
                checkedResId = R.drawable.gray_share;
                tv_type.setText("分享");
                tv_right_num.setVisibility(View.GONE);
                isChecked=true;
				break;

			default:
				break;
			}
        	// The first background is the unchecked one, even for types that set isChecked to true
        	// above.
        	button.setBackgroundResource(uncheckResId);
        }
        
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    public void hideNum(){
        if(tv_right_num!=null){
            tv_right_num.setVisibility(View.GONE);
        }
    }

    public void setText(CharSequence txt) {
        if (button != null) {
            button.setText(txt);
        }
    }

    public void add() {
        calc(1);
    }

    /**
     * Passes -1, so this lowers the count by one.
     */
    public void plus() {
        calc(-1);
    }

    /**
     * The label is the only store of the number. For example, "7" with calc(1) becomes "8". Text
     * that is not an integer, such as an empty label, throws NumberFormatException, which is
     * caught and leaves the label unchanged.
     */
    private void calc(int value) {
        if (tv_right_num != null) {
            String num = tv_right_num.getText().toString();
            try {
                int numInt = Integer.parseInt(num);
                tv_right_num.setText(numInt + value + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setNum(int num) {
        if (tv_right_num != null) {
            tv_right_num.setText(num + "");
        }
    }

    /**
     * Marks bidding as open with tag START_PRICE and paints the whole frame main_color;
     * waitAuction sets the opposite tag and a gray background.
     */
    public void enableAuction() {
        tv_type.setText("我要出价");
        setTag(NumberButton.START_PRICE);
        setBackgroundResource(R.color.main_color);
    }


    public void waitAuction() {
        tv_type.setText("等待出价");
        setTag(NumberButton.NO_START_PRICE);
        setBackgroundResource(R.color.gray_level_4);
    }


    @Override
    public void toggleCheck() {
        setIsChecked(!isChecked);
    }
    
    /**
     * Builds the row Praise, divider, Comment, divider, Share from postVO, which must not be null
     * because its getters are called directly. Existing buttons are matched by type, and the last
     * match wins when a type repeats. Types with no match get new buttons. Returns the three
     * buttons in row order.
     */
    public static List<NumberButton> addHomeButton(MultiCommentButton multiCommentButton,PostVO postVO,List<NumberButton>  numberButtons ){
    	NumberButton priseButton =null;
    	NumberButton commentButton =null;
    	NumberButton shareButton =null;
        if(numberButtons!=null){
        	for (NumberButton numberButton : numberButtons) {
        		if(numberButton.getButtonType() ==NumberButton.ButtonType.Praise ){
        			priseButton =numberButton;
				}else if(numberButton.getButtonType() ==NumberButton.ButtonType.Comment ){
					commentButton =numberButton;
				}
        		if( numberButton.getButtonType()==NumberButton.ButtonType.Share){
        			shareButton =numberButton;
        		}
			}
        }
    	
    	List<NumberButton> numberButton =new ArrayList<>();
    	// One params object is shared by all three buttons: width 0 with weight 1 splits the row
    	// width equally among them.
    	LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    	numberButton.add(NumberButton.addButton(multiCommentButton,ll_param, NumberButton.ButtonType.Praise,postVO.getPraised(), R.id.mb_support, postVO.getPraiseUsersCount(),priseButton));
    	NumberButton.addVerticalLine(multiCommentButton);
    	numberButton.add(NumberButton.addButton(multiCommentButton,ll_param, NumberButton.ButtonType.Comment,postVO.getInterested(), R.id.mb_comment, postVO.getReplyCount(),commentButton));
    	NumberButton.addVerticalLine(multiCommentButton);
    	// Share has no count argument, so the shorter overload passes null and its count label is
    	// left as it is; its checked state comes from getCommented.
    	numberButton.add(NumberButton.addButton(multiCommentButton,ll_param, NumberButton.ButtonType.Share,postVO.getCommented(), R.id.mb_share,shareButton));
    	return numberButton;
    }
    
    /**
     * A reused button must have no parent, because addView rejects a child that already has one.
     * Gravity is set to CENTER on the shared params on every call.
     */
    public static NumberButton addButton(MultiCommentButton multiCommentButton,LinearLayout.LayoutParams ll_param,ButtonType type,boolean isChecked, int id, Integer num,NumberButton myButton) {
        NumberButton bt = null;
        LogUtils.e("NumberButton", "type:"+type+",Num:"+num+"myButton:"+myButton);
        if(myButton==null){
            bt = new NumberButton(multiCommentButton.getContext(),type);
        }else{
            bt = myButton;
        }
        bt.setIsChecked(isChecked);
        bt.setId(id);
        if (num != null) {
            bt.setNum(num);
        }
        bt.setOnClickListener(multiCommentButton);
        ll_param.gravity = Gravity.CENTER;
        multiCommentButton.addView(bt,ll_param);
        return bt;
    }
    private static NumberButton addButton(MultiCommentButton multiCommentButton,LinearLayout.LayoutParams ll_param,ButtonType type,boolean isChecked, int id,NumberButton myButton) {
    	return addButton( multiCommentButton, ll_param, type, isChecked,  id,  null, myButton);
    }
    private static void addVerticalLine(MultiCommentButton multiCommentButton) {
        int _25dp = DisplayUtils.dip2px(multiCommentButton.getContext(),25);
        // A divider 2 pixels wide and 25dp tall, with the height converted through
        // DisplayUtils.dip2px and drawn in gray_level_6.
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(2, _25dp);
        View view = new View(multiCommentButton.getContext());
        view.setBackgroundColor(multiCommentButton.getContext().getResources().getColor(R.color.gray_level_6));
        multiCommentButton.addView(view,ll_param);
    }
   
    
}
