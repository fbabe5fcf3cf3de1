/*
 * Comment input bar that tracks @user mentions, #tag references and a reply target as segments
 * alongside the raw text, and serializes them on send. responseList holds ResponseText segments in
 * text order. appendAtUserNick and appendAtTag append text and a segment. onClick(PostReplyVO)
 * enters reply mode with a type-2 entry at index 0, which isResponse makes the scanning loops
 * skip. The TextWatcher callbacks drop or delete segments the user edits, and a typed lone @ or #
 * opens a picker Activity instead. On send, addAllNormalText fills the gaps with plain-text
 * segments, requestAddReply hands the serialized list and the raw text to the listeners, and the
 * state is reset.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.listener.OnItemClickListener;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.postDetailModule.activity.AtTagActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.AtUserActivity;

import java.util.ArrayList;
import java.util.List;

public class ResponseEditText extends LinearLayout implements View.OnClickListener, TextWatcher,
        OnItemClickListener {
    private static final String USER_PREFIX = "@";
    private static final String TAG_PREFIX = "#";
    private MultiCommentButton mbButton;
    /**
     * When true, responseList.get(0) is the reply target, whose name is not in the text, so every
     * loop over segments starts at 1.
     */
    private boolean isResponse; //是不是回复
    private Button bt_send;
    private EditText et_comment;
    private LayoutInflater inflater;
    private ImageView iv_atuser;
    private ImageView iv_attag;
    /**
     * Segments are kept in the order their text appears. getResponseTextByStartPosition relies on
     * this to stop early, and addAllNormalText relies on it to search forward.
     */
    private List<ResponseText> responseList;
    private OnSendClickListener onSendListener;
    private OnSendJustContentListener onSendJustContentListener;
    /**
     * Passed to every StatisticsApi.action call; nothing shown reassigns it.
     */
    private String likeStatus = "1";
    /**
     * Default hint, kept so clearReponseEdit can restore it after reply mode replaces it.
     */
    private String hint;

    
    
    public void hideTagButton(){
        iv_attag.setVisibility(View.GONE);
    }
    
    public EditText getEt_comment() {
        return et_comment;
    }

    public ResponseEditText(Context context) {
        super(context);
        init();
    }

    public ResponseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResponseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        responseList = new ArrayList<ResponseText>();
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.ll_editor_bar, this);
        bt_send = (Button)findViewById(R.id.bt_send);
        et_comment = (EditText)findViewById(R.id.et_comment);
        iv_atuser = (ImageView)findViewById(R.id.iv_atuser);
        iv_attag = (ImageView)findViewById(R.id.iv_attag);
        iv_atuser.setOnClickListener(this);
        iv_attag.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        et_comment.addTextChangedListener(this);
        // 添加# @ 小提示
        String randomTip = SharePerferenceHelper.getRandomTip();
        // Falls back to a fixed hint when no stored tip exists; an empty tip leaves the layout's
        // hint unchanged.
        if (randomTip == null) {
            hint = "\u8bc4\u8bba";
        } else {
            hint = randomTip;
        }
        if (!StringUtils.isEmpty(hint)) {
            et_comment.setHint(hint);
        }
        et_comment.requestFocus();
    }

    public void toggleVisible() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setMultiButton(MultiCommentButton mbButton) {
        this.mbButton = mbButton;
    }

    public void setOnSendListener(OnSendClickListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void setOnSendJustContentListener(OnSendJustContentListener onSendJustContentListener) {
        this.onSendJustContentListener = onSendJustContentListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                onSendClick();
                break;
            case R.id.iv_attag:
                StatisticsApi.clickableApi("commentClick", 2001);
                // Nothing opens unless the user is logged in.
                if(UserUtils.checkUserLogin(getContext())){
                    // Request codes AT_TAG and AT_USER must match what the hosting
                    // Activity handles. The context must be an Activity or this cast fails.
                    AtTagActivity.toThisActivityForResult((Activity)getContext(), Constant.AT_TAG);
                    SharePerferenceHelper.removeTip(2);
                }

                break;
            case R.id.iv_atuser:
                StatisticsApi.clickableApi("commentClick", 2000);
                 if(UserUtils.checkUserLogin(getContext())){
                     AtUserActivity.toThisActivity((Activity)getContext(),0,null,Constant.AT_USER);
                      SharePerferenceHelper.removeTip(1);
                 }
                break;
            default:
                break;
        }
    }

    private void onSendClick() {
        if(!UserUtils.checkUserLogin(getContext())){
            return ;
        }
        // Length is measured after trimming, so whitespace-only input counts as empty. The 300
        // limit also applies to the trimmed text, and both checks run before the network check.
        int len = et_comment.getText().toString().trim().length();
        if (len <= 0) {
            ToastUtil.showToast("\u4eb2\uff0c\u8bf4\u70b9\u4ec0\u4e48\u5427\uff01");
            return;
        } else if (len > 300) {
            ToastUtil.showToast("\u8bc4\u8bba\u5b57\u6570\u592a\u591a\u4e86\u54e6");
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showToast("\u624b\u673a\u7f51\u7edc\u4e0d\u4f73\uff0c\u8bf7\u68c0\u67e5\u540e\u5c1d\u8bd5");
            return;
        }
        // 提交评论内容
        addAllNormalText();
        // Order matters: gaps must be filled before serializing, and both steps read et_comment,
        // so the text is cleared only afterwards.
        requestAddReply();
        responseList.clear();
        et_comment.setText("");
        // Clearing the hint and isResponse leaves reply mode; the default hint is not restored
        // here.
        et_comment.setHint("");
        isResponse = false;

        // 隐藏键盘方法
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);

    }

    private void requestAddReply() {
        if (onSendListener != null && responseList != null) {
            // Each segment is reported to statistics. Mention and tag names lose their first
            // character, the @ or # prefix, in place, so "@Tom " is sent as "Tom " with its
            // trailing space kept.
            for(ResponseText rText: responseList){
                mtaAction(rText.type);
                if(rText.type == 3){
                    rText.name = rText.name.substring(1);
                }else if(rText.type == 4){
                    rText.name = rText.name.substring(1);
                }
            }
            //增加评论统计
            StatisticsApi.action("3", likeStatus);
            // The list's toString gives a bracketed, comma-separated run of each segment's
            // toString. Statistics are recorded only when this listener is set.
            onSendListener.onSend(responseList.toString());
        }
        if (onSendJustContentListener != null) {
            // Receives the full raw text, independent of the segment listener; both may fire on
            // one send.
            onSendJustContentListener.onSend(et_comment.getText().toString());
        }
        
    }

    /**
     * 在没有点击@,#按钮的情况下添加所有的普通文本
     */
    private void addAllNormalText() {
        // j marks the end of the previous segment. The text between j and each segment's next
        // occurrence at or after j is inserted before it as type 1; a segment not found is
        // skipped. Example: "hi @Tom bye" with ["@Tom "] becomes ["hi ", "@Tom ", "bye"].
        int j = 0;
        StringBuilder sb = new StringBuilder(et_comment.getText());
        // In reply mode the type-2 entry is skipped because its name never appears in the text.
        int i = isResponse ? 1 : 0;
        for (; i < responseList.size(); i++) {
            String name = responseList.get(i).name;
            int endIndex = sb.indexOf(name, j);
            if (endIndex == -1) {
                continue;
            }
            if (endIndex != -1 && j != endIndex && endIndex > j) {
                String normalText = sb.substring(j, endIndex);
                ResponseText r = new ResponseText();
                r.type = 1;
                r.value = normalText;
                r.name = normalText;
                // The new gap segment takes index i, and the i++ below moves back onto the matched
                // segment, so the loop's own increment reaches the next original one.
                responseList.add(i, r);
                i++;
            }
            j = endIndex + name.length();
        }
        // Text after the last matched segment becomes a final plain segment. If nothing matched, j
        // is 0 and the whole text becomes one segment.
        if (sb.length() > j) {
            String normalText = sb.substring(j);
            ResponseText r = new ResponseText();
            r.type = 1;
            r.value = normalText;
            r.name = normalText;
            responseList.add(r);
        }
    }

    public String getText() {
        return et_comment != null ? et_comment.getText().toString() : null;
    }

    public void appendAtUserNick(String nick, String userId) {
        // A user already present as a type-3 segment with the same id is not appended again.
        if (hasUser(userId) || et_comment == null)
            return;
        Editable comment = et_comment.getText();
        StringBuilder sb = new StringBuilder();
        // The trailing space is part of the segment name, so later searches match the mention
        // together with its space.
        sb.append(USER_PREFIX).append(nick).append(" ");
        comment.append(sb);
        addReponseText(sb.toString(), userId, 3);
    }
    
    private boolean hasUser(String userId) {
        for (ResponseText r : responseList) {
            if (r.type == 3 && r.value != null && r.value.equals(userId))
                return true;
        }
        return false;
    }

    public void appendAtTag(String tagName, String tagId) {
        if (hasTag(tagId) || et_comment == null)
            return;
        Editable comment = et_comment.getText();
        StringBuilder sb = new StringBuilder();
        // Same shape as a mention but with the # prefix and type 4; duplicates are detected by tag
        // id in hasTag.
        sb.append(TAG_PREFIX).append(tagName).append(" ");
        comment.append(sb);
        addReponseText(sb.toString(), tagId, 4);
    }
    
    private boolean hasTag(String tagId) {
        for (ResponseText r : responseList) {
            if (r.type == 4 && r.value != null && r.value.equals(tagId))
                return true;
        }
        return false;
    }

    /**
     * name is the text as it appears in the field and is used to locate the segment; value is the
     * id, or the text itself for plain segments.
     */
    class ResponseText {
        public String name;
        public String value;
        public int type; //1:普通文本，2： reponseUser 3: user 4: tag

        /**
         * Output looks like {"type":3,"value":"id",name:"name"}, with quotes and backslashes in
         * value and name escaped.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{")
                    .append("\"type\":")
                    .append(type)
                    .append(",")
                    .append("\"value\":\"")
                    .append(escape(value))
                    .append("\",")
                    .append("name:\"")
                    .append(escape(name))
                    .append("\"}");
            return sb.toString();
        }

        private String escape(String s) {
            // Backslashes are doubled before quotes are escaped, so the backslashes added for
            // quotes are not doubled again. A null passes through and StringBuilder appends it as
            // the text null.
            return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
        }
    }

    /**
     * Always appends at the end, so callers must add segments in the same order their text
     * appears.
     */
    public void addReponseText(String name, String value, int type) {
        ResponseText r = new ResponseText();
        r.name = name;
        r.value = value;
        r.type = type;
        responseList.add(r);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A single character removed inside a tracked mention or tag deletes the whole segment
        // text from the field. Only mention and tag entries are then dropped from the list.
        if (after == 0 && count == 1) { //退格键
            ResponseText r = getResponseTextByStartPosition(start);
            if (r != null && (r.type == 3 || r.type == 4)) {
                responseList.remove(r);
            }
        }
    }

    /**
     * Runs only for a single inserted character. The prefix is deleted from the text before the
     * picker opens, and true tells onTextChanged to stop.
     */
    private boolean checkAndOpen(String ch, int start) {
        if (USER_PREFIX.equals(ch)) {
            et_comment.getText().delete(start, start + 1);
            StatisticsApi.clickableApi("commentClick", 2002);
            AtUserActivity.toThisActivity((Activity)getContext(),0,null,Constant.AT_USER);
            return true;
        } else if (TAG_PREFIX.equals(ch)) {
            et_comment.getText().delete(start, start + 1);
            StatisticsApi.clickableApi("commentClick", 2003);
            Intent tagIntent = new Intent(getContext(), AtTagActivity.class);
            ((Activity)getContext()).startActivityForResult(tagIntent, Constant.AT_TAG);
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only pure insertions are handled, where nothing was replaced.
        if (before == 0 && count > 0) {
            if (count == 1 && checkAndOpen(s.subSequence(start, start + count).toString(), start)) {
                return;
            }
            // Typing strictly inside a segment stops tracking it but keeps its text. Example: with
            // "@Tom " at 0..5, inserting at 2 drops it, while inserting at 0 does not.
            ResponseText r = getResponseText(start);
            if (r != null) {
                responseList.remove(r);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Uses each name's first occurrence in the text. The first segment whose range covers start is
     * removed from the field and the cursor moves to the end. The scan returns null early once a
     * segment starts beyond start.
     */
    private ResponseText getResponseTextByStartPosition(int start) {
        String text = et_comment.getText().toString();

        int i = isResponse ? 1 : 0;
        for (; i < responseList.size(); i++) {
            String str = responseList.get(i).name;
            int index = text.indexOf(str);
            int endIndex = index + str.length();
            if (index != -1 && start >= index && start < endIndex) {
                StringBuilder sb = new StringBuilder(et_comment.getText()).delete(index, endIndex);
                et_comment.setText(sb);
                et_comment.setSelection(et_comment.getText().length());
                return responseList.get(i);
            } else if (index > start) {
                return null;
            }
        }
        return null;
    }

    private ResponseText getResponseText(int start) {
        StringBuilder sb = new StringBuilder(et_comment.getText());
        int i = isResponse ? 1 : 0;
        for (; i < responseList.size(); i++) {
            int index = sb.indexOf(responseList.get(i).name);
            int endIndex = index + responseList.get(i).name.length();
            // Both bounds are strict, so positions at a segment's first character or at its end do
            // not count as inside.
            if (start > index && start < endIndex) {
                return responseList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * 1： 普通文本 2：回复 3: user 4: tag
     * 
     * @param type
     */
    private void mtaAction(int type) {
        switch (type) {
            case 1:
                break;
            // Only reply and mention segments produce statistics; plain and tag segments report
            // nothing.
            case 2:
                //增加评论统计
                StatisticsApi.action("0", likeStatus);
                break;
            case 3:
                //增加@统计
                StatisticsApi.action("1", likeStatus);
                break;
            case 4:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(PostReplyVO reply) {
        if (reply == null)
            return;
        SharePerferenceHelper.removeTip(0);
        et_comment.setHint("\u56de\u590d" + reply.getSourceUserName() + ":");
        ResponseText text = new ResponseText();
        text.value = reply.getSourceUserId();
        text.name = reply.getSourceUserName();
        text.type = 2;
        responseList.clear();
        et_comment.setText("");
        responseList.add(text);
        isResponse = true;
    }

    public void toggleKeyBoard(boolean isShow) {
        if (!isShow) {
            ViewUtils.hideKeyboard(et_comment, getContext());
        } else {
            // Focus is requested first so the keyboard opens for this field.
            et_comment.requestFocus();
            ViewUtils.showKeyboard(et_comment, getContext());
        }
    }

    /**
     * 隐藏 键盘，editText
     */
    public void hidden() {
        // 隐藏键盘
        if (et_comment.isFocusable()) {
            ViewUtils.hideKeyboard(et_comment, getContext());
        }
        // 清空输入框
        if (isResponse) {
            responseList.clear();
            et_comment.setHint("");
            et_comment.setText("");
            isResponse = false;
        }
    }

    /**
     * Resets the segments and reply flag but leaves the typed text; the default hint comes back
     * only if it is non-empty.
     */
    public void clearReponseEdit() {
        responseList.clear();
        isResponse = false;
        if (!StringUtils.isEmpty(hint)) {
            et_comment.setHint(hint);
        }
    }

    /**
     * Receives the serialized segment list; OnSendJustContentListener receives the raw text
     * instead.
     */
    public interface OnSendClickListener {
        void onSend(String content);
    }

    public interface OnSendJustContentListener {
        void onSend(String content);
    }

    @Override
    public void addOnLayoutChangeListener(android.view.View.OnLayoutChangeListener listener) {
        super.addOnLayoutChangeListener(listener);
    }

    public void setHint(String hintText) {
        if (et_comment != null) {
            et_comment.setHint(hintText);
        }
    }

    
    
}
