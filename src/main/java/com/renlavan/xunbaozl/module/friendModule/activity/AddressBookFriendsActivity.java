/*
 * Lists app users and phone contacts held by LoadUsersService, and lets the user filter contacts
 * by name. initUI first runs initController, which registers this activity for three callback
 * codes and creates dataList; initData then binds the adapter and asks the service for data.
 * onDestroy unregisters the same codes. Every update clears and refills dataList in place, toggles
 * between the list and the no-data header, and notifies the adapter.
 */
package com.renlavan.xunbaozl.module.friendModule.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.BaseItem;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.service.LoadUsersService;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.TitledListView;
import com.renlavan.xunbaozl.module.friendModule.adapter.AddressBookAdapter;
import com.renlavan.xunbaozl.common.CommonMessageCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人
 */
public class AddressBookFriendsActivity extends ToolbarActivity implements
        View.OnClickListener, ISynCallback {

    private AddressBookAdapter adapter = null;
    private TitledListView listView = null;
    /**
     * Handed to the adapter in initData and never reassigned afterwards; each rebuild clears and
     * refills it.
     */
    private List<BaseItem> dataList = null;
    private LinearLayout noDataView;
    private TextView tvNodata;

	private LoadUsersService loadUsersService;

	private LinearLayout searchView = null;
	private EditText etSearch = null;
	private ImageView ivClearText = null;

    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, AddressBookFriendsActivity.class);
        context.startActivity(intent);
    }

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_addressbookfriends);
	}

	/**
	 * Controller初始化
	 */
	public void initController() {
		// 注册callback
		uiHandler.registerCallback(this, CommonMessageCode.UI_ADDRESS_BOOK);
		uiHandler.registerCallback(this, CommonMessageCode.UI_FOCUS_LIST);
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_CONTACTS);
		loadUsersService = (LoadUsersService) serviceLocator
				.getInstance(LoadUsersService.class);
		// Opening this page resets the service's new-friends counter to 0.
		loadUsersService.setNewFriendsCount(0);
		// Must exist before initData passes it to the adapter, which is why initUI calls
		// initController first.
		dataList = new ArrayList<BaseItem>();
	}

	@Override
	public void initUI() {
		initController();

		searchView = (LinearLayout) findViewById(R.id.searchView);
		etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch.setHint("搜索手机联系人姓名");
		ivClearText = (ImageView) findViewById(R.id.ivClearText);
		listView = (TitledListView) findViewById(R.id.titledListView);

        noDataView = (LinearLayout) findViewById(R.id.search_no_data_header);
        tvNodata = (TextView) findViewById(R.id.tvNodata);
        tvNodata.setText(getResources().getText(R.string.search_no_data_tip));

		// The no-data header starts visible; updateViewVisible switches it once the list has been
		// filled.
		noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		adapter = new AddressBookAdapter(this);
		adapter.setDataList(dataList);
		listView.setAdapter(adapter);
		//设置联系人数据
		loadUsersService.requestData();
		// The list is filled first from what the service already holds. Callback UI_ADDRESS_BOOK
		// rebuilds it later.
		refreshDataList();
		// With nothing yet held by the service, the list is empty and the no-data header stays
		// shown.
		updateViewVisible();
		afterInit();
	}

	public void afterInit() {
		etSearch.addTextChangedListener(new TextChangeTextWatcher());
		ivClearText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivClearText:
				// Clearing the text fires afterTextChanged with an empty string, which restores
				// the full list.
				etSearch.setText("");
				break;
			default:
				break;
		}
	}
	
	@Override
	public void refresh() {
		super.refresh();
		// Only requests data; the list changes when the UI_ADDRESS_BOOK callback arrives.
		loadUsersService.requestData();
	}

	/**
	 * UI_ADDRESS_BOOK rebuilds the list, its visibility and the adapter. MESSAGE_CONTACTS rebuilds
	 * the list and requests data again. UI_FOCUS_LIST only redraws the adapter.
	 */
	@Override
	public synchronized void onSynCalled(int ulID, SyncParam param) {
        // synchronized keeps two callbacks from clearing and refilling dataList at the same time.
        switch (ulID) {
            case CommonMessageCode.UI_ADDRESS_BOOK:
                refreshDataList();
                updateViewVisible();
                adapter.notifyDataSetChanged();
                break;
            case CommonMessageCode.MESSAGE_CONTACTS:
                refreshDataList();
                adapter.notifyDataSetChanged();
                // Unlike UI_ADDRESS_BOOK, this case leaves view visibility unchanged and asks the
                // service to load again.
                loadUsersService.requestData();
				break;
            case CommonMessageCode.UI_FOCUS_LIST:
                adapter.notifyDataSetChanged();
                break;
			default:
				break;
		}
	}

	/**
	 * Users come first, then contacts. Example: 3 users and 5 contacts give 8 items, with the
	 * users at positions 0 to 2.
	 */
	private void refreshDataList() {
		dataList.clear();
		List<BaseItem> tempList = new ArrayList<BaseItem>();
		Log.i("dataList", "User数:"+String.valueOf(loadUsersService.getUsers().size()));
		tempList.addAll(loadUsersService.getUsers());
		Log.i("dataList", "Contacts数:"+String.valueOf(loadUsersService.getContacts().size()));
		tempList.addAll(loadUsersService.getContacts());
		dataList.addAll(tempList);

	}

	/**
	 * Holds contacts only, without users, for showing search results.
	 */
	private void refreshContactList() {
		dataList.clear();
		dataList.addAll(loadUsersService.getContacts());
	}

	private void updateViewVisible() {
		// An empty or null list shows the no-data header instead of the list.
		if ( dataList != null && dataList.size() > 0) {
			// 显示列表
			noDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			// 显示没有数据页面
			listView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);

		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
        // 解除注册callback
        uiHandler.dischargeCallback(this, CommonMessageCode.UI_ADDRESS_BOOK);
        uiHandler.dischargeCallback(this, CommonMessageCode.UI_FOCUS_LIST);
        uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_CONTACTS);
    }

	/**
	 * 文本字符改变监听器
	 */
	class TextChangeTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String searchText = s.toString();
			if (!StringUtils.isEmpty(searchText)) {
				ivClearText.setVisibility(View.VISIBLE);
				// The list is rebuilt only when the search returns true; on false the previously
				// shown items stay.
				if (loadUsersService.searchContactName(searchText)) {
					refreshContactList();
					Log.i("dataList", "查询数:"+String.valueOf(dataList.size()));
					updateViewVisible();
					adapter.notifyDataSetChanged();
				}
			} else {
				ivClearText.setVisibility(View.GONE);
				// With empty text, the clear button is hidden and the full users-plus-contacts
				// list is rebuilt after the service's setContacts.
				loadUsersService.setContacts();
				refreshDataList();
				Log.i("dataList", "总数:"+String.valueOf(dataList.size()));
				updateViewVisible();
				adapter.notifyDataSetChanged();
			}
		}
	}

}
