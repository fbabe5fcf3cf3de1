/*
 * Drives the tag detail page in Robolectric from the signed-in home screen. Each test opens a tag
 * through the BrowseTestSupport helpers: sign in, get the main screen, wait for text, tap it, pick
 * up the started activity and let requests settle. The tests then change server data (a follow, a
 * like, a new post) and check what the page shows. They share the seeded backend with other tests,
 * so each `finally` block undoes its change. `cell`, `likeOf` and `likeCount` find a post by its
 * title and climb to the grid cell that holds its like button.
 */
package com.renlavan.xunbaozl.module.tagModule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.PostsTestSupport;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.google.gson.JsonParser;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static com.renlavan.xunbaozl.module.BrowseTestSupport.closeScreens;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.find;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.main;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.next;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.settle;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.signIn;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.start;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.texts;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tag page, from a home card: its header and post grid; following the tag and liking a post
 * are stored and show on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TagDetailTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        // Closes the screens opened through BrowseTestSupport, so no activity carries over into
        // the next test.
        closeScreens();
    }

    @Test
    public void followingTheTagAndLikingAPostShowOnTheNextVisit() throws Exception {
        signIn("13800000003"); // 玉石轩 follows the jade tag, not the porcelain one
        MainActivity main = main();
        waitFor(main, "青花瓷专题");
        // `find` returns the view showing the card's text, which need not be clickable itself, so
        // the click goes to its nearest clickable ancestor.
        parentClickable(find(main.findViewById(R.id.list_home), "青花瓷专题")).performClick();
        // Picks up the TagDetailActivity that the card tap asked main to start.
        TagDetailActivity tag = next(main, TagDetailActivity.class);
        // `waitFor` returns the page text once the tag's description is shown, so the asserts
        // below can check it.
        String shown = waitFor(tag, "历代瓷器交流");
        assertTrue(shown, shown.contains("瓷器\n历代瓷器交流\n3\n2\n1\n")); // posts, members, praises
        assertTrue(shown, shown.contains("清中期粉彩盘") && shown.contains("家传青花小碗"));

        // The same toggle is clicked again in `finally` to unfollow, so one click here follows the
        // tag.
        tag.findViewById(R.id.iv_subscript).performClick();
        likeOf(tag, "清中期粉彩盘").performClick();
        // Lets the follow and like requests finish before the page is opened again; otherwise the
        // new page could load the old counts.
        settle(tag, 1000);
        try {
            // Starting a fresh activity from the same intent makes the page load from the server
            // again, so only stored changes can show.
            TagDetailActivity again = start(TagDetailActivity.class, tag.getIntent());
            waitFor(again, "历代瓷器交流");
            assertEquals("3", ((TextView) again.findViewById(R.id.tv_joinCount)).getText().toString());
            assertEquals("2", ((TextView) again.findViewById(R.id.tv_praiseCount)).getText().toString());
            // The liked post's own count, read from its grid cell, rises to 1.
            assertEquals("1", likeCount(again, "清中期粉彩盘"));
        } finally {
            // back as seeded for the other tests: unfollow and unlike
            tag.findViewById(R.id.iv_subscript).performClick();
            // `p2` is the post liked above, and `false` takes the like back; the result is not
            // needed.
            UserApi.supportPost(tag, "p2", 1, false, new HttpListener() {
                @Override
                public void onHttpResult(Object data) {
                }
            });
            // Waits for the unfollow and unlike to reach the server before tearDown closes the
            // screens.
            settle(tag, 1000);
        }
    }

    /** 玉石轩 opens the porcelain tag from home and shows its posts as a list. */
    private static TagDetailActivity porcelainTagAsList() throws Exception {
        // Same path into the page as the first test.
        signIn("13800000003");
        MainActivity main = main();
        waitFor(main, "青花瓷专题");
        parentClickable(find(main.findViewById(R.id.list_home), "青花瓷专题")).performClick();
        TagDetailActivity tag = next(main, TagDetailActivity.class);
        waitFor(tag, "历代瓷器交流");
        // Switches the post grid to the list layout that the next two tests inspect.
        PostsTestSupport.tap(tag.findViewById(R.id.iv_list_show));
        settle(tag, 500);
        return tag;
    }

    /**
     * A second page of the tag, opened from a post's tag label and closed again, leaves the first
     * page's likes working: a like there counts one more and the like button stays away.
     */
    @Test
    public void aLikeCountsOnAfterASecondTagPageWasClosed() throws Exception {
        TagDetailActivity tag = porcelainTagAsList();
        ListView list = tag.findViewById(R.id.prlv_list_main);
        // `find` returns the author's label, which lies inside the row.
        View row = find(list, "古玩斋"); // the row of 清中期粉彩盘
        // Climbs until the view is a direct child of the list, which is the whole row; the row's
        // tag label is searched inside it.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // Tapping the row's tag label opens a second page for the same tag.
        PostsTestSupport.tap(find(row, "瓷器"));
        // `setup()` runs create, start and resume for the page that the tap asked to start.
        ActivityController<TagDetailActivity> second = Robolectric.buildActivity(TagDetailActivity.class,
                shadowOf(tag).getNextStartedActivity()).setup();
        waitFor(second.get(), "历代瓷器交流");
        second.get().onBackPressed();
        assertTrue(second.get().isFinishing());
        // Robolectric does not end the activity by itself after back, so the rest of its
        // lifecycle, down to destroy, is run by hand; the first page must still work after that.
        second.pause().stop().destroy();

        // Back to the grid, where `cell` finds the post by climbing to a view holding `iv_praise`.
        PostsTestSupport.tap(tag.findViewById(R.id.iv_grid_show));
        settle(tag, 500);
        try {
            likeOf(tag, "清中期粉彩盘").performClick();
            settle(tag, 1000);
            assertEquals("1", likeCount(tag, "清中期粉彩盘"));
            // After a like the button is hidden, so a second like cannot be tapped.
            assertFalse(likeOf(tag, "清中期粉彩盘").isShown());
        } finally {
            // Undoes the like on `p2` so other tests see the seeded count.
            UserApi.supportPost(tag, "p2", 1, false, new HttpListener() {
                @Override
                public void onHttpResult(Object data) {
                }
            });
            settle(tag, 1000);
        }
    }

    /**
     * In the list view, a post newer than the shown ones moves them down a row when 最新 is tapped:
     * each row's comment button then opens the post that row shows.
     */
    @Test
    public void aRowRefreshedWithANewerPostOpensThatPostsComments() throws Exception {
        TagDetailActivity tag = porcelainTagAsList();

        // meanwhile 藏友小王 posts on the tag
        String buyer = signIn("13800000001").getId();
        HashMap<String, Object> form = new HashMap<>();
        form.put("title", "新收的青花罐");
        form.put("tags[0]", "瓷器");
        // A one-element array, because the anonymous handler can only write to a final local.
        String[] id = new String[1];
        HttpUtils.post(UrlConstant.RELEASE, form, new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                id[0] = new JsonParser().parse(data).getAsJsonObject().get("id").getAsString();
            }
        });
        // Blocks until `onSuccess` has stored the new post's id.
        AccountTestSupport.waitFor(() -> id[0] != null);
        // Signs back in as the account viewing the page.
        signIn("13800000003");
        try {
            // Taps 最新 (newest); the new post should now head the list and push the older rows
            // down.
            PostsTestSupport.tap(tag.findViewById(R.id.ll_new));
            ListView list = tag.findViewById(R.id.prlv_list_main);
            waitFor(tag, "藏友小王");
            View row = find(list, "藏友小王");
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            // The row is found by the new author's name, so its comment button must carry the
            // newest post rather than the one the row showed before.
            PostsTestSupport.tap(row.findViewById(R.id.ll_comment));
            // The activity started by that tap must be given the new post's id as `babyId`.
            assertEquals(id[0], shadowOf(tag).getNextStartedActivity().getStringExtra("babyId"));
        } finally {
            // Deletes the post as its author and blocks until the call returns, so later tests see
            // only the seeded posts.
            RetrofitHelper.getApi().deletePost(id[0], buyer).toBlocking().first();
        }
    }

    /** The like button of the grid cell showing this title. */
    private static View likeOf(TagDetailActivity tag, String title) {
        return cell(tag, title).findViewById(R.id.iv_praise);
    }

    private static String likeCount(TagDetailActivity tag, String title) {
        return ((TextView) cell(tag, title).findViewById(R.id.tv_like)).getText().toString();
    }

    private static View cell(TagDetailActivity tag, String title) {
        // Searches the whole window, so the title can be anywhere on the page.
        View view = find(tag.getWindow().getDecorView(), title);
        // Fails with the title as the message when no view shows it.
        assertNotNull(title, view);
        // `findViewById` also searches a view's children, so the loop stops at the first ancestor
        // that contains a like button; that ancestor is taken as the post's cell.
        while (view.findViewById(R.id.iv_praise) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View parentClickable(View view) {
        // Walks up from a non-clickable text view to the ancestor that handles clicks.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
