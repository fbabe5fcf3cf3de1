package com.renlavan.xunbaozl.module.evaluationModule;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.bean.Evaluation;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.recyclerview.BaseRecyclerView;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价 of a merchant, page by page: first those of the goods named by postId (if any), then,
 * under the shop title, those of the merchant's other goods (they carry the goods' photo).
 */
public class EvaluationListRecyclerView extends BaseRecyclerView<Evaluation> {

    private HashMap<String, Object> mParams = new HashMap<>();

    public EvaluationListRecyclerView(Context context) {
        this(context, null);
    }

    public EvaluationListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostId(String postId) {
        mParams.put("postId", postId);
    }

    public void setMerchantId(String merchantId) {
        mParams.put("merchantId", merchantId);
    }

    @Override
    public String getUrl() {
        return UrlConstant.BASEURL + "shop/getShopCommentByMerchantId";
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        return mParams;
    }

    @Override
    protected Type getAutoParseType() {
        return new TypeToken<List<Evaluation>>() {
        }.getType();
    }

    /**
     * The page comes as {"list": [...], "total": n}; the list is parsed.
     */
    @Override
    protected String previewEditData(String data) {
        try {
            return new JSONObject(data).optJSONArray("list").toString();
        } catch (Exception e) {
            return data;
        }
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<Evaluation> dataList) {
        return new EvaluationListAdapter(getContext(), dataList, null);
    }

    /**
     * The shop title goes in once, before the first evaluation of another goods.
     */
    @Override
    protected void insertItems(List<Evaluation> tempList) {
        if (tempList == null) {
            return;
        }
        List<Evaluation> rows = new ArrayList<>();
        boolean hasTitle = false;
        for (Evaluation e : dataList) {
            hasTitle |= e.getViewType() == Evaluation.SHOP_TITLE;
        }
        for (Evaluation e : tempList) {
            if (!hasTitle && e.getViewType() == Evaluation.SHOP_TYPE) {
                rows.add(new Evaluation(Evaluation.SHOP_TITLE));
                hasTitle = true;
            }
            rows.add(e);
        }
        super.insertItems(rows);
    }
}
