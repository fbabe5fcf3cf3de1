/*
 * Shows a product-attribute web page for the post whose id is in the activity intent under POSTVO.
 * The client sends the page a fixed view name and resizes the web view from the content height the
 * page reports. No page is loaded when the post or its id is missing.
 */
package com.renlavan.xunbaozl.module.postDetailModule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.webmodule.model.WebRequestData;
import com.renlavan.webmodule.webclient.CustomWebClient;
import com.renlavan.webmodule.webview.CustomWebView;
import com.renlavan.xunbaozl.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductTabFragment extends TabFragment {

    private static final String TAG = "ProductTabFragment";
    private CustomWebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_product, container, false);
        webView = (CustomWebView) view.findViewById(R.id.webView);
        webView.setWebViewClient(new CustomWebClient(webView) {
            @Override
            public JSONObject getReadyJsonParam() {
                JSONObject json = new JSONObject();
                try {
                    // The page gets viewName postCategory; unlike the image tab, no post content
                    // is sent.
                    json.put("viewName", "postCategory");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return json;
            }

            @Override
            public void dealRequest(WebRequestData webRequestData) {
                super.dealRequest(webRequestData);
                // -1 means no height was found and the size is left alone.
                int height = getOperationHelper().getHtmlContentHeight(webRequestData.getRequestParams());
                if (height != -1) {
                    int screenHeight = DisplayUtils.getOutMetrics(getContext()).heightPixels;
                    int minHeight = screenHeight - DisplayUtils.dip2px(getContext(), 135);
                    // The height is never below the screen height minus 135 dp. On a 1920 px
                    // screen where 135 dp is 405 px the floor is 1515 px, so content measured at
                    // 1200 px still gets 1515 px.
                    int h = Math.max(minHeight, DisplayUtils.dip2px(getContext(), height));
                    webView.getLayoutParams().height = h;
                }

            }
        });
        // The post comes from the hosting activity's intent, not from the fragment arguments.
        PostVO postVO = (PostVO) getActivity().getIntent().getSerializableExtra("POSTVO");
        if (postVO != null && !StringUtils.isEmpty(postVO.getId())) {
            // The post id fills the format slot in GOODSATTRDETAIL_URL.
            webView.loadHtml(String.format(UrlConstant.GOODSATTRDETAIL_URL, postVO.getId()));
        }
        return view;
    }
}
