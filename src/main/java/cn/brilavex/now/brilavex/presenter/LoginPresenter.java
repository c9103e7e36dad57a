/*
 * Handles login: it asks for an SMS code and remembers the code the server returns. Login by
 * mobile and code is sent only when the entered code matches that remembered value. Login by user
 * name and password is also supported. Both login paths save the returned user and report success
 * on code 200. A resend countdown runs on CountDownTimerService. Its listener posts message 2 to
 * mHandler, which turns the remaining time into button text and clickability. countDown offers a
 * separate Rx-based countdown that drives the same two view methods.
 */
package cn.brilavex.now.brilavex.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.brilavex.now.brilavex.base.LoginBase;
import cn.brilavex.now.brilavex.bean.LoginBean;
import cn.brilavex.now.brilavex.bean.ValideCodeBean;
import cn.brilavex.now.brilavex.model.LoginModel;
import cn.brilavex.now.brilavex.utils.CountDownTimerListener;
import cn.brilavex.now.brilavex.utils.CountDownTimerService;
import cn.brilavex.now.brilavex.utils.RxCountDown;
import cn.brilavex.now.brilavex.utils.SDCardUtil;
import cn.brilavex.now.brilavex.utils.TimeUtils;

import rx.Subscriber;
import rx.functions.Action0;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class LoginPresenter extends BasePresenter implements LoginBase.IPresenter {
	private LoginBase.IView mView;
	private LoginBase.IModel mModel;
	/**
	 * Code from the last successful getVerificationCode response; null until one arrives, and
	 * overwritten by each later success.
	 */
	private String valideCode;

	public LoginPresenter(LoginBase.IView loginView) {
		attachView(loginView);
		this.mView = loginView;
		mModel = new LoginModel();
		// The listener's onChange posts message 2 to mHandler; the length is 60000 ms. mHandler is
		// a field initializer, so it already exists when this runs.
		countDownTimerService = CountDownTimerService.getInstance(new MyCountDownLisener(), 1000 * 60);
	}

	private CountDownTimerService countDownTimerService;

	public CountDownTimerService getCountDownTimerService() {
		return countDownTimerService;
	}

	@Override
	public void getVerificationCode(String mobile) {
		// The number must be non-empty and is checked with this pattern: a listed prefix followed
		// by exactly eight more digits, the whole input anchored.
		if (!TextUtils.isEmpty(mobile) && TimeUtils.isMatchered("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147))\\d{8}$",mobile)) {
			// The countdown starts before the request is sent, so it runs whether or not the code
			// request succeeds.
			countDownTimerService.startCountDown();
			addSubscription(mModel.getCode(mobile, new ResponseCallback<ValideCodeBean>() {
				@Override
				public void onSuccess(ValideCodeBean result) {
					mView.showMsg(result.msg);
					valideCode = result.valiCode;
					Log.e("--main--","valideCode received");
				}

				@Override
				public void onFaild(String msg) {
					mView.showMsg(msg);
				}
			}));
		} else {
			mView.showMsg("请输入正确的手机号码！");
		}
	}

	@Override
	public void getMailCode(String mail) {
		addSubscription(mModel.getMailCode(mail, new ResponseCallback<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				mView.showMsg(result.msg);
			}

			@Override
			public void onFaild(String msg) {
				mView.showMsg(msg);
			}
		}));
	}

	@Override
	public void login(String mobile, String code, String origin) {
		if (TextUtils.isEmpty(mobile)) {
			mView.showMsg("请输入正确的手机号码！");
		} else {
			Log.e("--main--","login with verification code");
			if (!TextUtils.isEmpty(code)) {
				// Before any code has been received valideCode is null, so code.equals(null) is
				// false and the code error is shown without sending a request.
				if (code.equals(valideCode)) {
					addSubscription(mModel.login(mobile, code, origin, new ResponseCallback<LoginBean>() {
						@Override
						public void onSuccess(LoginBean result) {
							// The user is saved for every response, before the code is checked;
							// loginSuccess fires only for code 200, while the server message is
							// shown in both cases.
							mModel.saveUser(result);
							if (result.code == 200) {
								mView.loginSuccess();
							}
							mView.showMsg(result.msg);
						}

						@Override
						public void onFaild(String msg) {
							mView.showMsg(msg);
						}
					}));
				} else {
					mView.showMsg("请输入正确的验证码！");
				}
			} else {
				mView.showMsg("请输入正确的验证码！");
			}
		}
	}

	@Override
	public void loginJg(String username, String password) {
		if (TextUtils.isEmpty(username)) {
			mView.showMsg("用户名不能为空！");
		} else if (TextUtils.isEmpty(password)) {
			mView.showMsg("密码不能为空！");
		} else {
			// Same handling of the response as the mobile login: save, then loginSuccess only on
			// 200, then the message.
			addSubscription(mModel.loginJg(username, password, new ResponseCallback<LoginBean>() {
				@Override
				public void onSuccess(LoginBean result) {
					mModel.saveUser(result);
					if (result.code == 200) {
						mView.loginSuccess();
					}
					mView.showMsg(result.msg);
				}

				@Override
				public void onFaild(String msg) {
					mView.showMsg(msg);
				}
			}));
		}
	}


	@Override
	public void countDown() {
		// RxCountDown.countdown(60) drives the button: each emitted integer disables it and shows
		// that number with the resend suffix, and completion re-enables it with the resend label.
		RxCountDown.countdown(60).doOnSubscribe(new Action0() {
			@Override
			public void call() {

			}
		}).subscribe(new Subscriber<Integer>() {
			@Override
			public void onCompleted() {
				mView.setClickable(true);
				mView.countNumber("重新发送");
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Integer integer) {
				mView.setClickable(false);
				mView.countNumber(integer + "秒后重发");
			}
		});
	}




	/**
	 * Handler() binds to the Looper of the thread that builds the presenter, so handleMessage runs
	 * there; only message 2 does anything.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				if (!SDCardUtil.isNullOrEmpty(countDownTimerService)) {
					// Turns remaining milliseconds into whole seconds; with an integral count,
					// 42500 gives 42 and anything under 1000 gives 0.
					int time = Integer.parseInt(""
							+ countDownTimerService.getCountingTime() / 1000);
					if (time == 0) {
						mView.setClickable(true);
						mView.countNumber("重新发送");
						// At zero the button is re-enabled and getInstance is called again with a
						// new listener and 60000 ms, ready for the next getVerificationCode.
						countDownTimerService = CountDownTimerService.getInstance(
								new MyCountDownLisener(), 1000 * 60);
					} else {
						mView.setClickable(false);
						mView.countNumber(""
								+ countDownTimerService.getCountingTime() / 1000
								+ "秒后重发");
					}
				}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Bridges timer ticks to mHandler, so the view is updated on the handler's thread rather than
	 * the timer's.
	 */
	private class MyCountDownLisener implements CountDownTimerListener {

		@Override
		public void onChange() {
			mHandler.sendEmptyMessage(2);
		}
	}
}
