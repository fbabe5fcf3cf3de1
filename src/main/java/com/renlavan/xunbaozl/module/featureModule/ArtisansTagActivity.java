/*
 * Shows a list of FeatureItem entries loaded from the ARTISANS_TAG URL on top of
 * RecyclerListActivity. The base class is handed the URL, the Gson type used to parse the items,
 * an adapter factory and a hook that rewrites the raw response first. previewEditData pulls the
 * items out of the first element's "data" array. It does so whether the response is an object
 * holding a "list" array or a bare array, and otherwise returns an empty array.
 */
package com.renlavan.xunbaozl.module.featureModule;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.activity.RecyclerListActivity;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArtisansTagActivity extends RecyclerListActivity<FeatureItem> {

    private static final String TAG = "ArtisansTagActivity";

    public static void toThisActivity(Context ctx) {
        Intent intent = new Intent(ctx, ArtisansTagActivity.class);
        ctx.startActivity(intent);
    }


    @Override
    public String getUrl() {
        return UrlConstant.ARTISANS_TAG;
    }

    @Override
    protected Type getAutoParseType() {
        // The anonymous TypeToken subclass keeps the generic List<FeatureItem> type at runtime,
        // which a plain List.class would lose.
        return new TypeToken<List<FeatureItem>>(){}.getType();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<FeatureItem> dataList) {
        return new ArtisansTagAdapter(this, dataList);
    }

    @Override
    protected String previewEditData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray list = new JSONArray();
            // JSONArray.isNull returns true for an index past the end, so an empty "list" yields
            // "[]" instead of throwing.
            if(json.has("list") && !json.getJSONArray("list").isNull(0)) {
                JSONObject feature = (JSONObject) json.getJSONArray("list").get(0);
                if(feature.has("data")) {
                    list = feature.getJSONArray("data");
                }
            }
            // Example: {"list":[{"data":[{...},{...}]}]} returns "[{...},{...}]"; an object with
            // no "list" returns "[]".
            return list.toString();
        }catch (Exception e) {
            // Reached when data is not a JSON object, such as a bare array, or when list[0] is not
            // an object; the text is then parsed as an array.
            try {
                JSONArray jsonArray = new JSONArray(data);
                if(!jsonArray.isNull(0)) {
                    JSONObject obj = (JSONObject)jsonArray.get(0);
                    if(obj.has("data")) {
                        return obj.getJSONArray("data").toString();
                    }
                }
                return new JSONArray().toString();
            } catch (Exception e1) {
                LogUtils.e(TAG, "json 解析失败", e1);
                // Every failure path returns "[]", so the parser always receives a valid, possibly
                // empty, list.
                return new JSONArray().toString();
            }
        }
    }

    @Override
    protected void initData() {
        getSupportActionBar().setTitle("艺志铭");
        mRecyclerView.reloadData();
    }


}
