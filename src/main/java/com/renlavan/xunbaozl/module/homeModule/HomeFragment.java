/*
 * Fragment showing one home tab: a pull-to-refresh list of posts, optionally topped by a banner
 * header, filled by a HomeController. It loads lazily: onCreateView inflates the layout once and
 * sets isPrepared, setUserVisibleHint tracks isVisible, and lazyLoad runs the setup sequence only
 * when both are true and nothing has loaded yet. initData reads the tab's IndexMenu from the
 * arguments and gives it to the controller, so the first refresh in afterInit has something to
 * request. The controller reports back through updateUI with code 102 for list changes and through
 * sync code 105 for follow changes, and both end in notifyDataSetChanged on the adapter.
 */
package com.renlavan.xunbaozl.module.homeModule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.controller.MainController;
import com.renlavan.xunbaozl.fragment.SingleListFragment;
import com.renlavan.xunbaozl.module.homeModule.adapter.HomeAdapter;
import com.renlavan.xunbaozl.module.shellModule.MainActivity;
import com.renlavan.xunbaozl.ui.BannerGridView;
import com.renlavan.xunbaozl.ui.ImagePagerView;
import com.renlavan.xunbaozl.ui.SimpleListPullRefresh;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.LogUtils;
import com.renlavan.xunbaozl.vo.Advertisement;
import com.renlavan.xunbaozl.vo.BannerVO;
import com.renlavan.xunbaozl.vo.IndexMenu;
import com.renlavan.xunbaozl.vo.PostVO;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends SingleListFragment {
	private HomeController mController;
	private IndexMenu menu;
	/**
	 * Banner pictures are cached in memory and on disk and honour EXIF orientation.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
			.considerExifParams(true).build();
	public HomeAdapter adapter = null;
	private View view = null;
	public List<PostVO> postList = null;
	public int refreshCount = 0;
	private LinearLayout ll_add_contact = null;

	public void setController(HomeController controller) {
		this.controller = controller;
	}

	public List<PostVO> getPostList() {
		return postList;
	}

	public void setPostList(List<PostVO> postList) {
		this.postList = postList;
	}

	@Override
	public void initController() {
		mController = new HomeController(this);
		controller = mController;
		// Registering 105 lets the follow update posted by the controller reach OnSynCalled.
		initSyncCode(new int[] { 105 });
	}

	@Override
	public void initContent() {
		lv_simple = (SimpleListPullRefresh)view.findViewById(R.id.list_home);
		lv_simple.setIpager(this);
		postList = new ArrayList<PostVO>();
		
		ll_add_contact=(LinearLayout) view.findViewById(R.id.ll_add_contact);
		adapter = new HomeAdapter(getActivity());
		// This is the only place data is handed to the adapter; later updates just call
		// notifyDataSetChanged.
		adapter.setDataList(controller.getDataList());
		lv_simple.getRefreshableView().setDividerHeight(0);
		lv_simple.setAdapter(adapter);
	}

	@Override
	public void initData() {
		Bundle bundle = this.getArguments();
		if(bundle != null){
			// The key must match the one HomeViewPagerFragment uses when it builds each tab's
			// bundle.
			menu = (IndexMenu) bundle.getSerializable("INDEX_MENU");
			// Without arguments the controller keeps a null menu and its requestData does nothing.
			mController.setMenu(menu);
			addListHead();
		}
	}

	private void addListHead() {
		BannerVO bannerVO = menu.getBanner();
		// Nothing is added when the menu has no banner or the banner is hidden; a type other than
		// 1, 2 or 3 also adds nothing.
		if(bannerVO == null || !bannerVO.getIsShow()){
			return ;
		}
		// Type 1 is a scrolling carousel, while 2 and 3 are grids of two or four pictures.
		switch (bannerVO.getType()) {
		case 1:
			addCarouselHead(bannerVO);
			break;
		case 2:
			addHead(bannerVO,BannerGridView.PIC_TYPE.TWO_PICTURE);
			break;
		case 3:
			addHead(bannerVO,BannerGridView.PIC_TYPE.FOUR_PICTURE);
			break;
		}
	}

	private void addCarouselHead(BannerVO bannerVO) {
		if (bannerVO != null && bannerVO.getItems() != null) {
			List<ImageView> imageList = new ArrayList<ImageView>();
			for (Advertisement ad : bannerVO.getItems()) {
				String adurl = ad.getUrl();
				// An ad without a link is skipped entirely, so it gets no image either.
				if (adurl != null) {
					// 去掉链接中的查询参数
					int index = adurl.lastIndexOf("?");
					if (index == -1) {
						index = adurl.length();
					}
					// Example: "a/b?x=1" becomes "a/b", and a url without "?" is kept whole.
					String url = adurl.substring(0, index);
					ImageView view = new ImageView(getActivity());
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							LogUtils.d("action", url);
							// A tap hands the shortened link to the main activity's controller, so
							// the host activity must be a MainActivity.
							MainController controller = ((MainActivity) getActivity()).getController();
							controller.setTWContent(url);
							controller.notificationAction();
						}
					});
					view.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageUtils.loadBabyImage(view, ad.getImgUrl(), options);
					imageList.add(view);
				}
			}
			ImagePagerView pager = new ImagePagerView(getActivity(), imageList);
			pager.setIntervalScroll();
			lv_simple.getRefreshableView().addHeaderView(pager);
		}
	}
	
	private void addHead(BannerVO bannerVO,BannerGridView.PIC_TYPE picType) {
		BannerGridView gridView = new BannerGridView(getActivity(), bannerVO, picType);
		lv_simple.getRefreshableView().addHeaderView(gridView);
	}


	@Override
	public void afterInit() {
		super.afterInit();
		refresh();
		// Setting mHasLoadedOnce after the first refresh keeps lazyLoad from repeating the setup.
		mHasLoadedOnce = true;
	}

	@Override
	public BaseController getController() {
		return controller;
	}

	@Override
	public void updateUI(int uid, SyncParam param) {
		super.updateUI(uid, param);
		switch (uid) {
		case 102:	
			adapter.notifyDataSetChanged();
			// Ends the pull-to-refresh state, checks whether the param marks the last page, and
			// clears isRequesting so the next page can be asked for.
			lv_simple.onComplete();
			checkLastItemAndPost(param);
			isRequesting = false;
			break;
		case 103:
			Toast.makeText(getActivity(), "已是最后一条", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onNotify() {
		super.onNotify();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void lazyLoad() {
		// The order matters: the controller must exist before initContent asks it for data, and
		// initData must set the menu before afterInit refreshes.
		if(isPrepared && isVisible && !mHasLoadedOnce){
			init();
			initController();// controller的获取
			initContent();
			initData();
			afterInit();
		}
	}
	
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		
		view = inflater.inflate(R.layout.fragment_home, container, false);
		return view;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view == null){
			// Inflating here sets the view that initContent searches and marks the fragment
			// prepared, so lazyLoad can run at once if the tab is already visible.
			view = inflater.inflate(R.layout.fragment_home, null);
			isPrepared = true; 
			lazyLoad();
		}
		// The view is reused across calls, so when the fragment is shown again it is detached from
		// its previous parent before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(getUserVisibleHint()){
			isVisible = true;
			onVisible();
		}else{
			isVisible = false;
			onInvisible();
		}
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch (ulID) {
		case 105:
			adapter.notifyDataSetChanged();
			break;
		}
	}

}
