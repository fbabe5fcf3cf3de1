/*
 * Lets the user pick images from the device's media store, grouped by folder, with a drop-down to
 * switch folders and an embedded grid fragment that shows and selects the images. On creation it
 * reuses or adds the grid fragment, builds the drop-down, and fills the folder list either from a
 * list cached in DataLocator or by running a CursorLoader over external images, which groups files
 * by parent directory, puts known folders first and prepends a combined "我的图片" entry. Choosing a
 * folder checks it in the list, saves its path and tells the fragment to load that path and
 * reload. The fragment reports picks back through the Callback methods, which collect paths in
 * resultList and return them under EXTRA_RESULT.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renlavan.common.app.AppManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.FolderBean;
import com.renlavan.twbase.dialog.ProgressTextDialog;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.DropDownList;
import com.renlavan.xunbaozl.module.imageSelectModule.fragment.ImageSelectorFragment;
import com.renlavan.xunbaozl.module.imageSelectModule.fragment.MediaImageSelectorFragment;
import com.renlavan.xunbaozl.module.snapModule.FolderSelectorAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 多图选择 Activity
 * 
 */
public class MediaImageSelectorActivity extends BaseActivity implements
		ImageSelectorFragment.Callback {

	public ProgressTextDialog progressdialog = null;
	/** 最大图片选择次数，int类型，默认9 */
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	/** 图片选择模式，默认多选 */
	public static final String EXTRA_SELECT_MODE = "select_count_mode";

	/** 返回选择的图片结果集 */
	public static final String EXTRA_RESULT = "imageList";

	/** 多选 */
	public static final int MODE_MULTI = 1;

	/**
	 * Paths chosen so far, in pick order; this list is what setResult hands back under
	 * EXTRA_RESULT.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	private MediaImageSelectorFragment fragment;
	private int nowSize = 0;

	private int mDefaultCount;
	private String mTagName = null;
	private String mFrom = null;
	private ReleaseService rService;

	/**
	 * Starts the screen with startActivity, not startActivityForResult, so the starting Context
	 * does not receive the result set by setResult when this screen finishes.
	 */
	public static void toThisActivity(Context context, int startSize) {
		Intent intent = new Intent(context, MediaImageSelectorActivity.class);
		intent.putExtra("startSize", startSize);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Camera return: the new file is broadcast to the media scanner so the media store can
			// index it, then the app's own photo folder is found or created and shown with the new
			// picture marked.
			case 10: // 照相返回
				String photoPath = FileUtils.getLastPath();
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUtils.getLastUri()));
				// folderIndex is still -1 when the list came from the DataLocator cache or the
				// scan found no match, so the folder is looked up by either of the two app photo
				// paths.
				if (folderIndex < 0) {
					String photoDir = FileUtils.getXunbaoFile().toString();
					for (int i = 0; i < folderList.size(); i++) {
						FolderBean f = ListUtils.getSafeItem(folderList, i);
						if (f != null && f.getFolderPath() != null
								&& (f.getFolderPath().equalsIgnoreCase(FileUtils.getXunbaoPhotoPath())
										|| f.getFolderPath().equalsIgnoreCase(photoDir))) {
							folderIndex = i;
							break;
						}
					}
				}
				// No folder matched, so one is appended for the app's photo directory; its count
				// starts at 0 and becomes 1 just below.
				if (folderIndex < 0) {
					FolderBean folderBean = new FolderBean();
					folderBean.setFolderName("寻宝之旅");
					folderBean.setFolderPath(FileUtils.getXunbaoFile().toString());
					folderList.add(folderBean);
					folderIndex = folderList.size() - 1;
				}
				FolderBean folderBean = ListUtils.getSafeItem(folderList, folderIndex);
				folderBean.setFolderCount(folderBean.getFolderCount() + 1);
				// An already checked folder skips setSelectedItem, whose checked-folder branch
				// would only animate the drop-down, and is reloaded directly so the new picture
				// shows.
				if (folderBean.isChecked()) {
					makeSelected(folderBean, false);
				} else {
					setSelectedItem(folderIndex, false);
				}
				fragment.changeImageSelected(photoPath);
				break;

			case 101:
				if (fragment != null) {
					fragment.reloadImage();
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, because a window feature cannot be
		// requested once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiimageselector);
		progressdialog = new ProgressTextDialog(this, R.style.TextProgressDialog);
		Intent intent = getIntent();
		rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
		int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
		bundle.putInt(EXTRA_SELECT_MODE, mode);
		// After a configuration change the fragment manager has already restored the fragment
		// under this tag; looking it up first avoids adding a second grid.
		fragment = (MediaImageSelectorFragment) getSupportFragmentManager()
				.findFragmentByTag("MultiImageSelectorFragment");
		if (fragment == null) {
			fragment = (MediaImageSelectorFragment) Fragment.instantiate(
					MediaImageSelectorActivity.this, MediaImageSelectorFragment.class.getName(), bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.image_grid, fragment, "MultiImageSelectorFragment").commit();
		}
		findViewById(R.id.tv_cancel).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Runs after the fragment is assigned, because loading the first folder passes its path to
		// the fragment.
		initDropUI();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs the page-view event on every start, including returns from the camera, not only on
		// first creation.
		StatisticsApi.defaultApi("showChoosePicturePage");
	}

	private void initDropUI() {
		RelativeLayout container = ((RelativeLayout) findViewById(R.id.dropDownContainer));
		dropDown = new DropDownList<FolderSelectorAdapter, FolderBean>(this);
		dropDown.setTopTextColor(R.color.black);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		dropDown.setLayoutParams(params);
		container.addView(dropDown);
		dropDown.setListener(listener);
		// initData runs before initDropData: when the list is cached, loading the first folder
		// sets the drop-down's top text, so dropDown must already exist, and the adapter is then
		// built over the same folderList object.
		initData();
		initDropData();
	}

	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, android.view.View arg1, int position, long arg3) {
			Log.i("onClick", "ItemOnClick");
			// position indexes folderList directly, because the adapter was built from that list;
			// true means the drop-down is closed after the pick.
			setSelectedItem(position, true);
		}
	};

	/**
	 * 初始化下拉列表框的信息
	 * 
	 */
	private void initDropData() {
		dropDown.setList(folderList);
		adapter = new FolderSelectorAdapter(this, folderList);
		dropDown.setAdapter(adapter);
		dropDown.initList();
	}

	@Override
	public void onSingleImageSelected(String path) {
		Intent data = new Intent();
		// Single mode appends the one path to any earlier picks and finishes at once.
		resultList.add(path);
		data.putStringArrayListExtra(EXTRA_RESULT, resultList);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onImageSelected(String path) {

		// Guards against the same path being added twice if the fragment reports it again.
		if (!resultList.contains(path)) {
			resultList.add(path);
		}
	}

	/**
	 * Leaves only index 0 checked, which keeps the one-checked-folder rule that setSelectedItem
	 * relies on; an empty list is skipped through getSafeItem.
	 */
	private void checkFirstFoldBean() {
		if (folderList != null) {
			FolderBean folderBean = ListUtils.getSafeItem(folderList, 0);
			if (folderBean != null) {
				folderBean.setChecked(true);
			}
			for (int i = 1; i < folderList.size(); i++) {
				FolderBean f = ListUtils.getSafeItem(folderList, i);
				if (f != null) {
					f.setChecked(false);
				}
			}
		}
	}

	@Override
	public void onImageUnselected(String path) {
		if (resultList.contains(path)) {
			resultList.remove(path);
		}
	}

	@Override
	public void onCameraShot(File imageFile) {
		if (imageFile != null) {
			Intent data = new Intent();
			resultList.add(imageFile.getAbsolutePath());
			data.putStringArrayListExtra(EXTRA_RESULT, resultList);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	DropDownList<FolderSelectorAdapter, FolderBean> dropDown;
	List<FolderBean> folderList;
	private String selectedFolderPath;
	FolderSelectorAdapter adapter;
	ListView list;
	View contentView;
	boolean hasSelected = true;

	/**
	 * With hasSelected true (its starting value, and set again by makeSelected), picking an
	 * unchecked folder unchecks the first checked one and selects the new one; picking the checked
	 * folder only runs the drop-down animation with a vertical offset of -216 dp in pixels.
	 */
	private void setSelectedItem(int position, boolean isBackUp) {
		FolderBean bean = folderList.get(position);
		if (!hasSelected) {
			makeSelected(bean, isBackUp);
		} else {
			if (!bean.isChecked()) {
				// Stops at the first checked folder, assuming at most one is checked at a time.
				for (FolderBean folderBean : folderList) {
					if (folderBean != null && folderBean.isChecked()) {
						folderBean.setChecked(false);
						break;
					}
				}
				makeSelected(bean, isBackUp);
			} else {
				int y = DisplayUtils.dip2px(this, 216);
				dropDown.setpopUpAnimation(0, 0, 0, -y, 100, 100);
			}
		}
	}

	/**
	 * Checks the folder, refreshes the list, shows its name on top, stores its path as the
	 * selected album and makes the fragment reload from it; adapter must already exist, so this
	 * cannot run before initDropData.
	 */
	private void makeSelected(FolderBean bean, boolean isBackUp) {
		hasSelected = true;
		bean.setChecked(true);
		adapter.notifyDataSetChanged();
		String name = bean.getFolderName();
		dropDown.setTopText(name);
		selectedFolderPath = bean.getFolderPath();
		// 记录相册
		SharePerferenceHelper.saveSelectedAlbum(selectedFolderPath);
		fragment.setLoadPath(selectedFolderPath);
		fragment.reloadImage();
		int y = DisplayUtils.dip2px(this, 216);
		// Only list clicks pass true; the camera path keeps the drop-down as it is.
		if (isBackUp) {
			dropDown.setpopUpAnimation(0, 0, 0, -y, 100, 100);
		}
	}

	/**
	 * 添加汇总的“我的图片”目录
	 * 
	 * @param folderList
	 */
	private void addSumFolder(List<FolderBean> folderList) {
		FolderBean bean = new FolderBean();
		bean.setFolderName("我的图片");
		StringBuilder folderPath = new StringBuilder();
		int fileCount = 0;
		String firsrtPicPath = null;
		bean.setChecked(true);
		for (FolderBean folderBean : folderList) {
			if (folderBean != null) {
				String foldName = folderBean.getFolderName();
				// Only folders already renamed in onLoadFinished are merged; "微博图片" folders are
				// not part of the sum.
				if (foldName.equalsIgnoreCase("我的相册") || foldName.equalsIgnoreCase("微信相册")
						|| foldName.equalsIgnoreCase("qq相册") || foldName.equalsIgnoreCase("截屏图片")) {
					if (firsrtPicPath == null) {
						firsrtPicPath = folderBean.getFolderAvatar();
					}
					fileCount += folderBean.getFolderCount();
					// Each folder adds "'%PATH%' OR _data like "; e.g. /a and /b give "'%/a%' OR
					// _data like '%/b%' OR _data like ".
					folderPath.append("'%").append(folderBean.getFolderPath()).append("%' OR _data like ");
				}
			}

		}
		if (folderPath.length() > 0) {
			// Removes the leading "'%" and then the trailing 17 characters "%' OR _data like ", so
			// the example becomes "/a%' OR _data like '%/b", joined LIKE clauses with the outer
			// quote and wildcard left off at both ends.
			folderPath.delete(0, 2);
			int length = folderPath.length();
			if (length >= 17) {
				folderPath.delete(length - 17, length);
			}
		}
		bean.setFolderAvatar(firsrtPicPath);
		bean.setFolderCount(fileCount);
		bean.setFolderPath(folderPath.toString());
		// The combined entry is added only if at least one folder matched; either way index 0 is
		// then loaded, which is "我的相册" when a camera folder exists.
		if (folderPath.length() > 0) {
			bean.setFolderPath(folderPath.toString());
			folderList.add(0, bean);
		}
		FolderBean folderBean = ListUtils.getSafeItem(folderList, 0);
		loadFirstFoloder(folderBean);
	}

	/**
	 * 加载第一个文件夹
	 * 
	 * @param folderBean
	 */
	private void loadFirstFoloder(FolderBean folderBean) {
		if (folderBean != null) {
			dropDown.setTopText(folderBean.getFolderName());
			checkFirstFoldBean();
			fragment.setLoadPath(folderBean.getFolderPath());
			fragment.reloadImage();
		}
	}

	private void initData() {
		// The folder list from an earlier scan is kept in DataLocator, so later openings skip the
		// media query; an empty or missing entry triggers a fresh scan.
		folderList = (List<FolderBean>) DataLocator.GetInstance().getInstance(R.string.data_image_album);
		if (folderList == null || folderList.size() == 0) {
			folderList = new ArrayList<FolderBean>();
			MediaImageSelectorActivity.Callbacks callbacks = new MediaImageSelectorActivity.Callbacks();
			// Results arrive later in Callbacks.onLoadFinished, which fills this same list
			// instance.
			getSupportLoaderManager().initLoader(LOADER_ALL, null, callbacks);
		} else {
			FolderBean folderBean = ListUtils.getSafeItem(folderList, 0);
			loadFirstFoloder(folderBean);
		}

	}


	private static final int LOADER_ALL = 0;
	private static final int LOADER_CATEGORY = 1;
	private static final int LOADER_WEIXI = 2;

	/**
	 * Index of the app's photo folder in folderList, or -1 while not found; set after a scan and
	 * used on camera return.
	 */
	private int folderIndex = -1;

	/**
	 * Only LOADER_ALL is started by the shown code, with null args; the other two ids read "path"
	 * and "folderName" from args, so they need a non-null Bundle.
	 */
	public class Callbacks implements LoaderManager.LoaderCallbacks<Cursor> {
		private final String[] IMAGE_PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE };
		FolderBean bean;

		private int id;

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			this.id = id;
			CursorLoader cursorLoader = null;
			if (id == LOADER_ALL) {
				// PNG and JPEG images only, newest first, so the first image met in each directory
				// becomes that folder's cover.
				cursorLoader = new CursorLoader(MediaImageSelectorActivity.this,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, "mime_type=? or mime_type =?",
						new String[] { "image/png", "image/jpeg" }, "date_modified DESC");
			} else if (id == LOADER_CATEGORY) {
				bean = new FolderBean();
				bean.setFolderPath(args.getString("path"));
				Log.i("pathname", "LOADER_CATEGORY" + args.getString("path"));
				cursorLoader = new CursorLoader(MediaImageSelectorActivity.this,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, IMAGE_PROJECTION[0] + " like '%"
								+ args.getString("path") + "%'", null, "date_modified DESC");
				bean.setFolderName(args.getString("folderName"));
			} else if (id == LOADER_WEIXI) {
				bean = new FolderBean();
				Log.i("pathname", "LOADER_WEIXI" + args.getString("path"));
				bean.setFolderPath(args.getString("path"));
				cursorLoader = new CursorLoader(MediaImageSelectorActivity.this,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, IMAGE_PROJECTION[0] + " like '%"
								+ args.getString("path") + "%'", null, "date_modified DESC");
				bean.setFolderName(args.getString("folderName"));
			}
			return cursorLoader;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

			HashSet<String> dirPaths = new HashSet<String>();
			// The list is built only while empty, so a repeated delivery of the cursor does not
			// add every folder again.
			if (folderList.size() == 0) {
				if (loader != null && data != null) {
					while (data.moveToNext()) {
						int size = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
						// Images under 5000 bytes or over 5 MB are skipped, e.g. a 4 KB icon or a
						// 6 MB photo; the folder count below uses the same range.
						if (size < 5000 || size > 5 * 1024 * 1024) {
							continue;
						}
						String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
						File file = new File(path);
						File parentFile = file.getParentFile();
						if (parentFile == null) {
							continue;
						}
						String dirPath = parentFile.getAbsolutePath();
						if (dirPaths.contains(dirPath)) {
							continue;
						} else {
							dirPaths.add(dirPath);
							FolderBean folderBean = new FolderBean();
							folderBean.setFolderPath(dirPath);
							folderBean.setFolderAvatar(path);
							folderBean.setFolderName(parentFile.getName());
							// The count comes from listing the directory itself, not from the
							// cursor, so it covers every matching .jpg, .jpeg or .png on disk; a
							// directory that cannot be listed is left out entirely.
							if (parentFile.list() != null) {
								int picSize = parentFile.list(new FilenameFilter() {

									@Override
									public boolean accept(File dir, String filename) {
										String lowerName = filename.toLowerCase();
										if (lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")
												|| lowerName.endsWith(".png")) {
											String filepath = dir.getAbsolutePath() + "/" + filename;
											File ff = new File(filepath);
											if (ff.length() >= 5000 && ff.length() <= 5 * 1024 * 1024) {
												return true;
											}
										}
										return false;
									}
								}).length;
								folderBean.setFolderCount(picSize);
								folderList.add(folderBean);
							}
						}
					}
					List<FolderBean> tempList = new ArrayList<FolderBean>();
					List<FolderBean> stongList = new ArrayList<FolderBean>();
					FolderBean myFolderBean = null;
					for (FolderBean folderBean : folderList) {
						// Any folder named camera or dcim becomes "我的相册"; when there are several,
						// the last one goes to the front, earlier ones move to the head of the
						// known-folder group, and unknown folders keep scan order after them.
						if (folderBean.getFolderName().equalsIgnoreCase("camera")
								|| folderBean.getFolderName().equalsIgnoreCase("dcim")) {
							if (myFolderBean != null) {
								stongList.add(0, myFolderBean);
							}
							myFolderBean = folderBean;
							folderBean.setFolderName("我的相册");
						} else if (folderBean.getFolderName().equalsIgnoreCase("wechat")
								|| folderBean.getFolderName().equalsIgnoreCase("weixin")) {
							stongList.add(folderBean);
							folderBean.setFolderName("微信相册");
						} else if (folderBean.getFolderName().toLowerCase().contains("qq")) {
							stongList.add(folderBean);
							folderBean.setFolderName("qq相册");
						} else if (folderBean.getFolderName().equalsIgnoreCase("screenshots")) {
							stongList.add(folderBean);
							folderBean.setFolderName("截屏图片");
						} else if (folderBean.getFolderName().equalsIgnoreCase("weibo")) {
							stongList.add(folderBean);
							folderBean.setFolderName("微博图片");
						} else {
							tempList.add(folderBean);
						}
					}
					// Final order: the camera folder, then the known folders, then the rest,
					// before addSumFolder puts the combined entry at index 0.
					folderList.clear();
					folderList.addAll(0, stongList);
					folderList.addAll(tempList);
					if (myFolderBean != null) {
						folderList.add(0, myFolderBean);
					}
					stongList.clear();
					addSumFolder(folderList);
					// 检测寻宝相册
					for (int i = 0; i < folderList.size(); i++) {
						FolderBean folder = ListUtils.getSafeItem(folderList, i);
						if (folder != null && folder.getFolderPath().equalsIgnoreCase(FileUtils.getXunbaoPhotoPath())) {
							folderIndex = i;
							break;
						}
					}
					// Caches the finished list so the next opening of this screen reuses it
					// through initData.
					DataLocator.GetInstance().register(R.string.data_image_album, folderList);
				}
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> arg0) {

		}

	}

	// 选择完成
	private void toNextActivity() {
		if (fragment != null) {
			// Completion is handled by the fragment, which holds the current grid selection.
			fragment.onCompleteClick();
		}
	}

	private int loadImageFolderCount = 0;

	@Override
	protected void onDestroy() {
		// Unregisters the fragment's callback before the activity is torn down.
		AppManager.getInstance().remove(this);
		if(fragment != null) {
			fragment.unRegistCallback();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The cancel button also routes here, so both ways of leaving clear the release service's
		// temporary data before the activity closes.
		rService.clearTempData();
		super.onBackPressed();
	}
	
}
