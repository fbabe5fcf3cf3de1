package com.renlavan.xunbaozl.module;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import com.renlavan.searchmodule.activity.SearchActivity;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.UploadService;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the posts tests need of the device beside AccountTestSupport's steps: wifi, the upload
 * service bound as the system binds it, photos in the phone's gallery (MediaStore), and a post's
 * page and data.
 */
public final class PostsTestSupport {

    public static final String THIRD_PHONE = "13800000003";

    private PostsTestSupport() {
    }

    /** Taps away the guides laid over the screen the first time (the photos come in after it). */
    public static void tapGuides(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i > 0; i--) {
            View guide = content.getChildAt(i);
            if (guide instanceof ImageView && guide.getVisibility() == View.VISIBLE) {
                guide.performClick();
            }
        }
        AccountTestSupport.settle();
    }

    /** The post's page, opened as the app's lists open it, once its fragment shows. */
    public static PostDetailActivity openPost(String postId) {
        IntentManager.toPostDetailActivity(Robolectric.buildActivity(Activity.class).setup().get(), postId);
        PostDetailActivity detail = AccountTestSupport.start(PostDetailActivity.class,
                AccountTestSupport.started(PostDetailActivity.class));
        AccountTestSupport.waitFor(() -> detail.detailFragment != null && detail.detailFragment.getView() != null);
        AccountTestSupport.settle();
        return detail;
    }

    /** Taps the view as a finger would: it must be shown, with a size. */
    public static void tap(View view) {
        assertTrue(view + " is not on screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Taps the row of the list (a grid too) at that position, which must be on screen. */
    public static void tapRow(AbsListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not on screen", row != null && row.isShown() && row.getHeight() > 0);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** The goods page of that title, found as a user finds it: the home's search bar, the keyword, the result's picture. */
    public static PostDetailActivity searchGoods(MainActivity main, String title) throws InterruptedException {
        BrowseTestSupport.waitFor(main, "今日必读");
        tap(main.findViewById(R.id.ll_entry));
        SearchActivity search = BrowseTestSupport.next(main, SearchActivity.class);
        EditText field = search.findViewById(R.id.etSearch);
        field.setText(title);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SearchResultActivity result = BrowseTestSupport.next(search, SearchResultActivity.class);
        BrowseTestSupport.waitFor(result, title);
        View goods = (View) BrowseTestSupport.find(result.findViewById(R.id.fl_content), title).getParent();
        tap(goods.findViewById(R.id.iv_main1));
        PostDetailActivity page = BrowseTestSupport.next(result, PostDetailActivity.class);
        BrowseTestSupport.waitFor(page, "继续拖动，查看图文详情");
        return page;
    }

    /** The post as the stand-in now gives it (a fresh detail request). */
    public static PostVO fetchPost(String postId) {
        PostVO[] got = new PostVO[1];
        RenlaVanApi.requestPostDetail(postId, new AutoParserHttpResponseListener<PostVO>() {
            @Override
            public void onSuccess(PostVO postVO) {
                got[0] = postVO;
            }
        });
        AccountTestSupport.waitFor(() -> got[0] != null);
        return got[0];
    }

    /** The phone is on wifi: the app uploads photos in the background only then. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** bindService(UploadService) connects to the app's own UploadService. */
    public static void bindUploadService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UploadService.class),
                new ComponentName(app, UploadService.class), Robolectric.setupService(UploadService.class).onBind(null));
    }

    /** Writes camera photos (noisy JPEGs, so they pass the picker's size filter) and lists them in the gallery. */
    public static List<File> takePhotos(int count) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        Random random = new Random(count);
        for (int i = 0; i < count; i++) {
            Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    b.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
                }
            }
            File f = new File(dir, "IMG_" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            files.add(f);
        }
        Gallery.files = files;
        Robolectric.setupContentProvider(Gallery.class, "media");
        // a new gallery: the albums the pickers keep for the app's run are read again
        DataLocator.GetInstance().teardown(R.string.data_image_album);
        return files;
    }

    /** The phone's MediaStore images: the photos of takePhotos. */
    public static class Gallery extends ContentProvider {
        static List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                File f = files.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_data": row[c] = f.getAbsolutePath(); break;
                        case "_size": row[c] = f.length(); break;
                        case "_display_name": row[c] = f.getName(); break;
                        case "date_added": row[c] = f.lastModified() / 1000; break;
                        case "_id": row[c] = i + 1; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
