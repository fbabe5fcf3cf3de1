/*
 * Shows the device's PNG and JPEG images in a three-column grid. initData starts a background
 * thread that queries the external MediaStore, appends each image path to imgs and builds one
 * FolderBean per distinct parent directory. When the cursor is exhausted, the thread posts to
 * mHandler, which dismisses the progress dialog and only then creates the adapter and grid.
 * Because of this, imgs is complete before anything is bound.
 */
package com.renlavan.xunbaozl.module.snapModule.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.recyclerview.GridSpacingItemDecoration;
import com.renlavan.twbase.bean.FolderBean;
import com.renlavan.xunbaozl.module.snapModule.adapter.AlbumAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AlbumActivity extends ToolbarActivity {

	private UltimateRecyclerView recyclerView;
	private List<String> imgs;
	/**
	 * Holds one entry per directory: its path, the first image met in it as avatar, and the count
	 * of image files found on disk there.
	 */
	private List<FolderBean> folderList = new ArrayList<FolderBean>();
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_album);
	}

	@Override
	protected void initUI() {
		recyclerView = (UltimateRecyclerView)findViewById(R.id.rv_list);
	}

	@Override
	protected void initData() {
		imgs = new ArrayList<String>();
		queryLocalImages();
	}
	
	private void initGrid(){
		AlbumAdapter adapter = new AlbumAdapter(this,imgs);
		GridLayoutManager gridManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(gridManager);
		// 3 columns with 10 spacing and edges included, matching the 3-column GridLayoutManager
		// above.
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
		recyclerView.setAdapter(adapter);
	}
	
	private void queryLocalImages(){
		getProgressDialog().show(true);
		new Thread(){
			
			@Override
			public void run() {
				HashSet<String> dirPaths = new HashSet<>();
				Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver cResolver = getContentResolver();
				// Filters on the two MIME types and orders by DATE_MODIFIED with no DESC, so the
				// oldest images come first.
				Cursor cursor=cResolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE+"=? or "+MediaStore.Images.Media.MIME_TYPE+" =?",
						new String[]{"image/png","image/jpeg"}, MediaStore.Images.Media.DATE_MODIFIED);
				while(cursor.moveToNext()){
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					// Paths are added before any folder checks, so an image whose directory is
					// skipped below still appears in the grid.
					imgs.add(path);
					// 获取父级目录设置到文件夹对象中
					File parentFile = new File(path).getParentFile();
					if(parentFile==null){
						continue;
					}
					String dir = parentFile.getAbsolutePath();
					// The set keeps one folder per directory. For a/1.png then a/2.jpg, only one
					// folder "a" is created, with a/1.png as its avatar.
					if(dirPaths.contains(dir)){
						continue;
					}
					dirPaths.add(dir);
					// 初始化文件夹的信息，设置到创建好的集合中
					FolderBean folderBean = new FolderBean();
					folderBean.setFolderPath(dir);
					folderBean.setFolderAvatar(path);
					// An unlistable directory is left out of folderList, but its first image is
					// already in dirPaths and imgs.
					if(parentFile.list() == null){
						continue;
					}
					int picSize = parentFile.list(new FilenameFilter() {

						@Override
						public boolean accept(File dir, String filename) {
							// The match is case-sensitive and counts every matching file on disk.
							// "X.JPG" is not counted, and files missing from the media store are.
							if (filename.endsWith(".jpg") ||filename.endsWith(".jpeg")
									||filename.endsWith(".png")) {
								return true;
							}
							return false;
						}
					}).length;
					folderBean.setFolderCount(picSize);
					folderList.add(folderBean);
				}
				cursor.close();
				// Only signals completion, since the handler ignores the message contents. Grid
				// setup must happen on the thread that created mHandler.
				mHandler.sendEmptyMessage(0);
			 };
				
		}.start();
		
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			getProgressDialog().dismiss();
			initGrid();
		}
	};

}
