/*
 * Gray text bar with a right arrow shown beside search results. After initWithData it asks the
 * server how many related results exist for the keyword and writes them as a list of labeled
 * counts. A tap opens SearchResultActivity for the same keyword with the other search type and
 * logs the click. The request and the click both use the type and keyword given to initWithData.
 */
package com.renlavan.xunbaozl.module.searchModule.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.searchModule.activity.SearchResultActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertView extends TextView {

    private int searchType;//0是搜索商品，1是搜索帖子

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private String keyword;

    public AlertView(Context context) {
        super(context);
        init();
    }

    public AlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setBackgroundResource(R.color.bg_gray);
        Drawable drawable = getResources().getDrawable(R.drawable.right_arrow);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first or the arrow would have no area to draw in.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(null,null, drawable, null);
    }

    /**
     * The fields are set before requestSimpleInfo because the request and its callback read them.
     * The click listener captures the parameters instead, so a later setKeyword does not change
     * where a tap goes.
     */
    public void initWithData(final int searchType, final String keyword){
        this.searchType = searchType;
        this.keyword = keyword;
        requestSimpleInfo();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes type 1 when this bar was built for type 0, and 0 otherwise.
                SearchResultActivity.toThisActivity(getContext(),keyword,searchType==0?1:0);
                StatisticsApi.searchResultQuantityBarClick(keyword,searchType==0?"2601":"2602");
            }
        });
    }

    private void requestSimpleInfo(){
        int moduleId ;
        if (searchType == 0){
            moduleId = 12;//搜索商品
        }else {
            moduleId = 13;//搜索帖子
        }
        RenlaVanApi.loadSearchSimpleInfo(moduleId,keyword,new DefaultHttpResponseHandler(){
            @Override
            public void onSuccess(String data) {
                // Each count is appended only when its key is present, each followed by a
                // separator except the last. For example, type 1 with {"post":3,"user":2} gives
                // the prefix, then post(3) and a separator, then user(2). With no keys the text is
                // just the prefix. A malformed body is printed and leaves the text unchanged.
                try {
                    JSONObject jsonData = new JSONObject(data);
                    int postAuction = 0;
                    int shop = 0;
                    StringBuilder sb = new StringBuilder("点击搜索相关的");
                    if (searchType == 0){
                        if (jsonData.has("postGoods")){
                            postAuction = jsonData.getInt("postGoods");
                            sb.append("商品(").append(postAuction).append(")、");
                        }
                        if (jsonData.has("shop")){
                            shop = jsonData.getInt("shop");
                            sb.append("店铺(").append(shop).append(")");
                        }
                        // If the last present key was not the final one, for example only
                        // "postGoods", the trailing separator is removed here.
                        if (sb.toString().endsWith("、")){
                            sb.deleteCharAt(sb.length()-1);
                        }
                        setText(sb.toString());
                    }else {
                        if (jsonData.has("post")){
                            postAuction = jsonData.getInt("post");
                            sb.append("帖子(").append(postAuction).append(")、");
                        }
                        if (jsonData.has("tag")){
                            shop = jsonData.getInt("tag");
                            sb.append("标签(").append(shop).append(")、");
                        }
                        if (jsonData.has("user")){
                            shop = jsonData.getInt("user");
                            sb.append("用户(").append(shop).append(")");
                        }
                        // Same trimming, for example when "user" is absent.
                        if (sb.toString().endsWith("、")){
                            sb.deleteCharAt(sb.length()-1);
                        }
                        setText(sb.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
