/*
 * Builds a list of device contacts from the phone address book and the SIM card, sends their
 * numbers to the server, and splits the reply into registered users and contacts still to invite.
 * If no contacts are loaded yet, requestData posts a shared runnable to the logic handler. That
 * runnable reads the contacts and then calls back into requestData. The reply gives registered
 * users whose phone field is an index into allContacts, plus filter indexes. After sorting,
 * setContacts and searchContactName use those filters to leave the matching entries out of
 * contacts. A count of friends added since the last reply is kept in shared preferences.
 */
package com.renlavan.twbase.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.Contact;
import com.renlavan.twbase.bean.LoadUsers;
import com.renlavan.twbase.bean.User;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.PhoneUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadUsersService extends BaseService<LoadUsers> {

    private static final String TAG = "LoadUsersService";
    /**
     * The column order here fixes the cursor indexes below: the name is at 0 and the number is at
     * 1.
     */
    private static final String[] PHONES_PROJECTION = new String[] {
        Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID };

    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;

    private Context mContext;
    /**
     * allContacts holds every contact read from the device, in load order, and the server's
     * filters and user phone indexes refer to its positions. contacts is the displayed subset
     * after filtering or searching.
     */
    private List<Contact> allContacts = null;
    private List<Contact> contacts = null;
    /**
     * Indexes into allContacts to exclude from contacts. They are sorted after each reply so that
     * the binary search and the step-by-step walk in setContacts work. The array is empty until
     * the first reply.
     */
    private int[] filters = null;
    private List<User> users = null;
    private int lastCount;
    private int newFriendsCount;
    /**
     * A single shared runnable, so its needRequest flag is reused across posts.
     */
    private ContactsRunnable mContactsRunnable = new ContactsRunnable();

    public LoadUsersService() {
        super();
        type = new TypeToken<LoadUsers>() {}.getType();
        init();
    }

    private void init() {
        mContext = RenlaVanApplication.getInstance();
        filters = new int[0];
        users = new ArrayList<User>();
        contacts = new ArrayList<Contact>();
        allContacts = new ArrayList<Contact>();
    }

    /**
     * 获取手机通讯录联系人，请求接口
     * @param request
     */
    private void initData(boolean request) {
        // Both lists are rebuilt from scratch, with phone entries first and SIM entries after.
        // contacts starts as a full copy until filters are applied.
        contacts.clear();
        allContacts.clear();
        getPhoneContacts();
        getSIMContacts();
        contacts.addAll(allContacts);
        // When no contacts were read, no request is sent. This is what stops requestData from
        // posting the runnable again endlessly.
        if (request && allContacts.size() > 0) {
            requestData();
        }
    }

    /**
     * 请求已注册用户列表
     */
    public void requestData() {
        // Contact reading runs on the logic handler, and that pass calls back here once it has
        // found any numbers.
        if (allContacts == null || allContacts.size() == 0) {
            LogUtils.d("loadUsers", "未获取到手机联系人信息");
            // 先读取联系人，读取完成后再请求
            mContactsRunnable.setNeedRequest(true);
            HandlerUtils.getLogicHandler().post(mContactsRunnable);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("phones", getPhoneNum());
            RenlaVanApi.loadUsers(getPhoneNum(), new AutoParserHttpResponseListener<LoadUsers>() {
                @Override
                public void onSuccess(LoadUsers loadUsers) {
                    if (loadUsers != null) {
                        // Sorting is required: setContacts walks filters in step with allContacts,
                        // and searchContactName binary-searches them.
                        filters = loadUsers.getFilters();
                        Arrays.sort(filters);
                        // 处理好友新增的个数
                        saveFriendSize(loadUsers.getUsers());
                        // 处理已经注册的联系人
                        setUsers(loadUsers.getUsers());
                        // 设置通讯录联系人
                        setContacts();
                        // The UI is notified through the UI handler with the address-book code
                        // once both lists are rebuilt.
                        uiHandler.postCallback(CommonMessageCode.UI_ADDRESS_BOOK, null);
                    }
                }

            });
        }

    }

    private class ContactsRunnable implements Runnable {
        private boolean needRequest = false;
        @Override
        public void run() {
            // The flag is cleared after use, so a later plain post only reloads contacts and sends
            // no request.
            initData(needRequest);
            needRequest = false;
        }

        public void setNeedRequest(boolean needRequest) {
            this.needRequest = needRequest;
        }
    }

    private void saveFriendSize(List<User> users) {
        int size = 0;
        if (users != null) {
            size = users.size();
        }
        LogUtils.d(TAG, "user size:" + size);
        // Example: a stored count of 3 with 5 users now gives 2 new friends and stores 5. If the
        // list shrinks to 2, the new count is 0 and 2 is stored, so the next growth is measured
        // from 2.
        lastCount = SharePerferenceHelper.getInt("friends_count");
        setNewFriendsCount(size > lastCount ? size - lastCount : 0);
        SharePerferenceHelper.saveInt("friends_count", size);
    }

    public void setNewFriendsCount(int count) {
        this.newFriendsCount = count;
    }

    public int getNewFriendsCount() {
        return newFriendsCount;
    }

    private String getPhoneNum() {
        StringBuffer sb = new StringBuffer();
        String pnumbers = "";
        if (allContacts == null || allContacts.size() == 0)
            return "";
        int i = 0;
        // Joins the numbers with commas and no trailing comma. Three contacts A, B and C give
        // "A,B,C", and a single contact gives just its number.
        while (i < allContacts.size() - 1) {
            sb.append(allContacts.get(i).getPhone());
            sb.append(',');
            i++;
        }
        sb.append(allContacts.get(i).getPhone());
        pnumbers = sb.toString();
        return pnumbers;
    }

    /**
     * 获取通讯录联系人列表
     * 
     * @return
     */
    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * 获取已注册的联系人
     * 
     * @return
     */
    public List<User> getUsers() {
        return users;
    }

    /**
     * 获取已注册的用户信息
     * 
     * @param id
     * @return
     */
    public User getUser(String id) {
        // Linear search by user id. Returns null when no registered user matches.
        List<User> _users = getUsers();
        User user = null;
        for (User u : _users) {
            if (u.getUserId().equals(id)) {
                user = u;
                break;
            }
        }
        return user;
    }

    public boolean searchContactName(String name) {
        // An empty query returns false and leaves contacts untouched. Otherwise contacts is
        // replaced by the matches, which may be none.
        if (StringUtils.isEmpty(name) || allContacts == null) {
            return false;
        }
        List<Contact> tempCantacts = new ArrayList<Contact>();
        for (int i = 0; i < allContacts.size(); i ++) {
            String uname = allContacts.get(i).getName();
            // Matching is a plain substring test on the name. Filtered indexes are skipped with a
            // binary search, which relies on filters being sorted.
            if (uname != null && uname.contains(name)) {
                if (filters != null) {
                    if (Arrays.binarySearch(filters, i) < 0) {
                        tempCantacts.add(allContacts.get(i)); // 不在过滤列表的情况,加入表中
                    }
                } else {
                    tempCantacts.add(allContacts.get(i)); // 不在过滤列表的情况,加入表中
                }
            }
        }
        contacts.clear();
        contacts.addAll(tempCantacts);
        return true;
    }

    /**
     * 设置已经注册的用户
     * 
     * @param users
     */
    private void setUsers(List<User> users) {
        this.users.clear();
        // this.users is cleared first, so an empty reply leaves no registered users.
        if (users == null || users.size() == 0)
            return;
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            if (user == null) continue;
            // 设置分组标题
            user.setHeader("已加入寻玉");
            // 查询对应的匹配名字
            int index = user.getPhone();
            if (index < allContacts.size()) {
                String name = allContacts.get(index).getName();
                if (!StringUtils.isEmpty(name)) {
                    // A blank local name is replaced by the anonymous label.
                    users.get(i).setContactName(name);
                } else {
                    users.get(i).setContactName("匿名");
                }
            }
        }
        this.users.addAll(users);
        LogUtils.d(TAG, "user size:" + this.users.size() +  "list:" + users.size());
    }

    /**
     * 设置通讯录联系人
     */
    public void setContacts() {
        // 过滤掉重复的记录
        if (filters != null) {
            List<Contact> tempContacts = new ArrayList<Contact>();
            int count = 0;
            // Walks allContacts and the sorted filters together. Example: filters [1,3] over five
            // contacts keeps indexes 0, 2 and 4, and every index after the last filter is kept.
            for (int i = 0; i < allContacts.size(); i++) {
                if (count < filters.length) {
                    if (i != filters[count]) {
                        tempContacts.add(allContacts.get(i)); // 不在过滤列表的情况,加入表中
                    } else {
                        count++;
                    }

                } else {
                    tempContacts.add(allContacts.get(i));
                }
            }
            contacts.clear();
            if (tempContacts != null && tempContacts.size() > 0) {
                contacts.addAll(tempContacts);
            }
        } else {
            contacts.clear();
            contacts.addAll(allContacts);
        }
    }

    /**
     * 得到手机通讯录联系人信息
     */
    private void getPhoneContacts() {
        ContentResolver resolver = null;
        try {
            resolver = mContext.getContentResolver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resolver != null) {
            // 获取手机联系人
            Cursor phoneCursor = null;
            try {
                // A query failure is printed and leaves the cursor null, so no phone contacts are
                // added.
                phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    // 得到手机号码
                    String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                    // A number that formats to empty is skipped, so that entry never gets an index
                    // in allContacts.
                    phoneNumber = PhoneUtils.formatPhone(phoneNumber);
                    if (StringUtils.isEmpty(phoneNumber))
                        continue;
                    // 得到联系人名称
                    String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    Contact contact = new Contact();
                    contact.setName(contactName);
                    contact.setPhone(phoneNumber);
                    contact.setHeader("邀请加入寻玉");
                    allContacts.add(contact);
                }
                phoneCursor.close();
            }
        }
    }

    /**
     * 得到手机SIM卡联系人人信息
     */
    private void getSIMContacts() {
        ContentResolver resolver = null;
        try {
            resolver = mContext.getContentResolver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resolver != null) {
            try {
                // 获取SIM卡联系人
                Uri simUri = Uri.parse("content://icc/adn");
                Cursor phoneCursor = resolver.query(simUri, PHONES_PROJECTION, null, null, null);
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        // 得到手机号码
                        String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                        phoneNumber = PhoneUtils.formatPhone(phoneNumber);
                        if (TextUtils.isEmpty(phoneNumber))
                            continue;
                        // 得到联系人名称
                        String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                        Contact contact = new Contact();
                        contact.setName(contactName);
                        contact.setPhone(phoneNumber);
                        contact.setHeader("邀请加入寻玉");
                        // SIM entries are added only when allContacts holds no equal contact, as
                        // decided by Contact's equals. Phone entries are added without this check.
                        if (!allContacts.contains(contact)) {
                            allContacts.add(contact);
                        }
                    }
                    phoneCursor.close();
                }
            } catch (Exception e) {
                Log.e("loadUsers", "读取SIM卡失败");
                e.printStackTrace();
            }
        }
    }
}
