/*
 * Renders one bid entry on the auction page. initWithData stores the entry's type, amount, bidder
 * name and id, colors the name, price and divider line, and picks a border drawable by type. MAX
 * uses the main color with the max border, while NORMAL uses the second gray level with the normal
 * border. When UserUtils.checkIsYourSelf returns true for the id, "(我)" is added after the name.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;

/**
 * 竞拍页面，显示价格的界面
 */
public class PostPriceDisplayView extends FrameLayout{

    private TextView tv_price;
    private TextView tv_username;
    private View v_line;
    private int price;
    private Type currentType;
    private String userName;
    private String userId;

    public PostPriceDisplayView(Context context) {
        super(context);
        init();
    }

    public PostPriceDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_post_price_display,this);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_username = (TextView) findViewById(R.id.tv_username);
        v_line = findViewById(R.id.v_line);

    }

    /**
     * type must not be null, because a switch on a null enum throws NullPointerException. The
     * price is a plain int printed as is, so 120 shows as ¥120.
     */
    public void initWithData(Type type, int price, String userName, String userId){
        this.price = price;
        this.currentType = type;
        this.userId = userId;
        this.userName = userName;
        Resources resources = getResources();
        // The defaults are the NORMAL styling, and the switch below only changes them for MAX.
        int color = resources.getColor(R.color.gray_level_2);
        int bgId = R.drawable.border_post_price_normal;
        switch (type) {
            case MAX:
                color = resources.getColor(R.color.main_color);
                bgId = R.drawable.border_post_price_max;
                break;
            case NORMAL:
                color = resources.getColor(R.color.gray_level_2);
                bgId = R.drawable.border_post_price_normal;
                break;
        }
        tv_username.setTextColor(color);
        tv_price.setTextColor(color);
        v_line.setBackgroundColor(color);
        if(UserUtils.checkIsYourSelf(getContext(), userId)){
            tv_username.setText(userName + "(我)");
        }else{
            tv_username.setText(userName);
        }
        tv_price.setText("¥" + price);
        setBackgroundResource(bgId);
    }

    /**
     * Chooses the styling in initWithData: MAX gets the main color and max border, NORMAL gets
     * gray and the normal border.
     */
    public enum Type{
        MAX,
        NORMAL;
    }
}
