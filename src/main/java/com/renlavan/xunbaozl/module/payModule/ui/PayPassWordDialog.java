/*
 * Bottom dialog that collects a six-digit payment password, encrypts it with an RSA public key
 * fetched from the server, and passes the ciphertext to a PayPassWordLisenter. Entering the sixth
 * character starts checkPassWord, and a failed fetch or encryption clears the field for another
 * try. show() resets the field and raises the keyboard, and dismiss() hides the keyboard again.
 * The forgot-password link closes the dialog and opens PayPwdActivity.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.RSAUtils;
import com.renlavan.twbase.dialog.BaseDialog;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.walletmodule.activity.PayPwdActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.ViewUtils;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPassWordDialog extends BaseDialog {
	private final static String TAG = PayPassWordDialog.class.getSimpleName();
	private PasswordInputView mInputView;
	private PayPassWordLisenter mPayPassWordLisenter;
	private TextView mTvForgetPsw;

	public PayPassWordDialog(Context context) {
		super(context,R.style.DefaultDialog);
		init();
	}

	private void init() {
		LogUtils.d(TAG, "init().");
		setContentView(R.layout.dialog_pay_password);
		initLocation(Gravity.BOTTOM);
		ImageView ivCancel = (ImageView) findViewById(R.id.ivCancel);
		ivCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mInputView = (PasswordInputView) findViewById(R.id.passwordInputView);
		mTvForgetPsw = (TextView) findViewById(R.id.tvForgetPsw);
		mTvForgetPsw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed, which also hides the keyboard, before the password
				// activity opens.
				dismiss();
				PayPwdActivity.toThisActivity(getContext(), true);
			}
		});
		mInputView.setTextChangeListener(new PasswordInputView.OnTextChangeListener() {
			@Override
			public void onTextChanged(int length, String text) {
                LogUtils.d(TAG, "length:" + length);
				// The check starts each time the entry reaches exactly 6 characters. Shorter
				// entries only log.
				if (length == 6) {
					checkPassWord(text);
                }
			}
		});
	}

	// Fetches the server's RSA public key and hands the encrypted password to the listener
	private void checkPassWord(final String passwd) {
		// A second guard, so a direct call with a short or null password makes no network request.
		if (passwd == null || passwd.length() < 6) {
			LogUtils.d(TAG, "passwd illegal.");
			return;
		}

		// The key is fetched on io; onNext and hasPassWd run on the main thread, since the
		// listener (the cashier) shows its progress dialog at once.
		RetrofitHelper.getApi().loadPublishKey()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {
						LogUtils.d(TAG, "onCompleted().");
					}

					@Override
					public void onError(Throwable e) {
						// Errors are logged and the entry is cleared so the user can try again.
						// The listener is not called and the dialog stays open.
						LogUtils.e(TAG, "onError().", e);
						mInputView.setText("");
						ToastUtil.showToast("网络堵了一下，请重试！");
					}

					@Override
					public void onNext(String s) {
						try {
							LogUtils.d(TAG, String.format("PublicKey:%s", s));
							// A response that is not valid JSON throws into the catch below, which
							// clears the entry and shows a retry toast.
							JSONObject jsonObject = new JSONObject(s);
							String exponent = "";
							// Each key is read only if present. The exponent and modulus strings
							// go to RSAUtils.encryptString together with the plain password.
							if (jsonObject.has("exponent")) {
								exponent = jsonObject.getString("exponent");
							}
							String modules = "";
							if (jsonObject.has("modules")) {
								modules = jsonObject.getString("modules");
							}

							String pwd = RSAUtils.encryptString(modules,exponent, passwd);
							LogUtils.d(TAG, String.format("exponent:%s\nmodules:%s", exponent, modules));

							// Only the encrypted form reaches the listener. With no listener set,
							// the result is dropped and the dialog stays open.
							if (mPayPassWordLisenter != null) {
								mPayPassWordLisenter.hasPassWd(pwd);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mInputView.setText("");
							ToastUtil.showToast("支付密码校验失败，请重试");
						}
					}
				});
	}

	@Override
	public void show() {
		super.show();
		// Clears any digits left from an earlier showing before the user types.
		mInputView.setText("");
		// Focus and keyboard are deferred 50 ms on the calling thread's looper, so they run after
		// show() returns.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mInputView.requestFocus();
				ViewUtils.showKeyboard(mInputView,getContext());
			}
		}, 50);
	}

	@Override
	public void dismiss(){
		// The keyboard is hidden before super.dismiss() while the input view is still attached.
		ViewUtils.hideKeyboard(mInputView,getContext());
		super.dismiss();
	}

	public void setPayPassWordLisenter(PayPassWordLisenter lisenter) {
		this.mPayPassWordLisenter = lisenter;
	}

	public interface PayPassWordLisenter {
		void hasPassWd(String password);
	}

}
