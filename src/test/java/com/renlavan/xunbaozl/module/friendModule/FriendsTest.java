/*
 * Covers the friends screens that the community tab's add-contact button opens, against a backend
 * whose follow state lasts from one test to the next. The first test calls unfollow for u3 both at
 * its start and at its end, so that relation is cleared either way. rowOf finds the row that holds
 * a user's FocusWidget. The second test registers PhoneBook as the contacts provider before it
 * signs in. The address-book screen therefore reads two fixed contacts and splits them into a
 * registered user to follow and a contact to invite.
 */
package com.renlavan.xunbaozl.module.friendModule;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.ui.FocusWidget;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.friendModule.activity.AddressBookFriendsActivity;
import com.renlavan.xunbaozl.module.friendModule.listactivity.FriendsListActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renlavan.usermodule.AccountTestSupport.shown;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.closeScreens;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.main;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.next;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.settle;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.signIn;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.start;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.texts;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Friends, reached from the community tab's add-friends button: recommended friends (followed
 * ones leave the list) and the phone book matched to users.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendsTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void aFollowedRecommendedFriendLeavesTheList() throws Exception {
        signIn("13800000001"); // 藏友小王 follows 古玩斋 already
        MainActivity main = main();
        // Cleared first, so the run does not depend on whether u3 was left followed.
        unfollow(main, "u3");
        main.findViewById(R.id.ll_dynamic).performClick();
        settle(main, 500);
        main.findViewById(R.id.iv_add_contact).performClick();
        FriendsListActivity friends = next(main, FriendsListActivity.class);
        String shown = waitFor(friends, "玉石轩");
        assertTrue(shown, shown.contains("玉石轩"));
        // Users the signed-in account already follows are not offered as recommendations.
        assertFalse(shown, shown.contains("古玩斋"));

        // rowOf climbs from the name to the row that holds its FocusWidget. Clicking that widget
        // follows the user, and settle waits 1000 before the list is reopened.
        FocusWidget follow = (FocusWidget) shown(rowOf(friends, "玉石轩"), FocusWidget.class);
        follow.performClick();
        settle(friends, 1000);

        // A fresh instance loads the recommendations again, and the user just followed must now be
        // missing. unfollow(u3) then clears the follow relation again.
        FriendsListActivity again = start(FriendsListActivity.class, null);
        assertFalse(texts(again), texts(again).contains("玉石轩"));
        unfollow(again, "u3");
    }

    /**
     * Calls UserApi.focus with false and a listener that ignores the result, so the outcome is
     * never checked. settle then waits 500 before the caller goes on.
     */
    private static void unfollow(android.app.Activity activity, String userId) throws InterruptedException {
        UserApi.focus(activity, userId, false, new HttpListener() {
            @Override
            public void onHttpResult(Object data) {
            }
        }, null);
        settle(activity, 500);
    }

    @Test
    public void thePhoneBookIsSplitIntoUsersToFollowAndContactsToInvite() throws Exception {
        // The provider must be in place under the contacts authority before the address-book
        // screen queries it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        signIn("13800000001");
        MainActivity main = main();
        main.findViewById(R.id.ll_dynamic).performClick();
        settle(main, 500);
        main.findViewById(R.id.iv_add_contact).performClick();
        FriendsListActivity friends = next(main, FriendsListActivity.class);
        friends.findViewById(R.id.ll_add_from_phone).performClick();
        AddressBookFriendsActivity book = next(friends, AddressBookFriendsActivity.class);
        String shown = waitFor(book, "邻居张三");
        // 13800000003 is 玉石轩's number: listed as a user with the book's name; the other is invited
        assertTrue(shown, shown.contains("玉石轩") && shown.contains("手机联系人:杭州老李"));
        assertTrue(shown, shown.contains("邻居张三") && shown.contains("13912345678"));
    }

    /** The row showing the text: users another test registered may be listed first. */
    private static View rowOf(android.app.Activity activity, String text) {
        // Takes the first view that shows the text, then climbs parents until one contains a
        // FocusWidget. found.get(0) throws if no view shows the text.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (shown(row, FocusWidget.class) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The device's phone book: two contacts. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor is built from the caller's projection, so its columns match whatever the
            // screen asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The check is a prefix match, so the phone-data URI and any path under it get the two
            // rows. Every other URI gets an empty cursor with the same columns.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                add(cursor, projection, "杭州老李", "13800000003");
                add(cursor, projection, "邻居张三", "13912345678");
            }
            return cursor;
        }

        private static void add(MatrixCursor cursor, String[] projection, String name, String number) {
            // Columns other than name and number stay null. For example, the projection {NUMBER,
            // DISPLAY_NAME} gives the row {"13912345678", "邻居张三"}.
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[i])) {
                    row[i] = name;
                } else if (ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i])) {
                    row[i] = number;
                }
            }
            cursor.addRow(row);
        }

        /**
         * The remaining operations report no type, insert nothing, and report zero rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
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
