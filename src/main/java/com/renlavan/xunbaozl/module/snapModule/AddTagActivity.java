/*
 * A tag-picking screen that fills the chip field et_tag from typed text, the hot or searched tag
 * list and the recently used list, then hands the chosen tags back to its caller. initData loads
 * the limits and any existing tags from the launching intent, and afterInit asks the controller
 * for hot tags. The controller refills the list that hottagList points to and answers with sync
 * code 1703 or 1704, which only refresh the adapter and header. The title's right button splits
 * the chips into plain custom strings and id-bearing TagVOs and returns both with RESULT_OK.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsarex.chipsedittextlibrary.ChipsMultiAutoCompleteTextview;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.SingleListActivity;
import com.renlavan.xunbaozl.adapter.HotTagAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.db.model.UsedTagModel;
import com.renlavan.xunbaozl.ui.ListTextHeader;
import com.renlavan.xunbaozl.ui.TopTitle;
import com.renlavan.xunbaozl.utils.ListViewUtil;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.ToastUtil;
import com.renlavan.xunbaozl.vo.TagVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends SingleListActivity implements AdapterView.OnItemClickListener {
	private AddTagActivityController mController = null;
	
	public ImageView iv_back=null;
	public TextView tv_complete=null;
	public ChipsMultiAutoCompleteTextview et_tag=null;
	public Button bt_add=null;
	public List<TagVO> hottagList=null;
	public String tagStr="";
	
	//标签控件部分
	private TopTitle topTitle = null;
	
	//热门标签
	private ListView lv_hot_tag = null;
	private HotTagAdapter ad_hottag;
	private ListTextHeader headerText;
	
	//最近使用标签
	private ListView lv_used_tag = null;
	private List<UsedTagModel> usedTagList;
	private UsedTagAdapter ad_usedtag;
	private ListTextHeader useHeaderText;
	
	//标签选择相关
	private int maxTagCount; //标签最大可添加数目
	private String maxTagCountAlert; //标签数目超过提示消息
	private int nowTagCount; //当前标签数目
	/**
	 * Set once the first 1703 response has been shown, so only that first response keeps the
	 * hot-tag header.
	 */
	private boolean isInit = false;
	private static final String HOT_TAG = "热门标签";
	private static final String TAG_KEY = "搜索到的关键字标签";
	private static final String TAG_NOT_EMPTY = "标签输入不能为空";
	private static final String TAG_TOO_LONG = "标签长度不能超过10个字符";
	private static final String TAG_TOO_MANY = "每次标签最多输入5个";
	private static final String USED_TAG = "最近使用标签";
	private static final String ADD_TAG = "添加标签";

	private boolean isImageDeal = false ;//是否从图片处理界面进入
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_addtag);
	}

	@Override
	public void initController() {
		mController = new AddTagActivityController(this);
		controller = mController;
		//1703：标签列表返回，1704：恢复显示热门标签
		int[] code = { 1703, 1704 };
		initSyncCode(code);
	};
	
	@Override
	public void initContent() {
		iv_back=(ImageView)findViewById(R.id.iv_back);
		tv_complete=(TextView)findViewById(R.id.tv_complete);
		et_tag=(ChipsMultiAutoCompleteTextview)findViewById(R.id.et_tag);
		topTitle= (TopTitle)findViewById(R.id.ui_toptitle);
		lv_hot_tag = (ListView)findViewById(R.id.lv_hot_tag);
		lv_used_tag = (ListView)findViewById(R.id.lv_used_tag);
		
		lv_hot_tag.setOnItemClickListener(this);
		lv_used_tag.setOnItemClickListener(this);
		
		topTitle.setOnLeftDrawableClick(new TopTitle.OnLeftDrawableClick() {
			@Override
			public void leftClick() {
				finish();
			}
		});
		
		topTitle.setOnRightTextClick(new TopTitle.OnRightTextClick() {
			
			@Override
			public void rightTextClick() {
				Intent intent = new Intent();
				List<String> customTags = new ArrayList<String>();//自定义标签
				List<TagVO> tags= new ArrayList<TagVO>();//有id的标签的标签
				// tagType 0 is a typed custom tag and 1 is a tag with a server id; chips of any
				// other type are left out of both result lists.
				for(ChipsMultiAutoCompleteTextview.ImageTag imgTag : et_tag.imgTagList){
					if(imgTag.tagType == 0){
						customTags.add(imgTag.tagName);
					}else if(imgTag.tagType == 1){ 
						TagVO tagVO= new TagVO();
						tagVO.setName(imgTag.tagName);
						tagVO.setId(imgTag.id);
						tags.add(tagVO);
					}
				}
				// Text still being typed and not yet turned into a chip is kept only if it fits
				// the caller's remaining room. Example: maxTagCount 5, nowTagCount 2 and 2 chips
				// gives 2 < 3, so it is added; with 3 chips, 3 < 3 fails and it is dropped without
				// notice.
				String curr = et_tag.getCurrentStr();
				if(curr !=null && curr.trim().length()>0){
					int remain = customTags.size() + tags.size();
					if(remain<(maxTagCount-nowTagCount)){
						customTags.add(curr);
					}
				}
				intent.putExtra("customTags", (Serializable)customTags);
				intent.putExtra("tags", (Serializable)tags);
				AddTagActivity.this.setResult(RESULT_OK, intent);
				AddTagActivity.this.finish();
			}
		});
		
		//热门标签listview处理
		ad_hottag = new HotTagAdapter(this);
		// This is the controller's own tagList object, not a copy, so the controller can clear and
		// refill it and the activity only has to call notifyDataSetChanged.
		hottagList=(List<TagVO>) controller.getDataList();
		ad_hottag.setDataList(hottagList);
		headerText = new ListTextHeader(this);
		headerText.setHeaderText(HOT_TAG);
		lv_hot_tag.addHeaderView(headerText);
		lv_hot_tag.setAdapter(ad_hottag);
		
		//最近使用标签listview处理
		usedTagList = mController.getUsedList();
		// The used-tag header and adapter are attached only when there is history; with none,
		// lv_used_tag has no rows to click.
		if(usedTagList.size() != 0){
			ad_usedtag = new UsedTagAdapter(this);
			ad_usedtag.setDataList(usedTagList);
			useHeaderText = new ListTextHeader(this);
			lv_used_tag.addHeaderView(useHeaderText);
			lv_used_tag.setAdapter(ad_usedtag);
			
			useHeaderText.setHeaderText(USED_TAG);
		}

		ListViewUtil.setListViewHeightBasedOnChildren(lv_hot_tag);
		ListViewUtil.setListViewHeightBasedOnChildren(lv_used_tag);
	}

	@Override
	public void initData() {
		et_tag.setUserHeader(lv_used_tag);
		Intent intent = getIntent();
		
		isImageDeal = intent.getBooleanExtra("isImageDeal", false);
		// Defaults to 0 when the extra is absent, and then the right button never keeps
		// in-progress text, because the room check can never pass.
		maxTagCount = intent.getIntExtra("maxTagCount", 0);
		maxTagCountAlert = intent.getStringExtra("maxTagCountAlert");
		nowTagCount = intent.getIntExtra("nowTagCount",0);
		et_tag.setNowTagCount(nowTagCount);
		List<TagVO> tags = (List<TagVO>) intent.getSerializableExtra("tags");
		List<String> customTags = (List<String>) intent.getSerializableExtra("customTags");
		if (tags != null) {
			for (TagVO tag : tags) {
				et_tag.addTag(tag);
			}
		}
		if (customTags != null) {
			for (String tag : customTags) {
				et_tag.addTag(tag);
			}
		}
		// Chips are rendered once, after all incoming tags have been added.
		et_tag.setChips();
	}
	
	@Override
	public void afterInit() {
		super.afterInit();
		mController.getHotTags();//获取热门标签
	}
	
	@Override
	public BaseController getController() {
		return controller;
	}
	
	/**
	 * 添加自定义标签
	 */
	public void addTag(){
		// The custom tag is the text after the last comma, or the whole text when there is none.
		// Example: "a,b,cd" gives "cd". Checks run in order: non-empty, at most 10 characters,
		// fewer than 5 custom tags. The appended comma starts a fresh segment for the next entry.
		int index = et_tag.getText().toString().lastIndexOf(",");
		String customTag = et_tag.getText().toString().substring(index+1);
		if(!StringUtils.isEmpty(customTag)){
			
			if (customTag.length() <= 10) {
				if (et_tag.customTags.size() < 5) {
					et_tag.customTags.add(customTag);
					et_tag.append(",");
					et_tag.setChips();
				} else {
					ToastUtil.showToast(TAG_TOO_MANY);
				}

			} else {
				ToastUtil.showToast(TAG_TOO_LONG);
			}
		}else{
			ToastUtil.showToast(TAG_NOT_EMPTY);
		}
		
	}
	
	/**
	 * 初始化View
	 */
	public void initView() {
		
	}
	
	@Override
	public void OnSynCalled(int ulID,SyncParam param) {
		super.OnSynCalled(ulID,param);
		switch (ulID) {
		case 1703:
			// Later 1703 responses, such as those from searchTags, keep the search header. The
			// first one comes from afterInit's hot-tag request, so it is switched back to the
			// hot-tag header.
			headerText.setHeaderText(TAG_KEY);
			Log.v("test", "当前线程："+Thread.currentThread().getName());
			ad_hottag.notifyDataSetChanged();
			if(!isInit)  {
				headerText.setHeaderText(HOT_TAG);
				initView();
				isInit = true;
			}
			break;
		case 1704:
			headerText.setHeaderText(HOT_TAG);
			// Copies the saved hot tags back into the shared list before the adapter is refreshed.
			mController.showHotTags();
			Log.v("test", "当前线程："+Thread.currentThread().getName());
			ad_hottag.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Re-measured after every callback because the row count may have changed.
		ListViewUtil.setListViewHeightBasedOnChildren(lv_hot_tag);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Runs on every click, including clicks on a header row.
		et_tag.setCurrentStr("");
		//position为0是列表头部,大于等于1才是点击item
		if(position>=1){
			//最近标签
			if(parent == lv_used_tag){
				// Both lists have a header at position 0, so item data sits at position - 1.
				UsedTagModel usedTag = usedTagList.get(position-1);
				et_tag.addTag(usedTag.tagName);
				et_tag.setChips();
			}else if(parent == lv_hot_tag){//热门标签
				//此时position != 0
				TagVO hotbean = hottagList.get(position-1);
				// An entry with no id is the "add tag" row that the controller prepends to search
				// results. Its avatar holds the bare keyword, which becomes a custom tag if it is
				// 10 characters or fewer.
				if(hotbean.getId()==null){
					if(hotbean.getAvatar().length()>10){
						ToastUtil.showToast(TAG_TOO_LONG);
					}else{
						et_tag.addTag(hotbean.getAvatar());
					}
				}else{
					et_tag.addTag(hotbean);
				}
				et_tag.setChips();
				headerText.setHeaderText(HOT_TAG);
				et_tag.searchHotKey();
			}
		}
	}
}
