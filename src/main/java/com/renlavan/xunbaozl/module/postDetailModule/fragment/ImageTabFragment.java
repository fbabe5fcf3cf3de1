/*
 * Shows a post's body in one of three layouts picked by its content type: 1 inflates a web view
 * into the ViewStub, 2 a fixed image list and 3 a media layout. onCreateView only inflates the
 * chosen view. A Handler fills it 10 ms later, so data binding runs after onCreateView has
 * returned. For type 1, initWebView attaches a client that hands the post content to the page and
 * resizes the web view to the height the page reports.
 */
package com.renlavan.xunbaozl.module.postDetailModule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListViewUtil;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.webmodule.model.WebRequestData;
import com.renlavan.webmodule.webclient.BaseWebClient;
import com.renlavan.webmodule.webclient.CustomWebClient;
import com.renlavan.webmodule.webview.BaseWebView;
import com.renlavan.webmodule.webview.CustomWebView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.listview.FixedImageListView;
import com.renlavan.xunbaozl.module.snapModule.recyclerview.DetailMediaLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文tab页面
 */
public class ImageTabFragment extends TabFragment {
    /** postVO实体 */
    private PostVO postVO;

    /** 版块的容器view */
    private LinearLayout view;
    /** 版块的容器view */
    private ViewStub viewStub;
    /** 图文混两种的容器 */
    private BaseWebView webView;
    /**
     * Client created in initWebView; stays null unless the post has content type 1 and a non-empty
     * id.
     */
    private BaseWebClient webClient;

    /** 普通发布 */
    private FixedImageListView fixedImageListView;
    /** 多媒体支持 */
    private DetailMediaLinearLayout detailMediaLinearLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The post comes from the fragment arguments under the key POSTVO; a null post or null
        // content type leads to the empty placeholder view returned at the end.
        postVO = (PostVO) getArguments().getSerializable("POSTVO");
        view = (LinearLayout) inflater.inflate(R.layout.tab_image, container, false);
        viewStub = (ViewStub) view.findViewById(R.id.stub_image);

        if (postVO != null && postVO.getContentType() != null) {
            // Each case inflates the stub once and keeps the result in the one field that the
            // delayed task below uses for the same type; any other type inflates nothing but still
            // returns the container.
            switch (postVO.getContentType()) {
                case 1:
                    // 图文混和
                    viewStub.setLayoutResource(R.layout.stub_customallremotewebview);
                    webView = (CustomWebView) viewStub.inflate();
                    break;
                case 2:
                    // 纯图片
                    viewStub.setLayoutResource(R.layout.stub_fixedimagelistview);
                    fixedImageListView = (FixedImageListView) viewStub.inflate();
                    break;
                case 3:
                    // 多媒体
                    viewStub.setLayoutResource(R.layout.stub_detailmedialinearlayout);
                    detailMediaLinearLayout = (DetailMediaLinearLayout) viewStub.inflate();
                    break;
                default:
                    break;
            }

            // 延时执行解析
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 初始化数据
                    switch (postVO.getContentType()) {
                        case 1:
                            initWebView();
                            break;
                        case 2:
                            fixedImageListView.initData(postVO);
                            // Called after initData so the height is worked out from the rows just
                            // added.
                            ListViewUtil.setListViewHeightBasedOnChildren(fixedImageListView);
                            break;
                        case 3:
                            detailMediaLinearLayout.initData(postVO.getMedias());
                            break;
                        default:
                            break;
                    }
                }
            }, 10);
            return view;
        } else {
            // Returned when there is no post or no content type, so the tab shows a bare View
            // instead of tab_image.
            return new View(getContext());
        }
    }

    /**
     * Only reached for content type 1, after the stub has been inflated into webView. With an
     * empty post id the view is made visible but no client is set and no page is loaded.
     */
    public void initWebView() {
        webView.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(postVO.getId())) {
            webClient = new CustomWebClient(webView) {
                @Override
                public JSONObject getReadyJsonParam() {
                    JSONObject json = new JSONObject();
                    try {
                        // Empty or missing content is left out, so the page then receives an empty
                        // JSON object.
                        if (!StringUtils.isEmpty(postVO.getContent())) {
                            json.put("content", postVO.getContent());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return json;
                }

                @Override
                public void dealRequest(WebRequestData webRequestData) {
                    super.dealRequest(webRequestData);
                    // The page's request is parsed for a content height; -1 means none was found
                    // and the current size is kept. Otherwise the value goes through dip2px and
                    // becomes the layout height, so the web view fits its HTML.
                    int height = getOperationHelper().getHtmlContentHeight(webRequestData.getRequestParams());
                    if (height != -1) {
                        // 按网页内容设置高度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                        params.height = DisplayUtils.dip2px(getContext(), height);
                        webView.setLayoutParams(params);
                    }
                }
            };
            webView.setWebViewClient(webClient);
            // A fixed page under UrlConstant.WEBURL is loaded; the post content reaches it only
            // through getReadyJsonParam above.
            webView.loadHtml(UrlConstant.WEBURL + "/nativeApp/v2/imageTextMix.html");
        }
    }
}
