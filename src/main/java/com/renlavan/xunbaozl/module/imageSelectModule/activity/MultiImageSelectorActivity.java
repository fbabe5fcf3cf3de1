/*
 * Hosts an image picker: one of several selector fragments, chosen from the "from" extra, shows
 * the images of one folder, and a folder drop-down above it switches which folder the fragment
 * loads. The folder list comes from a DataLocator cache or, when that is empty, from a MediaStore
 * cursor loader. Its Callbacks group images by parent directory, rank well-known folders first,
 * prepend a combined "我的图片" entry and cache the result. The fragment reports picks and unpicks
 * through the Callback methods, which maintain resultList, and finishing returns that list under
 * EXTRA_RESULT. The fragment must exist before the folder data is initialised, because loading the
 * first folder calls into it.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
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
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.dialog.ProgressTextDialog;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.webmodule.model.WebRequestParam;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.DropDownList;
import com.renlavan.xunbaozl.module.imageSelectModule.fragment.CropedImageSelectorFragnent;
import com.renlavan.xunbaozl.module.imageSelectModule.fragment.ImageSelectorFragment;
import com.renlavan.xunbaozl.module.imageSelectModule.fragment.MediaImageSelectorFragment;
import com.renlavan.xunbaozl.module.imageSelectModule.fragment.NewCropedImageSelectorFragnent;
import com.renlavan.xunbaozl.module.imageSelectModule.fragment.OnlyImageSelectorFragment;
import com.renlavan.xunbaozl.module.imageSelectModule.fragment.UploadImageSelectorFragment;
import com.renlavan.xunbaozl.module.snapModule.FolderSelectorAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MultiImageSelectorActivity extends BaseActivity implements ImageSelectorFragment.Callback {
    
    /**
     * Value stored under EXTRA_SELECT_MODE; onCreate also falls back to it when that extra is
     * missing.
     */
    public final static int MODE_MULTI = 0x01;
    public final static String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * Key of the list of absolute image paths placed in each RESULT_OK Intent set here.
     */
    public static final String EXTRA_RESULT = "imageList";
    public final static String IMAGE_RECYCLER_VIEW   = "ImageRecyclerView";
    public ProgressTextDialog progressdialog = null;
    /**
     * Created once in onCreate by initFragment; every folder switch and camera result is forwarded
     * to it through setLoadPath, reloadImage or changeImageSelected.
     */
    private ImageSelectorFragment fragment;
    private int mDefaultCount;
    /**
     * Paths picked so far, in pick order; onImageSelected avoids duplicates, while
     * onSingleImageSelected and onCameraShot append without checking.
     */
    private ArrayList<String>       resultList = new ArrayList<String>();
    private String                  mTagName   = null;
    private String                  mFrom      = null;
    private int                     folderIndex = -1;         // 寻宝拍照文件夹在 folderList 中的位置，-1 表示尚未加入
    private boolean mNeedCamera = true;
    
    FolderSelectorAdapter           adapter;
    /**
     * The same instance is held by the adapter, the drop-down and the DataLocator cache, and the
     * loader fills it in place, so it must not be reassigned after initDropData binds it.
     */
    List<FolderBean>                folderList;
    DropDownList<FolderSelectorAdapter, FolderBean> dropDown;
    View                            contentView;
    ListView                        list;
    /**
     * When false, a click makes its folder current directly, without clearing a previously checked
     * entry; makeSelected sets it back to true.
     */
    boolean                         hasSelected = true;
    
    /**
     * Folder clicks from the drop-down pass needBackUp true, so both a new choice and a click on
     * the current folder collapse the list.
     */
    AdapterView.OnItemClickListener listener    = new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                                        Log.i("onClick", "ItemOnClick");
                                                        setSelectedItem(position, true);

                                                    }
                                                };
    private int loadImageFolderCount = 0;
    /**
     * Loader ids read by Callbacks.onCreateLoader; initData starts only LOADER_ALL, and the other
     * two expect a bundle holding "path" and "folderName".
     */
    private static final int LOADER_ALL      = 0x00;
    private static final int LOADER_CATEGORY = 0x01;
    private static final int LOADER_WEIXI = 0x02;
    /**
     * Path of the folder last made current, also persisted through
     * SharePerferenceHelper.saveSelectedAlbum.
     */
    private String                          selectedFolderPath;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageSelectorType {
    }
    
    /**
     * Opens the picker for a release flow with at most nine images and entry type 0.
     */
    public static void toThisActivity(Context context, Integer releaseType) {
        toThisActivity(context, releaseType, 0);
    }
    
    /**
     * Saves the release type, with null saved as 0, and hands entryType to the ReleaseService from
     * ServiceLocator; the screen is started without a result, so its picks do not return to
     * context.
     */
    public static void toThisActivity(Context context, Integer releaseType, int entryType) {
        SharePerferenceHelper.saveReleaseType(releaseType == null ? 0 : releaseType);
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_COUNT, 9);
        intent.putExtra(EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        ReleaseService service = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
        service.setEnterType(entryType);
        context.startActivity(intent);
    }
    
    /**
     * Tag variant: the release type is reset to 0, and "tagName" plus a "fromHome" flag are
     * passed; onCreate reads only "tagName" into mTagName.
     */
    public static void toThisActivity(Context context, String tagName) {
        SharePerferenceHelper.saveReleaseType(0);
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_COUNT, 9);
        intent.putExtra(EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        intent.putExtra("fromHome", true);
        intent.putExtra("tagName", tagName);
        context.startActivity(intent);
    }


    public final static String UPLOAD_IMAGE   = "uploadImage";
    /**
     * Web-upload variant: the limit comes from param.getMaxCount(), and from is UPLOAD_IMAGE so
     * initFragment picks UploadImageSelectorFragment; the caller's requestCode is used. No select
     * mode is sent, so onCreate falls back to MODE_MULTI.
     */
    public static void toThisActivity(Activity activity, WebRequestParam param,int requestCode) {
        SharePerferenceHelper.saveReleaseType(0);
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_COUNT, param.getMaxCount());
        intent.putExtra("from",UPLOAD_IMAGE);
        intent.putExtra("WebRequestParam", param);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shortcut with no crop key and the camera allowed.
     */
    public static void toThisActivityForResult(Activity activity, int maxSelectCount, String from) {
        toThisActivityForResult(activity, maxSelectCount, from,null);
    }
    public static void toThisActivityForResult(Activity activity, int maxSelectCount, String from,String CropImageKey) {
        toThisActivityForResult(activity, maxSelectCount, from, CropImageKey,true);
    }
    /**
     * Shortcut with no crop key and a caller-chosen camera option.
     */
    public static void toThisActivityForResult(Activity activity, int maxSelectCount,String from,boolean needCamera) {
        toThisActivityForResult(activity, maxSelectCount, from, null,needCamera);
    }

    
    /**
     * Values for the "from" extra; initFragment maps each to a fragment class, and any other value
     * gives MediaImageSelectorFragment.
     */
    public final static String ONLY_IMAGE   = "onlyImage";
    public final static String CROPED_IMAGE   = "cropedImage";
    public final static String NEW_CROPED_IMAGE   = "newCropedImage";
    /**
     * Full form that every shortcut reaches: the request code is always Constant.MULTI_SELECT, and
     * needCamera and cropImageKey travel through onCreate into the fragment's arguments. Unlike
     * the other launchers it leaves the saved release type untouched.
     */
    public static void toThisActivityForResult(Activity activity, int maxSelectCount, String from,String CropImageKey,boolean needCamera) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_COUNT, maxSelectCount);
        intent.putExtra(EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        intent.putExtra("needCamera", needCamera);
        intent.putExtra("cropImageKey", CropImageKey);
        intent.putExtra("from",from);
        activity.startActivityForResult(intent, Constant.MULTI_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    String getfile = FileUtils.getLastPath();
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUtils.getLastUri());
                    sendBroadcast(intent);
                    // folderIndex may already be cached by the loader or an earlier shot, so the
                    // list is searched only while it is still -1.
                    if (folderIndex < 0) {
                        folderIndex = findPhotoFolderIndex();
                    }
                    if (folderIndex < 0) {
                        // No such folder yet, so an entry for FileUtils.getXunbaoFile() is
                        // appended; for example, with 7 folders it lands at index 7, which becomes
                        // folderIndex.
                        FolderBean bean = new FolderBean();
                        bean.setFolderName("寻宝之旅");
                        bean.setFolderPath(FileUtils.getXunbaoFile().toString());
                        folderList.add(bean);
                        folderIndex = folderList.size() -1 ;
                    }

                    FolderBean mFolderBean = ListUtils.getSafeItem(folderList,folderIndex);
                    // The count is raised locally instead of rescanning, so the drop-down shows
                    // the new photo at once.
                    mFolderBean.setFolderCount(mFolderBean.getFolderCount() + 1);
                    // With needBackUp false, an unchecked folder is made current without the
                    // collapse animation, and an already checked one just reloads so the new photo
                    // appears.
                    setSelectedItem(folderIndex, false);
                    fragment.changeImageSelected(getfile);

                    break;
                case 101:
                    if (fragment != null) {
                        fragment.reloadImage();
                    }

                    break;
            }
        }
    }

    /**
     * Returns the index of the first folder whose path equals, ignoring case, either the app file
     * directory or the app photo path, or -1 when none matches.
     */
    private int findPhotoFolderIndex() {
        String photoFile = FileUtils.getXunbaoFile().toString();
        for (int i = 0; i < folderList.size(); i++) {
            FolderBean folder = ListUtils.getSafeItem(folderList, i);
            if (folder != null && (folder.getFolderPath().equalsIgnoreCase(photoFile)
                    || folder.getFolderPath().equalsIgnoreCase(FileUtils.getXunbaoPhotoPath()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is added, so this runs ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiimageselector);
        progressdialog = new ProgressTextDialog(this, R.style.TextProgressDialog);
        Intent intent = getIntent();
        int mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mTagName = intent.getStringExtra("tagName");
        mFrom = intent.getStringExtra("from");
        int selectedMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        // Fragment arguments copied from the Intent: the limit (default 9), the select mode, the
        // camera flag and the crop key.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
        bundle.putInt(EXTRA_SELECT_MODE, selectedMode);
        mNeedCamera = intent.getBooleanExtra("needCamera",true);
        bundle.putBoolean("needCamera",mNeedCamera);

        String CropImageKey = intent.getStringExtra("cropImageKey");
        bundle.putString("cropImageKey",CropImageKey);
        // The fragment is created and attached before initDropUI, because initDropUI leads through
        // initData to loadFirstFoloder, which calls fragment.setLoadPath and reloadImage.
        initFragment(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.image_grid, fragment, "MultiImageSelectorFragment").commit();

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel behaves like Back, so the result is RESULT_CANCELED.
                onBackPressed();
            }
        });

        findViewById(R.id.tv_toggle_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initDropUI();

    }

    /**
     * mFrom picks the fragment class; a value that matches none of the four constants gives
     * MediaImageSelectorFragment.
     */
    private void initFragment(Bundle bundle) {
        if (StringUtils.equals(UPLOAD_IMAGE,mFrom)) {
            fragment = (UploadImageSelectorFragment) UploadImageSelectorFragment.instantiate(this,
                    UploadImageSelectorFragment.class.getName(), bundle);
        }else if(StringUtils.equals(ONLY_IMAGE,mFrom)){
            fragment = (OnlyImageSelectorFragment) OnlyImageSelectorFragment.instantiate(this,
                    OnlyImageSelectorFragment.class.getName(), bundle);
        }else if(StringUtils.equals(CROPED_IMAGE,mFrom)){
            fragment = (CropedImageSelectorFragnent) CropedImageSelectorFragnent.instantiate(this,
                    CropedImageSelectorFragnent.class.getName(), bundle);
        }else if(StringUtils.equals(NEW_CROPED_IMAGE,mFrom)){
            fragment = (NewCropedImageSelectorFragnent) NewCropedImageSelectorFragnent.instantiate(this,
                    NewCropedImageSelectorFragnent.class.getName(), bundle);
        }
        else {
            fragment = (MediaImageSelectorFragment) MediaImageSelectorFragment.instantiate(this,
                    MediaImageSelectorFragment.class.getName(), bundle);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Sends a page-view event each time the screen becomes visible, including on return from
        // the camera.
        StatisticsApi.defaultApi("showChoosePicturePage");
    }
    
    /**
     * Builds the folder drop-down, centred in its container, and wires its clicks. initData then
     * fills folderList and initDropData binds it, in that order so the adapter receives the list
     * initData chose.
     */
    private void initDropUI() {
        RelativeLayout rell = (RelativeLayout) findViewById(R.id.dropDownContainer);
        dropDown = new DropDownList<FolderSelectorAdapter, FolderBean>(this);
        dropDown.setTopTextColor(R.color.black);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        dropDown.setLayoutParams(params);
        rell.addView(dropDown);
        dropDown.setListener(listener);
        initData();
        initDropData();
    }
    
    private void initDropData() {
        // The drop-down and the adapter both hold folderList itself, so in-place changes from the
        // loader or the camera result appear after the next notifyDataSetChanged.
        dropDown.setList(folderList);
        adapter = new FolderSelectorAdapter(this, folderList);
        dropDown.setAdapter(adapter);
        dropDown.initList();
    }
    
    public void finishSelect() {
        // Returns every path gathered so far as RESULT_OK and closes the screen; an empty list is
        // returned as is.
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }
    
    @Override
    public void onSingleImageSelected(String path) {
        // Single-pick path: the path is appended to anything already picked and the screen
        // finishes at once.
        Intent data = new Intent();
        resultList.add(path);
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }
    
    @Override
    public void onImageSelected(String path) {
        // The contains check keeps the list free of duplicates when the same image is reported
        // twice.
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
    }
    
    @Override
    public void onImageUnselected(String path) {
        // Removes the first occurrence only; a path that is not in the list is ignored.
        if (resultList.contains(path)) {
            resultList.remove(path);
        }
    }
    
    @Override
    public void onCameraShot(File imageFile) {
        // A null file is ignored and the screen stays open; otherwise the photo's absolute path is
        // added and the result returned.
        if (imageFile != null) {
            Intent data = new Intent();
            resultList.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(EXTRA_RESULT, resultList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Applies a folder choice. An unchecked folder has the first checked entry cleared and becomes
     * current. For the current folder, a click from the list (needBackUp true) only collapses the
     * drop-down, while a camera result (false) reloads the images. ArrayList.get throws if index
     * is outside folderList.
     */
    private void setSelectedItem(int index, boolean needBackUp) {
        FolderBean mfolder = folderList.get(index);
        if (!hasSelected) {
            makeSelected(mfolder, needBackUp);
            return;
        }
        if (!mfolder.isChecked()) {
            // Stops at the first checked entry, which relies on at most one folder being checked
            // at a time.
            for (FolderBean bean : folderList) {
                if (bean != null && bean.isChecked()) {
                    bean.setChecked(false);
                    break;
                }
            }
            makeSelected(mfolder, needBackUp);
        }else if (!needBackUp) {
            fragment.reloadImage();
        }else {
            // 点击的是选中项则收起列表
            int mheight = DisplayUtils.dip2px(this, 216);
            dropDown.setpopUpAnimation(0, 0, 0, -mheight, 100, 100);
        }

    }
    
    /**
     * Makes mfolder current: it is checked, the list is refreshed, its name becomes the drop-down
     * title and its path is saved as the selected album. The fragment is then pointed at that path
     * and reloaded.
     */
    private void makeSelected(FolderBean mfolder, boolean needBackUp) {
        hasSelected = true;
        mfolder.setChecked(true);
        adapter.notifyDataSetChanged();
        String name = mfolder.getFolderName();
        dropDown.setTopText(name);
        selectedFolderPath = mfolder.getFolderPath();
        SharePerferenceHelper.saveSelectedAlbum(selectedFolderPath);
        fragment.setLoadPath(selectedFolderPath);
        fragment.reloadImage();
        if (needBackUp) {

            // 216dp, converted to pixels, is the offset used to collapse the list; setSelectedItem
            // uses the same value.
            int mheight = DisplayUtils.dip2px(this, 216);

            dropDown.setpopUpAnimation(0, 0, 0, -mheight, 100, 100);
        }
    }
    
    /**
     * A non-empty album list cached in DataLocator by an earlier load is reused and its first
     * folder shown at once. Otherwise an empty list is installed and the MediaStore loader is
     * started, which fills that list later in Callbacks.onLoadFinished.
     */
    private void initData() {
        folderList = (List<FolderBean>) DataLocator.GetInstance().getInstance(R.string.data_image_album);
        if (folderList == null || folderList.size() == 0) {
            folderList = new ArrayList<>();
            // initLoader returns before any rows arrive, so folderList is still empty when
            // initDropData binds it.
            MultiImageSelectorActivity.Callbacks mLoaderCallbacks = new Callbacks();
            getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallbacks);
        }else {
            FolderBean bean = ListUtils.getSafeItem(folderList, 0);
            loadFirstFoloder(bean);
        }

    }
    /**
     * Prepends a combined "我的图片" entry built from folders already renamed to the camera, WeChat,
     * QQ and screenshot labels. Its count is their sum and its avatar the first one found. Its
     * path is a chain of LIKE patterns: for /a and /b the builder holds "'%/a%' OR _data like
     * '%/b%' OR _data like ", and trimming leaves "/a%' OR _data like '%/b", which becomes a full
     * OR condition inside like '% ... %'.
     */
    private void addSumFolder(List<FolderBean> data) {
        FolderBean bean = new FolderBean();
        bean.setFolderName("我的图片");
        StringBuilder mBuilder = new StringBuilder();
        int count = 0;
        String avatar = null;
        // Checked from the start, because when the entry is added it sits at index 0, the folder
        // shown first.
        bean.setChecked(true);
        for (FolderBean folderBean : data) {
            if (folderBean != null) {
                String folderName = folderBean.getFolderName();
                if (folderName.equalsIgnoreCase("我的相册") || folderName.equalsIgnoreCase("微信相册")
                        || folderName.equalsIgnoreCase("qq相册")||folderName.equalsIgnoreCase("截屏图片")) {
                    if (avatar == null) {
                        avatar = folderBean.getFolderAvatar();
                    }
                    count += folderBean.getFolderCount();
                    mBuilder.append("'%").append(folderBean.getFolderPath()).append("%' OR _data like ");
                }
            }
        }
        if (mBuilder.length() > 0) {
            mBuilder.delete(0, "'%".length());
            int mlength = mBuilder.length();
            // Each append ends with the suffix, so whenever anything matched this guard holds and
            // the trailing separator is removed.
            if (mlength >= "%' OR _data like ".length()) {
                mBuilder.delete(mlength - "%' OR _data like ".length(), mlength);
            }
        }
        bean.setFolderAvatar(avatar);
        bean.setFolderCount(count);
        bean.setFolderPath(mBuilder.toString());
        // With no matching folder the entry is dropped, so the first folder is whichever the
        // ranking in onLoadFinished placed first.
        if (mBuilder.length() > 0) {
            bean.setFolderPath(mBuilder.toString());
            data.add(0, bean);
        }
        FolderBean foloder = ListUtils.getSafeItem(data, 0);
        loadFirstFoloder(foloder);

    }
    
    /**
     * Marks index 0 as the checked folder and loads the given folder into the fragment; a null
     * folder changes nothing. Callers pass folderList's first entry, so the check mark and the
     * loaded images agree.
     */
    private void loadFirstFoloder(FolderBean foloder) {
        if (foloder != null) {
            checkFirstFoldBean();
            fragment.setLoadPath(foloder.getFolderPath());
            fragment.reloadImage();
        }
    }
    /**
     * Leaves index 0 checked and clears every other non-null entry, so a cached list carrying an
     * older selection starts again on its first folder.
     */
    private void checkFirstFoldBean() {
        if (null != folderList) {
            FolderBean firstFoldder = ListUtils.getSafeItem(folderList, 0);
            if (null != firstFoldder) {
                firstFoldder.setChecked(true);
            }
            for (int i = 1; i < folderList.size(); i++) {
                FolderBean bean = ListUtils.getSafeItem(folderList, i);
                if (null != bean) {
                    bean.setChecked(false);
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.e("onBackPressed","releaseType:"+SharePerferenceHelper.getReleaseType());
        StatisticsApi.clickableApi("allPostClick", 2005);
        setResult(RESULT_CANCELED);
        if(fragment != null){
            fragment.onActivityBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from AppManager's tracking and unregisters the fragment's callback
        // before the framework tears the activity down.
        AppManager.getInstance().remove(this);
        if(fragment != null){
            fragment.unRegistCallback();
        }
        super.onDestroy();
    }

    /**
     * Loader callbacks that turn the MediaStore image table into folderList. onCreateLoader stores
     * the id and, for the category ids, a FolderBean for the requested path; onLoadFinished builds
     * the grouped list.
     */
    public class Callbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        private final String[] IMAGE_PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE };
        private int id;
        FolderBean bean;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            Loader<Cursor> cursorLoader = null;
            this.id = id;
            if (id == LOADER_ALL) {
                // All png and jpeg images on external storage, newest first, so the first row met
                // in each directory is its most recent image.
                cursorLoader = new CursorLoader(MultiImageSelectorActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + " =?", new String[] { "image/png", "image/jpeg" }, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            } else if (id == LOADER_CATEGORY) {
                bean = new FolderBean();
                bean.setFolderPath(bundle.getString("path"));
                Log.i("pathname", "LOADER_CATEGORY" + bundle.getString("path"));
                // Matches any image whose file path contains the given path; the bundle must be
                // non-null for this id and the next.
                cursorLoader = new CursorLoader(MultiImageSelectorActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        IMAGE_PROJECTION[0] + " like '%" + bundle.getString("path") + "%'", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                bean.setFolderName(bundle.getString("folderName"));
            } else if (id == LOADER_WEIXI) {
                bean = new FolderBean();
                Log.i("pathname", "LOADER_WEIXI" + bundle.getString("path"));
                bean.setFolderPath(bundle.getString("path"));
                cursorLoader = new CursorLoader(MultiImageSelectorActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        IMAGE_PROJECTION[0] + " like '%" + bundle.getString("path") + "%'", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                bean.setFolderName(bundle.getString("folderName"));
            }

            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            HashSet<String> hashSet = new HashSet<>();
            // Builds only into an empty list; if the loader delivers again after the list is
            // filled, the existing list is kept unchanged.
            if (folderList.size() != 0) {
                return;
            }
            if (loader != null && data != null) {
                while (data.moveToNext()) {
                    // SIZE is read as an int in bytes; the bounds 5000 and 5*1024*1024 = 5242880
                    // are repeated in the file filter below.
                    int size =  data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    //这里过滤掉小于5000字节和大于5M的图片
                    if (size < 5000 || size > 5*1024*1024) continue;
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));

                    // Each directory is added once, at its first qualifying image; hashSet records
                    // the directories already seen.
                    File file = new File(path);
                    File dic = file.getParentFile();
                    if (dic == null)
                        continue;

                    String dicPath = dic.getAbsolutePath();
                    if (hashSet.contains(dicPath)) {
                        continue;
                    }
                    hashSet.add(dicPath);
                    FolderBean myFolderBean = new FolderBean();
                    myFolderBean.setFolderPath(dicPath);
                    // Rows arrive newest first, so the avatar is the directory's most recent
                    // qualifying image.
                    myFolderBean.setFolderAvatar(path);
                    myFolderBean.setFolderName(dic.getName());

                    // The count comes from the directory listing on disk, not from MediaStore. It
                    // includes .jpg/.jpeg/.png names in any case within the same size bounds. A
                    // null listing (not a directory, or an I/O error) leaves the folder out.
                    if (dic.list() != null) {

                        String[] filePath = dic.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                String lowerName = name.toLowerCase();
                                if (lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".png")) {

                                    String tmp = dir.getAbsolutePath() + "/" + name;
                                    File ff = new File(tmp);
                                    // Same bounds as the cursor filter, both inclusive: a
                                    // 5000-byte file counts and a 4999-byte one does not.
                                    if (ff.length() >= 5000L && ff.length() <= 5242880L)
                                        return true;

                                }
                                return false;
                            }
                        });
                        int imageCount = filePath.length;
                        myFolderBean.setFolderCount(imageCount);
                        // Folders join in the order of their newest image, before the ranking
                        // below.
                        folderList.add(myFolderBean);
                    }

                }
                // Ranking: the first camera or dcim folder goes to the very front, other
                // camera/dcim, WeChat, QQ, screenshot and weibo folders follow in scan order, then
                // all the rest. Matching folders are renamed to the fixed labels that addSumFolder
                // looks for.
                List<FolderBean> tempList = new ArrayList<FolderBean>();
                List<FolderBean> stongList = new ArrayList<FolderBean>();
                FolderBean myFolderBean = null;
                for (FolderBean folders : folderList) {
                    if (folders.getFolderName().equalsIgnoreCase("camera") || folders.getFolderName().equalsIgnoreCase("dcim")) {
                        if (myFolderBean == null) {
                            myFolderBean = folders;
                        } else {
                            stongList.add(folders);
                        }
                        // Every camera or dcim folder gets the same label, so addSumFolder
                        // includes all of them.
                        folders.setFolderName("我的相册");
                    }else if(folders.getFolderName().equalsIgnoreCase("wechat")||folders.getFolderName().equalsIgnoreCase("weixin")){
                        stongList.add(folders);
                        folders.setFolderName("微信相册");
                    }else if(folders.getFolderName().toLowerCase().contains("qq")){
                        stongList.add(folders);
                        folders.setFolderName("qq相册");
                    }else if(folders.getFolderName().equalsIgnoreCase("screenshots")){
                        stongList.add(folders);
                        folders.setFolderName("截屏图片");
                    }else if(folders.getFolderName().equalsIgnoreCase("weibo")){
                        stongList.add(folders);
                        folders.setFolderName("微博图片");
                    }
                    else {
                        tempList.add(folders);
                    }
                }
                // The list is rebuilt in place rather than replaced, because the adapter and the
                // drop-down hold this instance.
                folderList.clear();

                folderList.addAll(0, stongList);
                folderList.addAll(tempList);
                if (myFolderBean != null) {
                    folderList.add(0, myFolderBean);
                }
                stongList.clear();
                // Adds the combined entry at index 0 when any known folder exists, then checks and
                // loads the first folder.
                addSumFolder(folderList);
                // Records where the app's photo folder sits, for camera results; this runs after
                // addSumFolder, so the index already counts the prepended entry.
                for (int i = 0; i < folderList.size(); i++) {
                    FolderBean folder = ListUtils.getSafeItem(folderList,i);
                    if (folder != null && folder.getFolderPath().equalsIgnoreCase(FileUtils.getXunbaoPhotoPath())) {
                        folderIndex = i;
                        break;
                    }
                }
                // Caches the list so that later instances of the screen skip the MediaStore scan
                // in initData.
                DataLocator.GetInstance().register(R.string.data_image_album, folderList);
            }

        }

        @Override
        public void onLoaderReset(Loader<Cursor> arg0) {

        }
    }

}
