/*
 * Tag picker for a post. The chips field et_tag holds the chosen tags, seeded from the caller's
 * TagVO and custom-string lists. Two lists offer hot tags fetched via SnapApi and up to ten
 * recently used tags from the local UsedTag table. Hot-tag results reach the UI through TWHandler:
 * the request posts REFRESH_HOT_TAGLIST, and onTWSyncCalled refills the cached hotTagList and the
 * displayed tagList, while SHOW_HOT_TAGLIST restores the display from the cache. Completing turns
 * chips and leftover typed text into result lists, which are set as the activity result and posted
 * to TWHandler listeners.
 */
package com.renlavan.xunbaozl.module.snapModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.common.utils.ListViewUtil;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.bean.UsedTag;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ListTextHeader;
import com.renlavan.xunbaozl.module.snapModule.ChipsMultiAutoCompleteTextview;
import com.renlavan.xunbaozl.module.snapModule.UsedTagAdapter;
import com.renlavan.xunbaozl.module.snapModule.api.SnapApi;
import com.renlavan.xunbaozl.module.tagModule.adapter.HotTagAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends ToolbarActivity implements AdapterView.OnItemClickListener,TWSyncCallback {

	public ImageView iv_back = null;
	public TextView tv_complete = null;
	public ChipsMultiAutoCompleteTextview et_tag = null;
	public Button bt_add = null;
	public String tagStr = "";

	private static final String TAG_NOT_EMPTY = "标签输入不能为空";
	private static final String TAG_TOO_LONG = "标签长度不能超过10个字符";
	private static final String TAG_TOO_MANY = "每次标签最多输入5个";
	private static final String TAG_KEY = "搜索到的关键字标签";
	private static final String HOT_TAG = "热门标签";
	private static final String ADD_TAG = "添加标签";
	private static final String USED_TAG = "最近使用标签";

	/**
	 * Limit on tags per session, read from the intent; both launchers send 5, and it reads as 0 if
	 * absent.
	 */
	private int maxTagCount;
	/**
	 * Tags already held elsewhere; complete subtracts this from maxTagCount when deciding whether
	 * leftover text still fits.
	 */
	private int nowTagCount;
	private boolean fromBottomBar;// 传递标识，是否从底栏来的

	private ListView lv_hot_tag = null;
	private ListView lv_used_tag = null;

	private ListTextHeader useHeaderText;
	private ListTextHeader headerText;

	private HotTagAdapter ad_hottag;
	private UsedTagAdapter ad_usedtag;
	/**
	 * The list the hot-tag adapter shows; it holds either the hot tags or the latest keyword
	 * results.
	 */
	private List<TagVO> tagList;
	/**
	 * Cache of the last server list, used by SHOW_HOT_TAGLIST to restore the display.
	 */
	private List<TagVO> hotTagList;
	/**
	 * Indexed by list position minus the header row in onItemClick.
	 */
	private List<UsedTag> usedTagList;
	
	/**
	 * TWHandler keys registered in initLayout and handled in onTWSyncCalled.
	 */
	public static final String REFRESH_HOT_TAGLIST = "AddTagActivity_Refresh_Hot_Taglist";
	public static final String SHOW_HOT_TAGLIST = "AddTagActivity_Show_Hot_Taglist";

	/**
	 * 
	 * activity跳转
	 * 
	 * @param activity
	 * @param customTags
	 *            自定义标签
	 * @param tags
	 *            选中标签
	 * @Comment 标签跳转
	 * 
	 */
	public static void toThisActivity(Activity activity, List<String> customTags, List<TagVO> tags,
			boolean fromBottomBar) {
		// Request code GET_TAG_CODE and a limit of 5 are fixed. nowTagCount is never sent, so initData reads
		// it as 0.
		Intent intent = new Intent();
		intent.setClass(activity, AddTagActivity.class);
		intent.putExtra("customTags", (Serializable) customTags);
		intent.putExtra("tags", (Serializable) tags);
		intent.putExtra("maxTagCount", 5);
		intent.putExtra("FROMBOTTOMBAR", fromBottomBar);
		activity.startActivityForResult(intent, Constant.GET_TAG_CODE);
	}

	/**
	 * Same as the four-argument launcher but without FROMBOTTOMBAR, so initData reads
	 * fromBottomBar as false and complete posts only the item-bar callback.
	 */
	public static void toThisActivity(Activity activity, List<String> customTags, List<TagVO> tags) {
		Intent intent = new Intent();
		intent.setClass(activity, AddTagActivity.class);
		intent.putExtra("customTags", (Serializable) customTags);
		intent.putExtra("tags", (Serializable) tags);
		intent.putExtra("maxTagCount", 5);
		activity.startActivityForResult(intent, Constant.GET_TAG_CODE);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_addtag);
		// Registers this activity for both keys so that onTWSyncCalled receives their posts.
		TWHandler.getInstance().registerCallback(this, REFRESH_HOT_TAGLIST);
		TWHandler.getInstance().registerCallback(this, SHOW_HOT_TAGLIST);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		et_tag = (ChipsMultiAutoCompleteTextview) findViewById(R.id.et_tag);
		lv_hot_tag = (ListView) findViewById(R.id.lv_hot_tag);
		lv_used_tag = (ListView) findViewById(R.id.lv_used_tag);
		lv_hot_tag.setOnItemClickListener(this);
		lv_used_tag.setOnItemClickListener(this);

		ad_hottag = new HotTagAdapter(this);
		tagList = new ArrayList<TagVO>();
		hotTagList = new ArrayList<TagVO>();
		// The adapter is given tagList itself. Later code clears and refills that list in place
		// and then calls notifyDataSetChanged, instead of handing the adapter a new list.
		ad_hottag.setDataList(tagList);
		headerText = new ListTextHeader(this);
		headerText.setHeaderText(HOT_TAG);
		// The header occupies position 0, which is why onItemClick subtracts one.
		lv_hot_tag.addHeaderView(headerText);
		lv_hot_tag.setAdapter(ad_hottag);
		
		usedTagList = getUsedList();
		
		// With no used tags, the used list gets neither a header nor an adapter and stays empty.
		if (usedTagList.size() != 0) {
			ad_usedtag = new UsedTagAdapter(this);
			ad_usedtag.setDataList(usedTagList);
			useHeaderText = new ListTextHeader(this);
			lv_used_tag.addHeaderView(useHeaderText);
			lv_used_tag.setAdapter(ad_usedtag);
			useHeaderText.setHeaderText(USED_TAG);
		}

		// Sizes each list to the total height of its rows; lv_used_tag may have no adapter at this
		// point.
		ListViewUtil.setListViewHeightBasedOnChildren(lv_hot_tag);
		ListViewUtil.setListViewHeightBasedOnChildren(lv_used_tag);

	}

	private List<UsedTag> getUsedList(){
		// The ten most recently updated UsedTag rows, newest first.
		return  new Select().from(UsedTag.class).orderBy("update_at desc").limit(10).execute();
	}

	/**
	 * False until the first REFRESH_HOT_TAGLIST post. That first result is shown under HOT_TAG,
	 * and later ones keep the TAG_KEY header.
	 */
	private boolean isInit = false;
	
	@Override
	public void initData() {
		et_tag.setUserHeader(lv_used_tag);
		Intent intent = getIntent();
		// Defaults to 0; with maxTagCount 0, complete never appends leftover typed text.
		maxTagCount = intent.getIntExtra("maxTagCount", 0);
		nowTagCount = intent.getIntExtra("nowTagCount", 0);
		fromBottomBar = intent.getBooleanExtra("FROMBOTTOMBAR", false);
		et_tag.setNowTagCount(nowTagCount);
		// 如果有上页传入的tag则默认显示
		List<TagVO> tags = (List<TagVO>) intent.getSerializableExtra("tags");
		List<String> customTags = (List<String>) intent.getSerializableExtra("customTags");
		// Selected TagVOs are added first, then custom strings; setChips afterwards renders all of
		// them.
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
		et_tag.setChips();
		afterInit();
	}

	public void afterInit() {
		getHotTags();
	}

	private void getHotTags() {
		// The success callback only posts the list through TWHandler; onTWSyncCalled does the view
		// work.
		SnapApi.getHotTags(new AutoParserHttpResponseListener<List<TagVO>>() {
			@Override
			public void onSuccess(List<TagVO> t) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("tags", (Serializable) t);
				TWHandler.getInstance().postCallback(REFRESH_HOT_TAGLIST, bundle);
			}
		});
	}

	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		super.onTWSyncCalled(ulID, bundle);
		if (SHOW_HOT_TAGLIST.equals(ulID)) {
			headerText.setHeaderText(HOT_TAG);
			showHotTags();
			Log.v("test", "当前线程：" + Thread.currentThread().getName());
			ad_hottag.notifyDataSetChanged();
		} else if (REFRESH_HOT_TAGLIST.equals(ulID)) {
			// The response replaces both the cache and the displayed list.
			tagList.clear();
			List<TagVO> tempTagList = (List<TagVO>) bundle.getSerializable("tags");
			hotTagList.clear();
			ListUtils.addAllSafeItem(hotTagList, tempTagList);
			ListUtils.addAllSafeItem(tagList, tempTagList);
			headerText.setHeaderText(TAG_KEY);
			Log.v("test", "当前线程：" + Thread.currentThread().getName());
			ad_hottag.notifyDataSetChanged();
			// Overrides the TAG_KEY header set just above, but only for the first load.
			if(!isInit){
				headerText.setHeaderText(HOT_TAG);
				isInit = true;
			}
		}
		// Re-measures the hot list after either branch, since its row count may have changed.
		ListViewUtil.setListViewHeightBasedOnChildren(lv_hot_tag);
	}

	/**
	 * Copies the cache into the displayed list; the caller must then call notifyDataSetChanged, as
	 * onTWSyncCalled does.
	 */
	public void showHotTags() {
		tagList.clear();
		tagList.addAll(hotTagList);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clears the typed text before a picked tag is added.
		et_tag.setCurrentStr("");
		// Position 0 is the header row in both lists, so it is ignored and data is read at
		// position - 1; for example, a tap on position 3 picks item index 2.
		if (position >= 1) {

			if (parent == lv_used_tag) {
				UsedTag usedTag = usedTagList.get(position - 1);
				et_tag.addTag(usedTag.tagName);
				et_tag.setChips();
			} else if (parent == lv_hot_tag) {
				TagVO hotbean = tagList.get(position - 1);
				// A hot entry without an id is free text kept in its avatar field. Over 10
				// characters it is refused; for example, an 11-character entry shows TAG_TOO_LONG
				// and adds nothing.
				if (hotbean.getId() == null) {
					if (hotbean.getAvatar().length() > 10) {
						ToastUtil.showToast(TAG_TOO_LONG);
					} else {
						et_tag.addTag(hotbean.getAvatar());
					}
				} else {
					et_tag.addTag(hotbean);
				}
				et_tag.setChips();
				headerText.setHeaderText(HOT_TAG);
				// After a hot pick the header returns to HOT_TAG and searchHotKey runs.
				et_tag.searchHotKey();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_addtag, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_complete: {
			complete();
			break;
		}
		}
		// Returns true for every item, so no menu item reaches the superclass.
		return true;
	}

	/**
	 * 完成输入，返回选中的标签并通知相关界面
	 */
	private void complete() {
		String curr = et_tag.getCurrentStr();

		
		// Leftover text over 10 characters aborts completion: nothing is returned or posted, and
		// the screen stays open.
		if (!StringUtils.isEmpty(curr)) {
			if (curr.length() > 10) {
				ToastUtil.showToast(TAG_TOO_LONG);
				return;
			}
		}
		Intent intent = new Intent();
		List<String> customTags = new ArrayList<String>();
		List<TagVO> tags = new ArrayList<TagVO>();

		for (ChipsMultiAutoCompleteTextview.ImageTag imgTag : et_tag.imgTagList) {
			// tagType 0 chips become custom strings and tagType 1 chips become TagVOs with name
			// and id; chips of any other type are dropped.
			if (imgTag.tagType == 0) {
				customTags.add(imgTag.tagName);
			} else if (imgTag.tagType == 1) {
				TagVO tagVO = new TagVO();
				tagVO.setName(imgTag.tagName);
				tagVO.setId(imgTag.id);
				tags.add(tagVO);
			}
		}

		// Leftover text is added only while there is room. With maxTagCount 5 and nowTagCount 0,
		// four chips leave room (4 < 5), but with five chips the text is silently dropped.
		if (curr != null && curr.trim().length() > 0) {
			int remain = customTags.size() + tags.size();// 当前输入数量
			if (remain < maxTagCount - nowTagCount) {// 如果总的输入数量小于剩余可输入的标签数量
				customTags.add(curr);
			}
		}
		intent.putExtra("customTags", (Serializable) customTags);
		intent.putExtra("tags", (Serializable) tags);
		setResult(RESULT_OK, intent);
		// finish only schedules the close, so the TWHandler posts below still run.
		finish();

		TWHandler twHandler = TWHandler.getInstance();
		Bundle bundle = new Bundle();
		bundle.putSerializable("customTags", (Serializable) customTags);
		bundle.putSerializable("tags", (Serializable) tags);
		// The same lists go to listeners: AddTagItemBar_GET_TAG always, and
		// NormalPostBottomBar_GET_TAG only when the screen was opened from the bottom bar.
		twHandler.postCallback("AddTagItemBar_GET_TAG", bundle);
		if (fromBottomBar) {
			twHandler.postCallback("NormalPostBottomBar_GET_TAG", bundle);
		}
	}

}
