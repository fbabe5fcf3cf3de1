/*
 * Builds a horizontal row of NumberButtons separated by thin divider views, for either a home-feed
 * layout (praise, comment, share) or a post-detail layout (praise, like, comment, auction). No
 * child buttons exist until initMultiButtonByType runs, so every method that reads a bt_ field
 * must run after it and must target a button that the chosen layout creates. Clicks arrive in
 * onClick. In detail mode onClick first requires login, opens a PriceDialog for the auction
 * button, and then passes the button's index id to an OnButtonClickListener. initNumAndCheck and
 * initPriceDialog load counts, checked states, the post author and the current price from a
 * PostVO, and bids made in the dialog reach an OnBidPriceListener. disableAuction hides the
 * auction slot and can append a Chart button.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.dialog.PriceDialog;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.utils.RongCloudUtils;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.vo.PostVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 多功能button，将numberButton组合起来
 * 所拥有的功能 靠 创建 包含他们的控件来 确定
 */
public class MultiCommentButton extends LinearLayout implements View.OnClickListener {

    /**
     * The array literal in each init method only fixes the length. Its slots are replaced by new
     * buttons, and these are then copied back into the named fields below.
     */
    private NumberButton[] buttons;

    private NumberButton bt_support;

    private NumberButton bt_like;

    private NumberButton bt_comment;

    /**
     * Set only by the HOME layout, so it stays null in POST_DETAIL.
     */
    private NumberButton bt_share;

    /**
     * Set only by the POST_DETAIL layout, so it stays null in HOME.
     */
    private NumberButton bt_price;

    /**
     * Created only by addChartButton.
     */
    private NumberButton bt_chart;


    /**
     * Created lazily by showPriceDialog or initPriceDialog and then reused, so the price and
     * minimum raise set earlier carry over between showings.
     */
    private PriceDialog priceDialog;

    /**
     * Zero means the attribute was not supplied, and addVerticalLine then uses R.color.bg_gray. A
     * colour value that is literally zero falls back to gray as well.
     */
    private int verticalColor;

    /**
     * The order sets the view ids, 0 to 3. Auction ends up with id 3, which is the id onClick
     * checks before opening the price dialog.
     */
    private NumberButton.ButtonType[] detailTypes = {NumberButton.ButtonType.Praise, NumberButton.ButtonType.LIKE,
            NumberButton.ButtonType.Comment, NumberButton.ButtonType.Auction};

    /**
     * Ids 0 to 2 in this order, so no home button has id 3 and none of them opens the price
     * dialog.
     */
    private NumberButton.ButtonType[] homeTypes = {NumberButton.ButtonType.Praise, NumberButton.ButtonType.Comment,
            NumberButton.ButtonType.Share};

    /**
     * Null until initMultiButtonByType runs. onClick switches on it, which is fine because no
     * button exists before that call.
     */
    private Type type;

    private PostVO postVO;

    private OnBidPriceListener onBidPriceListener;

    private OnButtonClickListener onButtonClickListener;


    /**
     * Dividers in the order they were added. disableAuction relies on the last one being the
     * divider just before the auction button.
     */
    private List<View> verticalViewList;


    /**
     * The post author, built by initNumAndCheck. disableAuction compares it with the current user,
     * and the Chart button passes it on.
     */
    private UserInfo userInfo;

    public MultiCommentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiButton);
        // getIndexCount counts only the attributes actually present, so a missing mb_verticalColor
        // leaves verticalColor at 0.
        int typeCount = typedArray.getIndexCount();

        for (int i = 0; i < typeCount; i++) {
            int typeIndex = typedArray.getIndex(i);
            switch (typeIndex) {
                // vertical line color attribute
                case R.styleable.MultiButton_mb_verticalColor:
                    // A resource reference is resolved through getColor(resId). Otherwise the
                    // attribute holds a literal colour, which is read directly.
                    int resId = typedArray.getResourceId(R.styleable.MultiButton_mb_verticalColor, 0);
                    if(resId !=0){
                        verticalColor = typedArray.getResources().getColor(resId);
                    }else{
                        verticalColor = typedArray.getColor(R.styleable.MultiButton_mb_verticalColor, 0);
                    }
                    break;
            }
        }


        init();
    }

    private void init() {
        verticalViewList = new ArrayList<View>();
        setGravity(Gravity.CENTER);
    }


    private void addVerticalLine() {
        // Each divider is 2 px wide and as tall as the row. It is appended at the current end, so
        // its place depends on when it is added.
        LayoutParams ll_param = new LayoutParams(2, LayoutParams.MATCH_PARENT);
        View view = new View(getContext());
        if (verticalColor != 0) {
            view.setBackgroundColor(verticalColor);
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        }
        verticalViewList.add(view);
        addView(view, ll_param);
    }


    @Override
    public void onClick(View v) {
        // In POST_DETAIL a failed login check returns before the dialog or the listener runs. HOME
        // skips the check entirely.
        switch (type) {
            case POST_DETAIL:
                if (!UserUtils.checkUserLogin(getContext())) {
                    return;
                }
        }

        // Only the detail layout has id 3, the auction button.
        switch (v.getId()) {
            // id of the auction button in the detail layout
            case 3:
                showPriceDialog();
                break;
        }

        // The id is the button's index in its type array. So 1 means LIKE in the detail layout but
        // Comment in the home layout, and the receiver must know which layout is active.
        if (onButtonClickListener != null) {
            onButtonClickListener.onButtonClick(v.getId());
        }

    }



    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }


    private void showPriceDialog() {
        // Same lazy setup as in initPriceDialog. The outer listener is read when a bid happens, so
        // setOnBidPriceListener may be called after the dialog exists.
        if (priceDialog == null) {
            priceDialog = new PriceDialog(this.getContext(), R.style.PriceDialog);
            priceDialog.setOnBidPriceListener(new PriceDialog.OnBidPriceListener() {
                @Override
                public void onBid(int price) {
                    if(onBidPriceListener != null){
                        onBidPriceListener.onBid(price);
                    }
                }
            });
        }
        priceDialog.show();
    }

    public void setNumAndCheck(NumberButton.ButtonType buttonType, int num, boolean isCheck) {

        // Only Praise, LIKE and Comment carry a number. Other types still reach setButtonChecked
        // below, but that method has no case for Share.
        switch (buttonType) {
            case Praise:
                bt_support.setNum(num);
                break;

            case LIKE:
                bt_like.setNum(num);
                break;

            case Comment:
                bt_comment.setNum(num);
                break;
        }
        setButtonChecked(buttonType, isCheck);

    }


    public void initPriceDialog(PostVO postVo) {
        // A null post is ignored and leaves the dialog untouched.
        if(postVo != null){
            this.postVO = postVo;
            if(priceDialog == null){
                priceDialog = new PriceDialog(this.getContext(), R.style.PriceDialog);
                priceDialog.setOnBidPriceListener(new PriceDialog.OnBidPriceListener() {
                    @Override
                    public void onBid(int price) {
                        if(onBidPriceListener != null){
                            onBidPriceListener.onBid(price);
                        }
                    }
                });
            }


            // The shown price is the highest bid if one exists, otherwise the start price.
            // Example: start 100 with a top bid of 150 gives 150; with no bid it gives 100.
            priceDialog.setMinAdd(postVo.getRaisePriceRange());
            if(postVo.getMaxBidPriceUser() != null && postVo.getMaxBidPriceUser().getPrice() != null){
                setPrice(postVo.getMaxBidPriceUser().getPrice());
            }else{
                setPrice(postVo.getStartPrice());
            }
        }
    }

    private void initUserInfo(PostVO postVo){
        // Copies the author's id, avatar and nick from the post. A null post leaves any earlier
        // userInfo in place.
        if(postVo != null){
            userInfo = new UserInfo();
            userInfo.setId(postVo.getUserId());
            userInfo.setAvatarUrl(postVo.getAvatarUrl());
            userInfo.setNick(postVo.getNick());
        }
    }


    public void setPrice(int price) {
        // Does nothing until the dialog has been created.
        if (priceDialog != null) {
            priceDialog.setNowPrice(price);
        }
    }


    public void initNumAndCheck(PostVO postVo) {
        // Uses bt_like, so the detail layout must already be built. It also sets userInfo, which
        // disableAuction needs before it can add the Chart button.
        setNumAndCheck(NumberButton.ButtonType.Praise, postVo.getPraiseUsersCount(), postVo.getPraised());
        setNumAndCheck(NumberButton.ButtonType.LIKE,  postVo.getLikedUsersCount(), postVo.getLiked());
        setNumAndCheck(NumberButton.ButtonType.Comment,   postVo.getReplyCount(), postVo.getCommented());

        initUserInfo(postVo);
    }


    public void hideAuction(){
        // Hides only the button. The divider before it stays visible, unlike in disableAuction.
        if(bt_price!=null){
            bt_price.setVisibility(View.GONE);
        }
    }

    public void disableAuction(){
        if(bt_price != null){
            bt_price.setVisibility(View.GONE);
            // Dividers sit only between buttons, so in the detail layout the last one separates
            // comment from auction.
            View view = ListUtils.getSafeItem(verticalViewList,verticalViewList.size() -1);
            if(view != null){
                view.setVisibility(View.GONE);
            }
        }


        // The Chart button is appended only when the author is known, a current user exists, and
        // their ids differ, so a user's own post gets none. Each call that passes this check
        // appends another divider and button.
        if(userInfo != null){
            UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
            if(userService != null && userService.getCurrentUser() != null){
                if(userInfo != null){
                    if(!userService.getCurrentUser().getId().equals(userInfo.getId())){
                        addChartButton();
                    }
                }

            }
        }
    }

    private void addChartButton(){
        // The divider goes in first, so it sits between the previous last button and the new one.
        addVerticalLine();
        int margin_horizontal = DisplayUtils.dip2px(getContext(),10);
        // Zero width with weight 1 gives the new button an equal share of the row.
        LayoutParams ll_param = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        bt_chart = new NumberButton(getContext(),NumberButton.ButtonType.Chart);
        bt_chart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserUtils.checkUserLogin(getContext()) || userInfo == null){
                    RongCloudUtils.toChart(getContext(),userInfo);
                }
            }
        });
        ll_param.gravity = Gravity.CENTER;

        addView(bt_chart, ll_param);
    }



    public Type getType() {
        return type;
    }

    public void initMultiButtonByType(Type type) {
        // Must be called once after construction, before any setter or checker that reads the bt_
        // fields.
        this.type = type;
        switch (type) {
            case HOME:
                initHomeMultiButton();
                break;
            case POST_DETAIL:
                initDetailMultiButton();
                break;
        }
    }


    private void initHomeMultiButton() {
        buttons = new NumberButton[]{bt_support, bt_comment, bt_share};
        // One params object is shared by all buttons, which works because every button needs the
        // same weight-1, zero-width, centred values.
        LayoutParams ll_param = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);

        for (int i = 0; i < homeTypes.length; i++) {
            buttons[i] = new NumberButton(getContext(), homeTypes[i]);
            buttons[i].setOnClickListener(this);
            buttons[i].setId(i);
            ll_param.gravity = Gravity.CENTER;
            addView(buttons[i], ll_param);
            // A divider follows every button except the last, so three buttons get two dividers.
            if (i != homeTypes.length - 1) {
                addVerticalLine();
            }
        }

        bt_support = buttons[0];
        bt_comment = buttons[1];
        bt_share = buttons[2];

    }


    private void initDetailMultiButton() {
        // The detail layout alone gets a gray background.
        setBackgroundResource(R.color.multibutton_gray);
        buttons = new NumberButton[]{bt_support, bt_like, bt_comment, bt_price};
        LayoutParams ll_param = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);


        for (int i = 0; i < detailTypes.length; i++) {
            buttons[i] = new NumberButton(getContext(), detailTypes[i]);
            buttons[i].setOnClickListener(this);
            buttons[i].setId(i);
            ll_param.gravity = Gravity.CENTER;
            addView(buttons[i], ll_param);
            if (i != detailTypes.length - 1) {
                addVerticalLine();
            }
        }

        bt_support = buttons[0];
        bt_like = buttons[1];
        bt_comment = buttons[2];
        bt_price = buttons[3];

        // The auction button shows no counter.
        bt_price.hideNum();

    }

    public void dimissPriceDialog(){
        if (priceDialog != null) {
            priceDialog.dismiss();
        }

    }



    public void setOnBidPriceListener(OnBidPriceListener onBidPriceListener) {
        this.onBidPriceListener = onBidPriceListener;
    }


    /**
     * 点击一个按钮之后显示相应的状态
     *
     * @param buttonType 按钮类型
     */

    public void toggleButtonChecked(NumberButton.ButtonType buttonType, Boolean isChecked) {
        // A null isChecked means flip the current state. checkNumBuntton then moves the count with
        // it. Example: praise unchecked showing 5 becomes checked showing 6.
        switch (buttonType) {
            case Praise:
                if(isChecked == null){
                    isChecked = !bt_support.isChecked();
                }
                checkNumBuntton(bt_support, isChecked);
                break;
            case LIKE:
                if(isChecked == null){
                    isChecked = !bt_like.isChecked();
                }
                checkNumBuntton(bt_like, isChecked);
                break;
            case Comment:
                if(isChecked == null){
                    isChecked = !bt_comment.isChecked();
                }
                checkNumBuntton(bt_comment, isChecked);
                break;
            case Auction:
                if(isChecked == null){
                    isChecked = !bt_price.isChecked();
                }
                checkNumBuntton(bt_price, isChecked);
                break;
        }
    }

    public void setButtonChecked(NumberButton.ButtonType buttonType, Boolean isChecked){
        // Changes only the checked drawable, never the count. There is no Share case.
        switch (buttonType) {
            case Praise:
                checkBuntton(bt_support, isChecked);
                break;
            case LIKE:
                checkBuntton(bt_like, isChecked);
                break;
            case Comment:
                checkBuntton(bt_comment, isChecked);
                break;
            case Auction:
                checkBuntton(bt_price, isChecked);
                break;
        }
    }


    /**
     * 按钮被点击之后的状态变化
     *
     * @param numberButton
     */

    private void checkNumBuntton(NumberButton numberButton, boolean isChecked) {

        // Checked adds 1 to the shown count and unchecked subtracts 1, so the number follows the
        // toggle.
        numberButton.setIsChecked(isChecked);
        if (isChecked) {
            numberButton.add();
        } else {
            numberButton.plus();
        }
    }

    /**
     * 按钮被点击之后的状态变化
     *
     * @param numberButton
     */

    private void checkBuntton(NumberButton numberButton, boolean isChecked) {

        // Unlike checkNumBuntton, the shown count is left unchanged.
        numberButton.setIsChecked(isChecked);

    }


    public boolean isChecked(NumberButton.ButtonType buttonType) {
        // Types with no case, such as Chart, report false.
        boolean isChecked = false;
        switch (buttonType) {
            case Praise:
                isChecked = bt_support.isChecked();
                break;
            case LIKE:
                isChecked = bt_like.isChecked();
                break;
            case Comment:
                isChecked = bt_comment.isChecked();
                break;
            case Auction:
                isChecked = bt_price.isChecked();
                break;
            case Share:
                isChecked = bt_share.isChecked();
                break;
        }
        return isChecked;
    }

    public void setChecked(NumberButton.ButtonType buttonType,boolean isChecked){
        // Same as setButtonChecked, but it also covers Share.
        switch (buttonType) {
            case Praise:
                bt_support.setIsChecked(isChecked);
                break;
            case LIKE:
                bt_like.setIsChecked(isChecked);
                break;
            case Comment:
                bt_comment.setIsChecked(isChecked);
                break;
            case Auction:
                bt_price.setIsChecked(isChecked);
                break;
            case Share:
                bt_share.setIsChecked(isChecked);
                break;
        }
    }


    public interface OnBidPriceListener {
        void onBid(int price);
    }


    public interface OnButtonClickListener{
        void onButtonClick(int buttonId);
    }

    /**
     * HOME builds the three-button row and POST_DETAIL the four-button row with the price dialog
     * and the login check.
     */
    public static enum Type {
        HOME, POST_DETAIL;
    }

    public static enum ButtonType {
        Praise, LIKE, Comment, Auction;
    }


}
