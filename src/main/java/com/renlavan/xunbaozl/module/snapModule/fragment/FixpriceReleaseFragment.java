/*
 * Runs the fixed-price listing screen. It binds the title, description, price, inventory,
 * category, more-settings and image/text views, and when rService reports an edit it loads the
 * post named by the intent's postId and refills every view from rService. checkParams validates
 * the inputs and then calls uploadAndRelease. release checks the network and shows a list dialog
 * whose choice sets isOnShelve before releasePost sends the form through PostApi. On success the
 * screen notifies the web page or a goods-manage action with isOnShelve, resets rService and
 * finishes the activity.
 */
package com.renlavan.xunbaozl.module.snapModule.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.ReleasedResult;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.interfac.ListDialogCallBack;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.utils.WebClientUtils;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.snapModule.itembar.AddCategoryItemBar;
import com.renlavan.xunbaozl.module.snapModule.itembar.AddImageTextItemBar;
import com.renlavan.xunbaozl.module.snapModule.ui.EditDescView;
import com.renlavan.xunbaozl.module.snapModule.ui.EditTitleView;
import com.renlavan.xunbaozl.module.snapModule.ui.InventoryReleaseEditView;
import com.renlavan.xunbaozl.module.snapModule.ui.MoreSetView;
import com.renlavan.xunbaozl.module.snapModule.ui.PriceReleaseEditView;

import java.util.HashMap;
import java.util.List;

/**
 * 一口价发布
 */
public class FixpriceReleaseFragment extends ReleaseFragment {

    private InventoryReleaseEditView inventoryEdit;
    private PriceReleaseEditView priceEdit;
    private AddCategoryItemBar categoryItemBar;
    private EditDescView editDescView;
    public EditTitleView uiEditTitle;
    private MoreSetView moreSetView;
    /**
     * True when rService reports an existing post is being edited; read once in initData and
     * decides whether the post is fetched.
     */
    private boolean mEdited;
    private AddImageTextItemBar addImageTextItemBar;
    /**
     * Set to 1 when the user picks publish now in the release dialog and to 0 for store in
     * warehouse; stays 0 until the dialog is answered, then goes out as isOnShelve and into the
     * success notification.
     */
    private int isOnShelve;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
    	rootView = inflater.inflate(R.layout.fragment_release_fixprice,container,false);
        return rootView;
    }

    @Override
    public void initContent() {
    	super.initContent();
        uiEditTitle = (EditTitleView) rootView.findViewById(R.id.uiEditTitle);
        priceEdit = (PriceReleaseEditView) rootView.findViewById(R.id.priceEdit);
        inventoryEdit = (InventoryReleaseEditView) rootView.findViewById(R.id.inventoryEdit);
        categoryItemBar = (AddCategoryItemBar) rootView.findViewById(R.id.at_category);
        moreSetView = (MoreSetView) rootView.findViewById(R.id.moreSetView);
        addImageTextItemBar = (AddImageTextItemBar) rootView.findViewById(R.id.addImageTextItemBar);
        editDescView = (EditDescView) rootView.findViewById(R.id.editDescView);
    }

    @Override
    public void initData() {
    	super.initData();
        // Must be read before requestData, which only fetches anything when editing.
        mEdited = rService.isEdited();
        requestData();
    }

    private void requestData() {
        if (mEdited) {
            // A missing or empty postId leaves the form as the views start, with no request sent.
            String postId = getActivity().getIntent().getStringExtra("postId");
            if (StringUtils.isEmpty(postId)) {
                return;
            }
            requestPostData(postId);
        }
    }

    public void requestPostData(String postId) {
        if (StringUtils.isEmpty(postId)) {
            LogUtils.e("ReleaseActivity", "postId is null");
            return;
        }
        RenlaVanApi.requestPostDetail(postId, new AutoParserHttpResponseListener<PostVO>() {
            @Override
            public void onSuccess(PostVO postVO) {
                // The post goes into rService first because every init step below reads its values
                // back from rService, not from postVO.
                rService.setPostVO(postVO);
                initAllData();
            }
        });
    }

    private void initAllData() {
        initTitle();
        initDesc();
        initCategory();
        initPrice();
        initInventory();
        initMoreSet();
        initMedias();
    }

    private void initDesc() {
        String desc = rService.getDesc();
        if (!StringUtils.isEmpty(desc)) {
            editDescView.setValue(desc);
        }
    }

    private void initMedias() {
        addImageTextItemBar.initWithData(rService.getMediaList());
    }

    private void initMoreSet() {
        moreSetView.initWithData();
    }

    private void initInventory() {
        // Concatenating with an empty string turns the count into text, e.g. 5 becomes "5".
        inventoryEdit.setValue(rService.getInventoryCount()+"");
    }

    private void initPrice() {
        // %.0f drops the decimals so the text fits the whole-number parse in checkParams, e.g. a
        // stored 99.0 shows as "99".
        priceEdit.setValue(String.format("%.0f", rService.getPrice()));
    }

    private void initCategory() {
        categoryItemBar.initWithData(rService.getGoodsType());
    }

    private void initTitle() {
        String title = rService.getTitle();
        if (!StringUtils.isEmpty(title)) {
            uiEditTitle.setValue(title);
        }
    }


    /**
     * Checks title, description, price, inventory, category and image in that order, toasting the
     * first problem and returning false. When all pass it starts uploadAndRelease and still
     * returns false, so the return value is false on every path.
     */
    @Override
    public boolean checkParams() {
        if (StringUtils.isEmpty(uiEditTitle.getValue())) {
            ToastUtil.showToast("请添加标题");
            return false;
        }
        if (StringUtils.isEmpty(editDescView.getValue())) {
            ToastUtil.showToast("请添加简介");
            return false;
        }
        if (StringUtils.isEmpty(priceEdit.getValue())) {
            ToastUtil.showToast("请填写价格");
            return false;
        }
        // Text longer than 8 characters is refused before parsing, and a parsed value over
        // 10,000,000 after it. Anything parseInt rejects, e.g. "12.5", falls into the catch with
        // the same toast. "12345678" passes the length test but parses above the limit.
        try {
        	if(priceEdit.getValue().length() > 8){
        		 ToastUtil.showToast("请输入合理价格（1-1000万）");
        		 return false;
        	}else if(Integer.parseInt(priceEdit.getValue()) > 10000000){
        		ToastUtil.showToast("请输入合理价格（1-1000万）");
        		return false;	
        	}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("请输入合理价格（1-1000万）");
    		return false;
		}
        // Runs after the parse, so "0" passed the range check and is refused only here.
        if (StringUtils.equals(priceEdit.getValue(), "0")) { //如果输入的价格不是"",但是为0
            ToastUtil.showToast("价格不能为0");
            return false;
        }
        if (StringUtils.isEmpty(inventoryEdit.getValue())) {
            ToastUtil.showToast("请填写库存");
            return false;
        }
        if (StringUtils.equals(inventoryEdit.getValue(), "0")) { //如果输入的库存不是"",但是为0
            ToastUtil.showToast("库存不能为0");
            return false;
        }
        // Inventory above 99 is refused; unparseable inventory text returns false with a stack
        // trace and no toast.
        try {
        	if(Integer.parseInt(inventoryEdit.getValue()) > 99){
       		 ToastUtil.showToast("库存不能大于99");
       		 return false;
       	}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
        GoodsType goodsType = rService.getGoodsType();
        if (goodsType == null) {
            ToastUtil.showToast("请添加品类");
            return false;
        }

        if (!rService.checkOneImage()) {
            ToastUtil.showToast("请至少添加一张图片");
            return false;
        }

        uploadAndRelease();
        return false;
    }

    @Override
    public void releasePost(List<String> keyList) {
    	
		((BaseActivity)getActivity()).getProgressDialog().show(true);
        // The progress dialog shown just above is hidden again in onFinal, which also clears
        // isReleasing.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("title", uiEditTitle.getValue());
        paramMap.put("description", editDescView.getValue());
        paramMap.put("type", 2);

        List<UserVo> mUserVos = rService.getAtUserVos();
        if (mUserVos != null) {
            for (int i = 0; i < mUserVos.size(); i++) {
                // Indexed keys such as remindUserIds[0], remindUserIds[1] carry each mentioned
                // user's id; a null list adds none.
                paramMap.put("remindUserIds[" + i + "]", mUserVos.get(i).getId());
            }
        }

        for(int i=0;i<rService.getTags().size();i++){
            paramMap.put("tags["+i+"]",getTag(i));
        }
        for(int i=0;i<rService.getCustomTags().size();i++){
            paramMap.put("customTags["+i+"]",getCustomTag(i));
        }
        // Only an edit sends postId.
        if (rService.isEdited()) {
            paramMap.put("postId", rService.getPostId());
        }

        paramMap.put("price", priceEdit.getValue());
        paramMap.put("inventoryCount", inventoryEdit.getValue());
        paramMap.put("goodsTypeId", getGoodTypeId());
        paramMap.put("goodsAttr", getGoodAttr());
        paramMap.put("isOnShelve",isOnShelve);
        List<Media> medias = rService.getMediaList();
        // Image keys are adjusted after the list reference is fetched but before it is serialized
        // to JSON.
        rService.checkAndChangeMediaImageKey();
        paramMap.put("medias", new Gson().toJson(medias));
        paramMap.put("contentType", 3);

        PostApi.releasePost(paramMap, new AutoParserHttpResponseListener<ReleasedResult>() {
            @Override
            public void onSuccess(ReleasedResult releaseResult) {
            	// On success the order is releaseBeforeSuccess, then releaseSuccessExit.
            	releaseBeforeSuccess(releaseResult);
            	releaseSuccessExit(releaseResult);
            }
            
            @Override
            public void onFinal(){
            	super.onFinal();
            	hideProgress();
            	isReleasing = false;
            }
          });
       
    }

    /**
     * 发布成功后退出当前页面
     */
    protected void releaseSuccessExit(ReleasedResult releaseResult) {
    	// The progress dialog is dismissed even when the result has no postId. Only a result with
    	// a postId, plus a live activity and intent, leads to the notification, reset and finish.
    	if (getActivity() != null) {
    		((BaseActivity)getActivity()).getProgressDialog().dismiss();
    	}
        if (releaseResult != null && releaseResult.getPostId() != null
        		&& getActivity()!=null && getActivity().getIntent()!=null) {
        	int enterType = getActivity().getIntent().getIntExtra("enterType", 0);
        	// With enterType 2 the web page is notified with isOnShelve. Any other value,
        	// including the default 0 when the extra is absent, fills GOODS_MANAGE_ACTION with the
        	// post id and isOnShelve and fires it as an action.
        	if (enterType == 2) {
				WebClientUtils.notifyWebFixedPriceManage(isOnShelve);
				
			}else{
				String action = String.format(UrlConstant.GOODS_MANAGE_ACTION, releaseResult.getPostId(), isOnShelve);
				ActionUtils.notificationAction(getContext(), action);
			}
            rService.resetData();
            getActivity().finish();
        }
    }
   
     @Override
     public void release() {
         // Without a network, isReleasing is cleared and progress hidden before returning, so no
         // dialog appears.
         if (!NetworkUtils.isNetworkConnected()) {
             ToastUtil.showToast("手机网络不佳，请检查后尝试");
             isReleasing = false;
             hideProgress();
             return;
         }
    	 showDialog();
    }

	private void showDialog() {
		DialogUtils.showListDialog(new String[]{"立即发布","存入仓库"}, activity, new ListDialogCallBack() {
			
			@Override
			public void okCallback(int index) {
				// Index 0 ("立即发布", publish now) gives isOnShelve 1; any other index ("存入仓库", store
				// in warehouse) gives 0.
				if (index==0) {
					isOnShelve = 1;
				}else {
					isOnShelve = 0;
				}
				// Passes null for keyList; the media come from rService.
				releasePost(null);
			}
			
			@Override
			public void cancelCallback() {
				// Cancelling clears isReleasing here because releasePost, and so onFinal, never
				// runs.
				isReleasing = false;
			}
		});
	}

	@Override
	public void saveCurrentData() {
		// Only the title is saved; the other fields are read from their views at release time.
		rService.setTitle(uiEditTitle.getValue());
	}
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the image/text bar from rService's media list on every resume.
        addImageTextItemBar.initWithData(rService.getMediaList());
    }

}
