/*
 * Lists device images from MediaStore in a grid and lets the user pick one image, which opens a
 * preview, or several up to a limit, collecting chosen paths in resultList. onViewCreated reads
 * the arguments, runs init() (subclass beforeInit, UIHandler registration, host Callback lookup,
 * initResultList) and wires the adapter and buttons; onActivityCreated then starts the directory
 * query, whose rows are filtered and handed to the adapter. Selections arrive from grid taps or
 * from CHOOSE_PICS_EDIT sync events and are mirrored to subclass hooks. Completion, by the commit
 * button or back press, runs checkLoadSuccessPath and then the subclass's onCompleted.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.app.AppManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.renlavan.xunbaozl.module.imageSelectModule.adapter.ImageGridAdapter;
import com.renlavan.xunbaozl.module.imageSelectModule.bean.Image;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.service.BaseService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public abstract class ImageSelectorFragment extends Fragment implements ISynCallback, IImageSelector{


    /**
     * Values of the EXTRA_SELECT_MODE argument; a missing argument reads as 0, which is single
     * mode.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;




    /**
     * 最大图片选择次数，int类型，默认9
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * 图片选择模式
     */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";


    /**
     * Request code for previewing the whole selection; a RESULT_OK reply ends selection through
     * the host activity.
     */
    public static final int REQUEST_PREVIEW = 101;

    public static final String CROP_IMAGE_KEY = "cropImageKey";
    private static final String TAG = ImageSelectorFragment.class.getSimpleName();


    /**
     * Loader id for a query over every external image, newest first, with no path filter.
     */
    private static final int LOADER_ALL = 0;


    /**
     * Loader id for the query limited to paths containing mPath; this is the one reloadImage
     * starts.
     */
    private static final int LOADER_CATEGORY = 1;


    /**
     * 预览回调
     */
    private static final int REQUEST_SINGLE = 102;
    /**
     * 多图编辑回调
     */
    private static final int REQUEST_IMAGEDEAL = 103;




    /**
     * 图片选择的最大数量
     */
    private int mDefaultCount = 9;
    /**
     * 已经选择的图片数量，计入已选数量
     */
    private int mStartCount = 0;

    /**
     * 最终得到图片集合
     */
    protected ArrayList<String> resultList = new ArrayList<String>();


    /**
     * When true the adapter shows a camera cell at grid position 0, which the click handler treats
     * specially.
     */
    private boolean mIsShowCamera = true;

    /**
     * 最下方 完成按钮
     */
    private LinearLayout ll_commit;
    /**
     * num
     */
    private TextView tv_num;
    /**
     * 完成
     */
    private TextView tv_complete;

    /**
     * 预览
     */
    private Button mPreviewBtn;
    /**
     * 显示图片的grid
     */
    private GridView mGridView;

    /**
     * 回调函数
     */
    private Callback mCallback;

    /**
     * 图片的适配器
     */
    private ImageGridAdapter mImageAdapter;

    /**
     * Obtained in init(); delivers sync events to onSynCalled and is released through
     * unRegistCallback.
     */
    private UIHandler uiHandler;


    /**
     * Read from the host activity's intent, not the arguments; onActivityBackPressed uses them to
     * choose between completing, discarding, or also resetting and returning home.
     */
    protected  String mFrom;
    protected  String mTagName;


    /**
     * Directory set from outside through setLoadPath; reloadImage copies it into mPath, which is
     * what the query and checkIsChildFile read.
     */
    private String loadPath;
    /**
     * 记录加载的路径
     */
    private String mPath;

    /**
     * 加载图片
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column order matters: the rest of the loader refers to columns by index, 0 path, 1 name,
        // 2 date added, 3 size.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ALL) {
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null,
                        null,
                        IMAGE_PROJECTION[2] + " DESC");
            } else if (id == LOADER_CATEGORY) {
                // Without a directory no category loader is created.
                if(mPath == null){
                    return null;
                }
                // LIKE with % on both sides matches mPath anywhere in the path, so subfolders and
                // similar paths also come back; checkIsChildFile narrows the rows afterwards.
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + mPath + "%"},
                        IMAGE_PROJECTION[2] + " DESC");
            }

            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            LogUtils.i(TAG, "onLoadFinished().loader:" + loader + ",data:" + data);
            if (data == null) {
                LogUtils.e(TAG, "data is null.");
                return;
            }
            List<Image> images = new ArrayList<>();

            int count = data.getCount();
            // With zero rows neither setData nor setDefaultSelected runs, so the grid keeps
            // whatever it showed before.
            if (count > 0) {
                data.moveToFirst();
                do {
                    int size = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));//文件大小
                    //判断图片范围  过滤大小过小或过大的图片文件
                    if(size < 5 * 1000 ||size > 5 * 1024 * 1024){
                        // The bounds are 5 * 1000 = 5000 bytes and 5 * 1024 * 1024 = 5,242,880
                        // bytes, so a 4,096-byte file is skipped and a 3 MB one kept; continue in
                        // a do-while jumps to moveToNext, so the cursor still advances.
                        continue;
                    }
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));

                    // Rows whose parent directory is not inside mPath are skipped; when mPath is
                    // null every row is skipped.
                    if(checkIsChildFile(path)){
                        continue;
                    }

                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));//文件名称
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));//添加时间


                    Image image = new Image(path, name, dateTime);
                    images.add(image);
                } while (data.moveToNext());

                // The adapter receives the whole filtered list at once, after the loop.
                mImageAdapter.setData(images);

                // 设置已选的图片
                if (resultList != null && resultList.size() > 0) {
                    // Preselected paths, such as those added by initResultList, are applied to the
                    // freshly loaded images.
                    mImageAdapter.setDefaultSelected(resultList);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     *  判断图片是否不在mPath目录下
     * @param path 图片的路径
     * @return 不在mPath目录下时返回true
     */
    private boolean checkIsChildFile(String path){
        // The parent is everything before the last slash, and the image counts as inside when
        // mPath contains that parent as a substring. With mPath /sdcard/DCIM/Camera,
        // /sdcard/DCIM/Camera/a.jpg (parent /sdcard/DCIM/Camera) and /sdcard/DCIM/b.jpg (parent
        // /sdcard/DCIM) are both kept, while /sdcard/DCIM/Camera/x/c.jpg is dropped. A null path
        // or null mPath gives true.
        boolean result = true;
        if( path != null && mPath != null){

            int lastIndex = path.lastIndexOf("/");
            String parentPath = path.substring(0,lastIndex);
            if(mPath.contains(parentPath)){
                return false;
            }
        }
        return result;
    }

    private void init(){

        // Runs first so a subclass's dependencies, such as its service, exist before
        // initResultList below uses them.
        beforeInit();


        // These three ids must match the ones released in unRegistCallback(); only CHOOSE_PICS_EDIT
        // is acted on in onSynCalled().
        uiHandler=ServiceLocator.GetInstance().getInstance(UIHandler.class);
        uiHandler.registerCallback(this, BaseService.CHOOSE_PICS_EDIT);

        uiHandler.registerCallback(this, BaseService.UPLOAD_IMAGE_MULTISELECT);

        uiHandler.registerCallback(this, BaseService.UPLOAD_IMAGE_SUCCESS);

        try {
            // The host context must implement Callback; otherwise the cast fails and is rethrown
            // with an explanatory message, aborting view setup.
            mCallback = (Callback) getContext();
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
        // Fills resultList before any view reads it, so the counter and preview button below start
        // from the preselected paths.
        initResultList(resultList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_image, container, false);
    }

    @Override
    @SuppressLint("NewApi")
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the fragment returns before init(), so no callbacks are registered and
        // no adapter or listeners are set up.
        if (bundle == null) {
            return;
        }

        mFrom=getActivity().getIntent().getStringExtra("from");
        mTagName=getActivity().getIntent().getStringExtra("tagName");
        // The selection limit defaults to 9 when the argument is absent.
        mDefaultCount = bundle.getInt(EXTRA_SELECT_COUNT, 9);
        this.init();

        // A missing mode reads as 0, MODE_SINGLE.
        final int mode = bundle.getInt(EXTRA_SELECT_MODE);
        mIsShowCamera = bundle.getBoolean("needCamera", true);

        mImageAdapter = new ImageGridAdapter(getActivity(), mIsShowCamera);

        // Selection indicators only appear in multi-select mode.
        mImageAdapter.showSelectIndicator(mode == MODE_MULTI);

        ll_commit = (LinearLayout) view.findViewById(R.id.ll_commit);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_complete = (TextView) view.findViewById(R.id.tv_complete);
        // Must follow init() so the counter reflects any preselected paths.
        setCompleteView();

        ll_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelectorFragment.this.onCompleteClick();
            }
        });

        mPreviewBtn = (Button) view.findViewById(R.id.preview);
        mPreviewBtn.setText(R.string.preview);
        if(resultList != null && resultList.size() > 0){
            mPreviewBtn.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            mPreviewBtn.setTextColor(getResources().getColor(R.color.text_gray));
        }
        mPreviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resultList.size() == 0){
                    ToastUtil.showToast("请选择图片");
                    return;
                }

                // Previews the whole selection from index 0; the RESULT_OK reply is handled in
                // onActivityResult.
                PreviewPicturesActivity.toThisActivity(getActivity(), resultList, PreviewPicturesActivity.PreviewType.EDIT_PREVIEW, 0, REQUEST_PREVIEW);
            }
        });

        mGridView = (GridView) view.findViewById(R.id.grid);
        mGridView.setAdapter(mImageAdapter);
        // The grid's width is only known after layout, so the column size is computed in the first
        // global layout pass.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mGridView.getWidth();
                int space =  getResources().getDimensionPixelOffset(R.dimen.space_size);
                // Three columns share the width minus two gaps: with a 1080 px grid and an 8 px
                // space, (1080 - 16) / 3 = 354 px per cell.
                int columnWidth = (width - (space * 2)) / 3;
                mImageAdapter.setItemSize(columnWidth);

                // The listener removes itself so the size is set once; before Jelly Bean only the
                // older method name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(mImageAdapter.isShowCamera()){
                    // 如果显示照相机，则第一个Grid显示为照相机，处理特殊逻辑
                    if (position == 0) {
                        showCameraAction();
                    }else{
                        // 正常操作
                        Image image = (Image)adapterView.getAdapter().getItem(position);

                        // Only images accepted by ImageUtils.checkImageScale with bounds 0.2 and 5
                        // are selected; others just raise a toast.
                        if(ImageUtils.checkImageScale(image.path,0.2f,5f)) {
                            selectImageFromGrid(image, mode);
                        }else{
                            ToastUtil.showToast("图片比例不合规范！");
                        }
                    }
                }else{
                    // 正常操作
                    Image image = (Image)adapterView.getAdapter().getItem(position);

                    if(ImageUtils.checkImageScale(image.path,0.2f,5f)) {
                        selectImageFromGrid(image, mode);
                    }else{
                        ToastUtil.showToast("图片比例不合规范！");
                    }
                }
            }
        });

        // Subclass hook, called last once the grid and buttons are wired.
        afterInit();
    }
    protected void afterInit(){}
    protected void beforeInit(){}

    private void setCompleteView() {
        // Highlighting and clickability depend on resultList alone, while the counter adds
        // mStartCount: with 2 earlier picks, 1 here and a limit of 9 it reads 3/9.
        if (resultList != null && resultList.size() > 0) {
            tv_num.setBackgroundResource(R.drawable.btn_bg_main_color);
            tv_num.setText(getSelectedSize() + "/" + mDefaultCount);
            tv_complete.setTextColor(getResources().getColor(R.color.main_color));
            ll_commit.setClickable(true);
        } else {
            tv_num.setBackgroundResource(R.drawable.bg_gray_r5);
            tv_num.setText(getSelectedSize() + "/" + mDefaultCount);
            tv_complete.setTextColor(getResources().getColor(R.color.text_gray));
            ll_commit.setClickable(false);
        }
    }

    /**
     * Final, so a completion through it always runs checkLoadSuccessPath before the subclass's
     * onCompleted; with nothing selected in this fragment it does nothing, even if mStartCount is
     * positive.
     */
    public final void onCompleteClick() {
        if (resultList != null && resultList.size() > 0) {
            checkLoadSuccessPath(resultList);
            onCompleted(resultList);
        }
    }

    protected void checkLoadSuccessPath(List<String> results){}
    protected void toggleCropImageVo(String imagePath){};


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the adapter the loader fills already exists.
        reloadImage();
    }

    /**
     * 加载图片时调用
     */
    public void reloadImage() {
        // Nothing is queried unless setLoadPath gave a non-empty directory; restartLoader reruns
        // the query with the new mPath even if the loader already exists.
        if (!StringUtils.isEmpty(loadPath)) {
            mPath = loadPath;
            // 若指定了目录，则默认加载指定目录的图片
            if (getActivity() != null) {
                getActivity().getSupportLoaderManager().restartLoader(LOADER_CATEGORY, null, mLoaderCallback);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PREVIEW:
                if (resultCode == Activity.RESULT_OK) {

                    ((MultiImageSelectorActivity) getActivity()).finishSelect();
                }
                break;
            case REQUEST_SINGLE:
                if (resultCode == Activity.RESULT_OK) {
                    // The single-mode preview returns its path as the first element of the pics
                    // list.
                    Log.i("data", ((ArrayList<String>) data.getStringArrayListExtra("pics")).get(0));
                    if (mCallback != null) {
                        // Single mode reports the image to the host without adding it to
                        // resultList.
                        mCallback.onSingleImageSelected(((ArrayList<String>) data.getStringArrayListExtra("pics")).get(0));
                    }
                }
                break;
            case REQUEST_IMAGEDEAL:
                if(resultCode == Activity.RESULT_OK){
                    // Passes the returned data on to whoever started the host activity, then
                    // closes it.
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            default:
                break;
        }


    }



    /**
     * 显示相机界面
     */
    private void showCameraAction() {
        // The click is recorded before the limit check, so it is recorded even when the camera is
        // then blocked.
        StatisticsApi.clickableApi("allPostClick", 2002);
        // 超过最大数量则返回
        if (getSelectedSize() >= mDefaultCount) {
            String msgLimit = String.format("提示:您最多可选%d张照片!", mDefaultCount);
            ToastUtil.showToast(msgLimit);
            return;
        }
        ViewUtils.openCamera(getActivity());
    }

    /**
     * 选择图片操作
     */
    private void selectImageFromGrid(Image image, int mode) {
        if (image != null) {
            // 多选模式

            if (mode == MODE_MULTI) {
                // Tapping a selected image removes it; tapping an unselected one adds it if the
                // limit allows.
                if (resultList.contains(image.path)) {
                    resultList.remove(image.path);
                    // The counter is refreshed only together with the host notification; when the
                    // last path is removed, the commit area turns gray and stops accepting clicks.
                    if (mCallback != null) {
                        mCallback.onImageUnselected(image.path);
                        tv_num.setText(getSelectedSize() + "/" + mDefaultCount);
                        if (resultList.size() == 0) {
                            tv_num.setBackgroundResource(R.drawable.bg_gray_r5);
                            tv_complete.setTextColor(getResources().getColor(R.color.text_gray));
                            ll_commit.setClickable(false);
                        }
                    }
                } else {
                    // 判断选择数量问题
                    if (getSelectedSize() >= mDefaultCount) {
                        String msgLimit = String.format("提示:您最多可选%1$d张照片!", mDefaultCount);
                        ToastUtil.showToast(msgLimit);
                        return;
                    }

                    resultList.add(image.path);
                    if (mCallback != null) {
                        mCallback.onImageSelected(image.path);

                        if (resultList.size() > 0) {
                            tv_num.setBackgroundResource(R.drawable.btn_bg_main_color);
                            tv_num.setText(getSelectedSize() + "/" + mDefaultCount);
                            tv_complete.setTextColor(getResources().getColor(R.color.main_color));
                            if(!ll_commit.isClickable()) {
                                ll_commit.setClickable(true);
                            }

                        }
                    }

                }
                if(resultList.size() != 0){
                    mPreviewBtn.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    mPreviewBtn.setTextColor(getResources().getColor(R.color.text_gray));
                }
                // 通知界面修改视图
                mImageAdapter.select(image);

                // Subclass hook, reached on both selection and deselection.
                afterSelected(image.path);



                // 单选模式
            } else if (mode == MODE_SINGLE) {
                if (mCallback != null) {
                    // Single mode goes through a preview with REQUEST_SINGLE; the choice is
                    // delivered later in onActivityResult.
                    ArrayList<String> pic = new ArrayList<>();
                    pic.add(image.path);
                    PreviewPicturesActivity.toThisActivity(getActivity(),pic, PreviewPicturesActivity.PreviewType.EDIT_PREVIEW ,0,REQUEST_SINGLE);
                }
            }
        }
    }
    protected void afterSelected(String imagePath){}

    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        switch (ulID){
            case BaseService.CHOOSE_PICS_EDIT:
                // The event's data is the path of the image to toggle.
                String path = (String)param.data;
                changeImageSelected(path);
                break;

        }
    }



    /**
     * Images present in the grid go through selectImageFromGrid in multi mode, which applies the
     * limit and notifies the host; paths not in the grid are toggled in resultList directly, with
     * no limit check, and reported through toggleCropImageVo. setCompleteView then refreshes the
     * counter, since the direct branch changes no views.
     */
    public void changeImageSelected(String path){
        LogUtils.d("ReleaseService",this.toString());
        // 图片被选中
        if(path != null) {
            Image image = mImageAdapter.getImageByPath(path);
            if (image != null) {
                selectImageFromGrid(image, MODE_MULTI);
            } else{
                if(!resultList.contains(path)){
                    resultList.add(path);
                } else{
                    resultList.remove(path);
                }
                toggleCropImageVo(path);
                LogUtils.d("ReleaseService", "rService.toggleCropImageVo(path)");
            }
            setCompleteView();
        }
    }


    public void unRegistCallback() {
        uiHandler.dischargeCallback(this, BaseService.CHOOSE_PICS_EDIT);
        uiHandler.dischargeCallback(this, BaseService.UPLOAD_IMAGE_MULTISELECT);
        uiHandler.dischargeCallback(this, BaseService.UPLOAD_IMAGE_SUCCESS);
    }

    @Override
    public void onDestroy() {
        // Callbacks are released before the superclass teardown, so the UIHandler stops calling
        // this fragment first.
        unRegistCallback();

        super.onDestroy();
    }

    public int getSelectedSize(){
        // Counts this fragment's picks plus those made before it, as given by setStartCount.
        return resultList.size() + mStartCount;
    }

    /**
     * Takes effect when reloadImage runs, which happens in onActivityCreated; a later call needs
     * an explicit reloadImage.
     */
    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    /**
     * Earlier picks count toward the limit and the counter, but are not added to resultList.
     */
    public void setStartCount(int startCount){
        mStartCount = startCount;
    }

    protected void clearTempData(){}
    /**
     * 重置数据
     */
    protected void resetData(){}

    @Override
    public void onActivityBackPressed(){
        LogUtils.i(TAG, "onActivityBackPressed().From:" + mFrom + "TagName:" + mTagName);
        // A non-empty from value turns back into completion, which only proceeds if something is
        // selected here; otherwise temporary data is cleared, and when no tagName is set the data
        // is also reset and MainActivity opened unless it is already the previous activity.
        if(!StringUtils.isEmpty(mFrom)){
            this.onCompleteClick();
        } else {
            clearTempData();
            if(StringUtils.isEmpty(mTagName)) {
                resetData();
                if(!(AppManager.getInstance().getPreActivity() instanceof MainActivity)) {
                    MainActivity.toThisActivity(this.getContext(),false, false);
                }
            }
        };
    }

    /**
     * Implemented by the host activity; init() obtains it by casting the fragment's context.
     */
    public interface Callback {
        /**
         * 摄像头回调
         *
         * @param imageFile 图片文件
         */
        void onCameraShot(File imageFile);

        /**
         * 单选返回结果
         */
        void onSingleImageSelected(String path);

        /**
         * 选择图片回调
         *
         * @param path 图片路径
         */
        void onImageSelected(String path);

        /**
         * 未选中图片回调
         */
        void onImageUnselected(String path);
    }
}
