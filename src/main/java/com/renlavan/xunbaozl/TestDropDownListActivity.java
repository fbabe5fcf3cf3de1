/*
 * Builds a drop-down header whose list shows image folders found in the device media store, and
 * lets the user pick one folder. onCreate creates the DropDownList, starts two cursor loaders
 * through initData, and hands the shared folderList to both the drop-down and its adapter. Each
 * loader's Callbacks later appends one FolderBean to that same list. The click listener keeps a
 * single selection using hasSelected and each bean's checked flag. A ReentrantLock shared by all
 * Callbacks is taken when a loader is created and released when its load finishes.
 */
package com.renlavan.xunbaozl;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlavan.xunbaozl.module.snapModule.FolderSelectorAdapter;
import com.renlavan.twbase.bean.FolderBean;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.ui.DropDownList;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TestDropDownListActivity extends FragmentActivity {
	/**
	 * Loader ids. onCreateLoader picks the query by id, and initData starts only LOADER_CATEGORY
	 * and LOADER_WEIXI.
	 */
	private static final int LOADER_ALL = 0;
	private static final int LOADER_CATEGORY = 1;
	private static final int LOADER_WEIXI = 2;
	DropDownList<FolderSelectorAdapter, FolderBean> dropDown;
	View contentView;
	ListView list;
	/**
	 * Filled by Callbacks.onLoadFinished. The same instance is passed to dropDown and to adapter,
	 * so later additions reach both without setting the list again.
	 */
	List<FolderBean> folderList = new ArrayList<FolderBean>();
	FolderSelectorAdapter adapter;
	private String selectedFolderPath;
	/**
	 * True while one folder is checked. While it is set, clicks on other folders are ignored.
	 */
	boolean hasSelected = false;
	private ReleaseService rService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		setContentView(R.layout.activity_test_drop_down_list);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.dropDownContainer);
		dropDown = new DropDownList<FolderSelectorAdapter, FolderBean>(this);
		dropDown.setTopText("手机相册");
		// The height of 200 is in pixels, since LayoutParams takes raw pixel sizes.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 200);
		dropDown.setLayoutParams(params);
		dropDown.setBackgroundColor(getResources().getColor(R.color.green_powder));
		dropDown.setGravity(Gravity.CENTER_HORIZONTAL);
		container.addView(dropDown);
		dropDown.setListener(listener);
		// Loaders are started before the list is attached. Folders arrive later from the
		// background loads, so folderList may still be empty when setList and the adapter receive
		// it.
		initData();
		dropDown.setList(folderList);
		adapter = new FolderSelectorAdapter(this, folderList);
		dropDown.setAdapter(adapter);
		dropDown.initList();

	}

	/**
	 * Starts one loader per folder, each with its own Callbacks so that every loader fills its own
	 * FolderBean. The path in the Bundle is matched as a substring of the image file path, so
	 * "DCIM/Camera" matches any file whose path contains that text.
	 */
	private void initData() {
		 String path = "DCIM/Camera";
		 String folderName = "我的相册";
		 Bundle bundle = new Bundle();
		 bundle.putString("path", path);
		 bundle.putString("folderName", folderName);
		 TestDropDownListActivity.Callbacks callbacks = new TestDropDownListActivity.Callbacks();
		 getSupportLoaderManager().initLoader(LOADER_CATEGORY, bundle, callbacks);
		 path = "/MicroMsg/WeiXin";
		 folderName = "微信图片";
		 Bundle bundle2 = new Bundle();
		 bundle2.putString("path", path);
		 bundle2.putString("folderName", folderName);
		 TestDropDownListActivity.Callbacks callbacks2 = new TestDropDownListActivity.Callbacks();
		 getSupportLoaderManager().initLoader(LOADER_WEIXI, bundle2, callbacks2);
	}
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.i("onClick", "ItemOnClick");
			// position is used directly as an index into folderList, so the list view must show
			// folderList in the same order.
			FolderBean bean = folderList.get(position);
			if (!hasSelected) {
				hasSelected = true;
				bean.setChecked(true);
				adapter.notifyDataSetChanged();
				String name = bean.getFolderName();
				dropDown.setTopText(name);
				selectedFolderPath = bean.getFolderPath();
				Toast.makeText(TestDropDownListActivity.this, selectedFolderPath , Toast.LENGTH_SHORT).show();
				// Converts 216dp to pixels for the current density, for example 648 px at density
				// 3.0, and passes it as a negative offset to the popup animation.
				int height = DisplayUtils.dip2px(TestDropDownListActivity.this, 216);
				dropDown.setpopUpAnimation(0, 0, 0, -height, 100, 100);
			} else {
				// Only a click on the folder that is already checked clears the selection. The
				// header text is then set to empty, not back to its first label.
				if (bean.isChecked()) {
					hasSelected = false;
					bean.setChecked(false);
					adapter.notifyDataSetChanged();
					dropDown.setTopText("");
				}
			}
		}

	};
	/**
	 * Shared by every Callbacks instance; onCreateLoader takes it and onLoadFinished releases it.
	 */
	Lock lock = new ReentrantLock();

	/**
	 * Loader callbacks for one folder. onCreateLoader creates the FolderBean and the query, and
	 * onLoadFinished scans the cursor and fills that same bean, so each instance should serve only
	 * one loader.
	 */
	public class Callbacks implements LoaderManager.LoaderCallbacks<Cursor> {
		FolderBean bean;
		/**
		 * Column order matters. Index 0 (DATA, the file path) is used in the LIKE filter and for
		 * path reads, and index 2 (DATE_ADDED) is used for newest-first sorting.
		 */
		private final String[] IMAGE_PROJECTION = {
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media._ID };
		public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
			// The lock is shared by all Callbacks. It is taken here and released in onLoadFinished
			// once the cursor has been processed.
			lock.lock();
			CursorLoader cursorLoader = null;
			// LOADER_ALL queries every image but creates no bean, so bean stays null for that id.
			if (id == LOADER_ALL) {
				cursorLoader = new CursorLoader(TestDropDownListActivity.this,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null,
						null, IMAGE_PROJECTION[2] + " DESC");
			} else if (id == LOADER_CATEGORY) {
				bean = new FolderBean();
				Log.i("pathname", "LOADER_CATEGORY" + bundle.getString("path"));
				// The selection is a LIKE on the file path, built by concatenating the Bundle's
				// path, with no selection args.
				cursorLoader = new CursorLoader(TestDropDownListActivity.this,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
						IMAGE_PROJECTION[0] + " like '%" + bundle.getString("path") +"%'" , null,
						IMAGE_PROJECTION[2] + " DESC");
				bean.setFolderName(bundle.getString("folderName"));
				Log.i("folderName", bundle.getString("folderName"));
				Log.i("111111", "create PHOTO:" + bean.getFolderName());
			} else if (id == LOADER_WEIXI) {
				bean = new FolderBean();
				Log.i("pathname", "LOADER_WEIXI" + bundle.getString("path"));
				cursorLoader = new CursorLoader(TestDropDownListActivity.this,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
						IMAGE_PROJECTION[0] + " like '%" + bundle.getString("path") +"%'" , null,
						IMAGE_PROJECTION[2] + " DESC");
				bean.setFolderName(bundle.getString("folderName"));
				Log.i("folderName", bundle.getString("folderName"));
				Log.i("111111", "create WEIXI:" + bean.getFolderName());
			}
			return cursorLoader;
		}
		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			Log.i("Load", "onLoadFinished:");
			boolean flag = true;
			// Counts images that pass both the size check and the scale check; the result becomes
			// the folder count.
			int realCount = 0;
			if (data != null) {
				int count = data.getCount();
				// An empty cursor leaves bean unchanged and adds nothing to folderList.
				if (count > 0) {
					data.moveToFirst();
					do {
						int size = data.getInt(data
								.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
						// Keeps files from 250000 bytes up to 5*1024*1024 = 5242880 bytes, both
						// ends inclusive. For example, a 3 MB photo passes and a 200 KB one does
						// not.
						if (size >= 250000 && size <= 5 * 1024 * 1024) {
							String path = data.getString(data
									.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
							Log.d("111111", "path:" + path);
							boolean hasblock = ImageUtils.checkImageScale(path,
									0.5f, 2.0f);
							if (hasblock) {
								realCount = realCount + 1;
								// the first matching image becomes the folder avatar
								if (flag == true) {
									// Decodes in two passes: the first reads only the bounds, then
									// the second decodes with a sample size from getInSampleSize
									// to target about 120x120.
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inJustDecodeBounds = true;
									BitmapFactory.decodeFile(path, options);
									options.inSampleSize = getInSampleSize(options,120,120);
									Log.i("inSampleSize",""+options.inSampleSize);
									options.inJustDecodeBounds = false;
									Bitmap bm = BitmapFactory.decodeFile(path, options);
									Log.d("111111", "bean:" + bean.getFolderName());
									bean.setFolderAvatar(path);
									
									// The folder path is the parent directory of the first
									// accepted image, for example /sdcard/DCIM/Camera for
									// /sdcard/DCIM/Camera/a.jpg.
									File dir = new File(path);	
									String dirPath = dir.getParent();
									bean.setFolderPath(dirPath);
									flag = false;
								}
							}
						}
					} while (data.moveToNext());
					bean.setFolderCount(realCount);
					// Prevents adding the same bean twice when the loader delivers again. Whether
					// two beans count as equal depends on FolderBean.
					if (!folderList.contains(bean)) {
						folderList.add(bean);
					}
					for (FolderBean b : folderList) {
						Log.i("111111", "folderList bean:" + b.getFolderName());
					}
				}
			}
			// Unlocking a ReentrantLock that this thread does not hold throws
			// IllegalMonitorStateException, so the release is skipped in that case.
			if (((ReentrantLock) lock).isHeldByCurrentThread()) {
				lock.unlock();
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			Log.d("111111", "Reset" + bean.getFolderName());
		}

	}
	
	/**
	 * Returns the smaller of the two integer ratios, so the decoded image stays at least the
	 * requested size on both sides. For example, 4000x3000 with 120x120 gives min(25, 33) = 25. An
	 * image smaller than the request gives 0, which BitmapFactory treats as 1.
	 */
	int getInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
		int height = options.outHeight;
		int width = options.outWidth;
		int heightRatio = height / reqHeight;
		int widthRatio = width / reqWidth;
		return heightRatio<widthRatio?heightRatio:widthRatio;
	}
	/**
	 * Returns true for a directory. For a file, it reads the image size and returns false only
	 * when both sides are at least 120 px, that is, when the smaller ratio is 1 or more.
	 */
	private boolean judgeBadImage(File f) {
		boolean hasblock = true;
		if(!f.isDirectory()){
			BitmapFactory.Options options = new BitmapFactory.Options();
			String filePath = f.getPath();
			BitmapFactory.decodeFile(filePath,options);
			options.inSampleSize = getInSampleSize(options,120,120);
			Log.i("aaaaaaaaaaa",""+options.inSampleSize);
			if(getInSampleSize(options,120,120)>0)
				hasblock = false;
		}
		return hasblock;
	}
}
