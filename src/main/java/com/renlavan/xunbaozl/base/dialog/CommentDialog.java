/*
 * Bottom-anchored comment input dialog. Text is submitted either by the hardware Enter key or the
 * keyboard's Send action; both show a toast for empty text and otherwise dismiss and pass the text
 * to CommentListener.onSend. Cancelling, by back or by tapping outside, dismisses and reports the
 * current draft through onCancel, and setCommentText can put text back into the field. show
 * schedules focus and the soft keyboard, and dismiss hides the keyboard before closing.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.twbase.dialog.BaseDialog;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.ViewUtils;

/**
 * 评论弹出框
 */
public class CommentDialog extends BaseDialog {

    private static final String TAG = CommentDialog.class.getSimpleName();
    /**
     * 回调
     */
    private CommentListener mCommentListener;

    /**
     * Main-looper handler used only for the delayed focus and keyboard request in show.
     */
    private Handler mHandler;
    private EditText mEditText;

    public CommentDialog(Context context, CommentListener commentListener) {
        super(context, R.style.DefaultDialog);
        mCommentListener = commentListener;
        init();
    }

    private void init() {
        LogUtils.i(TAG, "init()." + this);

        setContentView(R.layout.dialog_comment);
        initLocation(Gravity.BOTTOM);
        mHandler = new Handler(Looper.getMainLooper());
        mEditText = (EditText) findViewById(R.id.et_text);

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.i(TAG, "onKey().keyCode:" + keyCode);
                boolean handled = false;

                // Only the ACTION_DOWN of Enter is handled, so one key press sends once rather
                // than on both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {// 关闭软件盘

                    // Without a listener, Enter is still consumed but does nothing.
                    if (mCommentListener != null) {
                        String currText = getCommentText();
                        if (StringUtils.isEmpty(currText)) {
                            ToastUtil.showToast("请输入回复内容哦");
                        }
                        else {
                            // The dialog is dismissed, hiding the keyboard, before onSend receives
                            // the text.
                            dismiss();
                            mCommentListener.onSend(getCommentText());
                        }
                    }
                    // Returning true consumes Enter even for empty text, so the EditText does not
                    // handle the key itself.
                    handled = true;
                }
                return handled;
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtils.i(TAG, "onEditorAction().actionId:" + actionId);

                boolean handled = false;

                // As on the Enter key path, empty text shows a toast and onSend is not called.
                if (actionId == EditorInfo.IME_ACTION_SEND && mCommentListener != null) {// 关闭软件盘
                    if (StringUtils.isEmpty(getCommentText())) {
                        ToastUtil.showToast("请输入回复内容哦");
                    }
                    else {
                        dismiss();
                        mCommentListener.onSend(getCommentText());
                    }

                    handled = true;
                }

                return handled;
            }
        });

        // A touch outside cancels the dialog, which fires the cancel listener below.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtils.i(TAG, "onCancel().");
                dismiss();
                // onCancel receives whatever text is still in the field, which may be empty.
                if (mCommentListener != null) {
                    mCommentListener.onCancel(getCommentText());
                }
            }
        });
    }

    public String getCommentText() {
        return mEditText.getText().toString();
    }

    public void setCommentText(String commentText) {
        LogUtils.i(TAG, "setCommentText().commentText:" + commentText);
        mEditText.setText(commentText);

        // Null text skips cursor placement; otherwise the cursor moves to the end, e.g. "abc" puts
        // it at index 3.
        if (commentText != null) {// 光标跳到末尾
            mEditText.setSelection(commentText.length());
        }
    }

    @Override
    public void show() {
        LogUtils.i(TAG, "show()." + this);

        // The runnable is posted to the main looper, so it runs after super.show below has
        // returned, 50 ms later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditText.requestFocus();
                ViewUtils.showKeyboard(mEditText, getContext());
            }
        }, 50);

        super.show();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the EditText is still attached, before the window closes.
        ViewUtils.hideKeyboard(mEditText, getContext());
        super.dismiss();
    }

    /**
     * onSend gets non-empty text after the dialog has closed; onCancel gets the current text when
     * the dialog is cancelled.
     */
    public interface CommentListener {
        void onSend(String commentText);

        void onCancel(String commentText);
    }
}
