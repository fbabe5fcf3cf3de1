/*
 * Turns typed comment text, together with @user and #tag mentions, into a list of typed segments
 * and passes its string form to an OnSendClickListener. Each mention is stored in responseList
 * with its visible text as name and an id as value. Mentions are added through appendAtUserNick or
 * appendAtTag, or by typing a lone @ or #, which is removed and opens a picker activity. The
 * TextWatcher keeps the list in step with edits. In reply mode, set by onClick(PostReplyVO), a
 * RESPONSE entry whose name is not in the text sits at index 0, so every text scan starts at index
 * 1 while isResponse is true.
 */
package com.renlavan.xunbaozl.ui;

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
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.ActionParam;
import com.renlavan.xunbaozl.listener.OnItemClickListener;
import com.renlavan.xunbaozl.module.commentModule.AtTagActivity;
import com.renlavan.xunbaozl.module.commentModule.AtUserActivity;
import com.renlavan.xunbaozl.utils.AppDataUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.vo.PostReplyVO;

import java.util.ArrayList;
import java.util.List;

public class ResponseEditText extends LinearLayout implements View.OnClickListener, TextWatcher,OnItemClickListener {
	private static final String USER_PREFIX = "@";
	private static final String TAG_PREFIX = "#";
	private EditText et_comment;
	private ImageView iv_atuser,iv_attag;
	private boolean isResponse;
	private Button bt_send;
	private OnSendClickListener onSendListener;
	/**
	 * Entries are kept in text order; the index-based scans below rely on this order matching
	 * where each name appears in the EditText.
	 */
	private List<ResponseText> responseList;
	private LayoutInflater inflater;
	/**
	 * Sent as the status of every statistics event; setLikeStatus sets its value.
	 */
	private String likeStatus = "1";
	/**
	 * 多个评论按钮
	 */
	private MultiCommentButton mbButton;
	private ImageView iv_add;
	private RelativeLayout rl_at;
	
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
		responseList = new ArrayList<ResponseEditText.ResponseText>();
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.ll_editor_bar,this);
		bt_send = (Button) findViewById(R.id.bt_send);
		et_comment = (EditText) findViewById(R.id.et_comment);
		iv_atuser = (ImageView) findViewById(R.id.iv_atuser);
		iv_attag = (ImageView) findViewById(R.id.iv_attag);
		iv_add = (ImageView) findViewById(R.id.iv_topic_add);
		rl_at = (RelativeLayout) findViewById(R.id.rl_at);
		// 绑定事件
		iv_add.setOnClickListener(this);
		iv_atuser.setOnClickListener(this);
		iv_attag.setOnClickListener(this);
		bt_send.setOnClickListener(this);
		et_comment.addTextChangedListener(this);
		//随机输入tip
		String tip=AppDataUtils.getRandomTip();
		if(tip==null){
			et_comment.setHint("评论");
		}else{
			et_comment.setHint(tip);
		}
		et_comment.requestFocus();
	}
	
	/**
	 * 控制显示和隐藏编辑框
	 */
	public void toggleVisible() {
		if (getVisibility() == View.VISIBLE)
			this.setVisibility(View.GONE);
		else
			this.setVisibility(View.VISIBLE);
	}
	
	public void setMultiButton(MultiCommentButton mbButton){
		this.mbButton = mbButton;
	}
	
	public void setOnSendListener(OnSendClickListener onSendListener) {
		this.onSendListener = onSendListener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//打开或收起@另一个视图
		case R.id.iv_topic_add:
			if(rl_at.getVisibility() == View.GONE){
				rl_at.setVisibility(View.VISIBLE);
				ViewUtils.hiddeKeyboard(et_comment, getContext());
			}else{
				rl_at.setVisibility(View.GONE);
			}
			break;
		case R.id.bt_send:
			if (UserUtils.checkUserLogin(getContext())) {
				// Whitespace-only text shows a toast instead of sending.
				if(et_comment.getText().toString().trim().length()>0){
					// Gaps must become NORMAL segments before requestAddReply strips the prefixes,
					// because addAllNormalText finds mentions by their full "@name " text.
					addAllNormalText();
					requestAddReply();
					// The list is cleared before setText("") so the watcher callbacks fired by
					// setText find no mentions to act on. The hint is left empty, not reset to a
					// tip.
					responseList.clear();
					isResponse = false;
					et_comment.setText("");
					et_comment.setHint("");
					rl_at.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);// 隐藏键盘
					if(mbButton!=null)
					mbButton.toggleButtonChecked(NumberButton.ButtonType.Comment, true);
				}else{
					ToastUtil.showToast("请输入回复内容");
				}
				
			}
			break;
		case R.id.iv_atuser:
			Intent userIntent = new Intent(getContext(), AtUserActivity.class);
			((Activity) getContext()).startActivityForResult(userIntent, 16);
			AppDataUtils.removeTip(1);
			break;
		case R.id.iv_attag:
			Intent tagIntent = new Intent(getContext(), AtTagActivity.class);
			((Activity) getContext()).startActivityForResult(tagIntent, 17);
			AppDataUtils.removeTip(2);
			break;
		}
	}
	
	private void requestAddReply() {
		if (onSendListener != null && responseList != null) {
			for (ResponseText rText : responseList) {
				// Reports one event for the reply target and for each user mention, but none for
				// tags or plain text; after the loop, one "3" event reports the send.
				mtaAction(rText.type);
				if (rText.type == ResponseText.AT_USER_TYPE) {
					// Drops the leading @ or # from the stored entry itself, keeping the trailing
					// space.
					rText.name = rText.name.substring(1);
				}else if(rText.type == ResponseText.AT_TAG_TYPE)
                    rText.name=rText.name.substring(1);
			}
			mtaActionEvent("3");
			// ArrayList.toString joins the elements' toString results with ", " inside square
			// brackets.
			onSendListener.onSend(responseList.toString());
		}
	}
	
	private void addAllNormalText() {
		StringBuilder sb = new StringBuilder(et_comment.getText());
		int startIndex = 0;
		for (int i= isResponse == true ? 1 :0; i<responseList.size();i++) {
			String name = responseList.get(i).name;
			int index = sb.indexOf(name, startIndex);
			// A mention whose text can no longer be found is skipped but stays in the list.
			if (index == -1) {
				continue;
			}
			if (startIndex != index) {
				String normalText = sb.substring(startIndex, index);
				ResponseText r = new ResponseText();
				r.type = ResponseText.NORMAL_TYPE;
				r.value = normalText;
				r.name = normalText;
				// Inserting at i shifts the mention to i+1, so i++ keeps the loop from visiting it
				// twice.
				responseList.add(i, r);
				i++;
			}
			startIndex = index + name.length();
		}
		if (sb.length() > startIndex) {
			String normalText = sb.substring(startIndex);
			ResponseText r = new ResponseText();
			r.type = ResponseText.NORMAL_TYPE;
			r.value = normalText;
			r.name = normalText;
			responseList.add(r);
		}
	}

	public String getText() {
		if(et_comment != null) {
			return et_comment.getText().toString();
		}
		return null;
	}

	public void appendAtUserNick(String nick, String userId) {
		// The check compares ids, so the same nick with a different id is still added.
		if (!hasUser(userId) && et_comment != null) {
			Editable comment = et_comment.getText();
			StringBuilder sb = new StringBuilder();
			// The trailing space becomes part of the stored name, and later searches match the
			// whole "@nick " string.
			sb.append("@").append(nick).append(" ");
			comment.append(sb);
			addReponseText(sb.toString(), userId, ResponseText.AT_USER_TYPE);
		}
	}
	
	private boolean hasUser(String userId) {
		boolean has = false;
		for (ResponseText r : responseList) {
			if (r.type == ResponseText.AT_USER_TYPE) {
				if (r.value != null && r.value.equals(userId)) {
					has = true;
					break;	
				}
			}
		}
		return has;
	}
	
	public void appendAtTag(String tagName, String tagId) {
		if (!hasTag(tagId) && et_comment != null) {
			Editable comment = et_comment.getText();
			StringBuilder sb = new StringBuilder();
			sb.append("#").append(tagName).append(" ");
			comment.append(sb);
			addReponseText(sb.toString(), tagId, ResponseText.AT_TAG_TYPE);
		}
	}
	
	private boolean hasTag(String tagId) {
		boolean has = false;
		for (ResponseText r : responseList) {
			if (r.type == ResponseText.AT_TAG_TYPE) {
				if (r.value != null && r.value.equals(tagId)) {
					has = true;
					break;	
				}
			}
		}
		return has;
	}
	
	public void addReponseText(String name, String value, int type) {
		ResponseText r = new ResponseText();
		r.name = name;
		r.value = value;
		r.type = type;
		responseList.add(r);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// after == 0 together with count == 1 means a single character was deleted, as with
		// backspace.
		if (after == 0 && count == 1) {
			ResponseText r = getResponseTextByStartPosition(start);
			if (r != null && 
					(r.type == ResponseText.AT_USER_TYPE || r.type == ResponseText.AT_TAG_TYPE)) {
				// Only mentions are dropped; a matching RESPONSE or NORMAL entry stays.
				responseList.remove(r);
			}
		}
	}
	
	/**
	 * When s is a lone @ or #, that character is deleted from the text, the matching picker is
	 * started and true is returned.
	 */
	private boolean checkAndOpen(String s, int start) {
		boolean handled = false;
		if (USER_PREFIX.equals(s)) {
			et_comment.getText().delete(start, start + 1);
			Intent userIntent = new Intent(getContext(), AtUserActivity.class);
			((Activity) getContext()).startActivityForResult(userIntent, 16);
			handled = true;
		} else if (TAG_PREFIX.equals(s)) {
			et_comment.getText().delete(start, start + 1);
			Intent tagIntent = new Intent(getContext(), AtTagActivity.class);
			((Activity) getContext()).startActivityForResult(tagIntent, 17);
			handled = true;
		}
		return handled;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only pure insertions are handled; replacements, where before > 0, are ignored.
		if (before == 0 && count > 0) {
			if (count == 1 && checkAndOpen(s.subSequence(start, start+count).toString(), start)) {
				//ignore user input @ or #
			} else {
				// Typing inside a mention removes it from the list; its text stays and is later
				// sent as plain text.
				ResponseText r = getResponseText(start);
				if (r != null) {

					responseList.remove(r);
				}
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * Finds the mention whose span contains start, deletes that whole span from the EditText,
	 * moves the cursor to the end and returns the entry, or returns null. indexOf searches from
	 * position 0, so a repeated name always matches its first occurrence.
	 */
	private ResponseText getResponseTextByStartPosition(int start) {
		int i = 0;
		if (isResponse) {
			i = 1;
		}
		ResponseText result = null;
		String contentString = et_comment.getText().toString();
		for (; i < responseList.size(); i++) {
			String name = responseList.get(i).name;
			int index = contentString.indexOf(name);
			int endIndex = index + name.length();
			if (index != -1 && start >= index && start < endIndex) {
				StringBuilder sb = new StringBuilder(et_comment.getText()).delete(index, endIndex);
				et_comment.setText(sb);
				et_comment.setSelection(et_comment.getText().length());
				result = responseList.get(i);
				break;
			} else if (index > start) {
				break;
			}
		}
		return result;
	}
	
	/**
	 * Here start must lie strictly after the mention's first character, so typing just before the
	 * @ leaves the mention in place.
	 */
	private ResponseText getResponseText(int start) {
		ResponseText result = null;
		StringBuilder sb = new StringBuilder(et_comment.getText());
		for (int i = isResponse ? 1 : 0; i < responseList.size(); i++) {
			int index = sb.indexOf(responseList.get(i).name);
			int endIndex = index + responseList.get(i).name.length();
			if (start > index && start < endIndex) {
				result = responseList.get(i);
				break;
			}
		}
		return result;
	}
	
	/**
	 * type holds one of the four constants below. For mentions and the reply target, value is an
	 * id; for NORMAL entries it is the text itself.
	 */
	class ResponseText {
		public static final int AT_USER_TYPE = 3;
		public static final int AT_TAG_TYPE = 4;
		public static final int RESPONSE_TYPE = 2;
		public static final int NORMAL_TYPE = 1;
		
		public int type;
		public String name;
		public String value;
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			// Example: type 3, value "42" and name "Bob " give {"type":3,"value":"42",name:"Bob
			// "}.
			sb.append("{").append("\"type\":").append(type).append(",")
					.append("\"value\":\"").append(escape(value)).append("\",")
					.append("name:\"").append(escape(name)).append("\"}");
			return sb.toString();
		}

		// 转义引号和反斜杠，避免用户输入破坏JSON结构
		private String escape(String s) {
			// Backslashes are doubled first; if quotes were escaped first, the backslashes they
			// gain would be doubled again. A null value is appended as the text null.
			return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 适配器的item响应的回复
	 */
	@Override
	public void onClick(PostReplyVO reply) {
		if(reply != null) {
			AppDataUtils.removeTip(0);
			et_comment.setHint("回复"+reply.getSourceUserName()+":");
			ResponseText text = new ResponseText();
			text.value = reply.getSourceUserId();
			text.name = reply.getSourceUserName();
			text.type = ResponseText.RESPONSE_TYPE;
			// Clearing the list before setText("") leaves nothing for the watcher to remove, and
			// isResponse is set only once the RESPONSE entry is at index 0.
			responseList.clear();
			et_comment.setText("");
			responseList.add(text);
			isResponse = true;
		}
	}
	public interface OnSendClickListener {
		public void onSend(String content);
	}
	
	public void toggleKeyBoard(boolean isShow) {
		if(!isShow){
			ViewUtils.hiddeKeyboard(et_comment, getContext());
		}else{
			et_comment.requestFocus();
			ViewUtils.showKeyboard(et_comment, getContext());
		}
	}
	
	public void hidden(){
		// The keyboard and @ panel are closed only when the field is focusable.
		if(et_comment.isFocusable()){
			if(rl_at.getVisibility() == View.VISIBLE){
				rl_at.setVisibility(View.GONE);
			}
			ViewUtils.hiddeKeyboard(et_comment, getContext());
		}
		// Only a reply draft is discarded; an ordinary draft keeps its text and mentions.
		if(isResponse){
			responseList.clear();
			et_comment.setHint("");
			et_comment.setText("");
			isResponse = false;
		}
	}
	
	/**
	 * 按回复内容的类型上报统计事件
	 */
	private void mtaAction(int type){
		String status = null;
		switch (type) {
		case ResponseText.RESPONSE_TYPE:
			status = "0";
			mtaActionEvent(status);
			break;
		case ResponseText.AT_USER_TYPE:
			status = "1";
			mtaActionEvent(status);
			break;
		}
	}
	
	private void mtaActionEvent(String status){
		ActionParam action = new ActionParam();
		action.setActionCode(status);
		action.setStatus(likeStatus);
		action.mtaEvent();
	}
	/**
	 * 设置是否喜欢
	 * @param status
	 */
	public void setLikeStatus(Integer status){
		if(status!=null){
		// 0 maps to "1" and 1 maps to "0"; null or any other value leaves likeStatus unchanged.
		switch (status) {
		case 0:
			likeStatus = "1";
			break;
		case 1:
			likeStatus = "0";
			break;
		}
		}
	}

}
