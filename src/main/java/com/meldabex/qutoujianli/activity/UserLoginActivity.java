/*
 * Logs a user in with a phone number or email plus a verification code, and runs a 60-second
 * countdown on the get-code control after a code is requested. initView wires up focus icons and
 * clicks, and onClick sends taps to login() or getCode(). getCode starts the countdown through
 * showCode, which builds the task and then schedules it, and then posts the phone number. The
 * Timer thread posts REF_CODE to the handler once a second; the handler updates the views,
 * decrements mSecondsLeft and tears the timer down once the count is below zero. login posts the
 * number and code, stores the returned token and type, and picks the next screen from the status
 * code.
 */
package com.meldabex.qutoujianli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.me.RegisterSetDataActivity;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.ResLoginMode;
import com.meldabex.qutoujianli.utils.CheckUtils;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户登录
 */

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    private Activity mActivity;
    private ImageView loginTop;
    private LinearLayout loginBottom;
    private ImageView ivHead;
    private ImageView ivPassword;
    private ClearEditText etUserName;
    private EditText etUserPassword;
    private Button btnToLogin;
    private TextView tvGetCode;
    /**
     * Holds the request of whichever call ran last; login and getCode each replace it before
     * posting.
     */
    private RequestParams requestParams;
    /**
     * The countdown timer and task are created together by showCode and torn down together in the
     * handler once mSecondsLeft drops below zero.
     */
    private TimerTask timerTask = null;
    private Timer mTimer = null;
    /**
     * Seconds still to show. The value -1 means no countdown is running, and setting it to -1 from
     * elsewhere makes the next tick end the countdown.
     */
    private int mSecondsLeft = -1;
    @ViewInject(R.id.txt_num)
    public TextView txt_num;
    /**
     * Takes REF_CODE from the timer thread and updates the views on the thread that built the
     * activity. Each tick at 0 or above shows the value and then decrements it. Starting at 60, it
     * shows 60s down to 0s, leaving -1. The next tick then hides txt_num, shows tvGetCode again,
     * and cancels and clears both the timer and the task.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REF_CODE:
                    if (mSecondsLeft >= 0) {
                        txt_num.setText(mSecondsLeft + "s");
                        txt_num.setVisibility(View.VISIBLE);
                        // Making tvGetCode INVISIBLE stops it taking taps, so a second countdown
                        // can't start while one is running.
                        tvGetCode.setVisibility(View.INVISIBLE);
                        mSecondsLeft--;
                        LogUtils.LOGE(mSecondsLeft + "");
                    } else {
                        txt_num.setText("");
                        txt_num.setVisibility(View.GONE);
                        tvGetCode.setVisibility(View.VISIBLE);
                        if (null != mTimer) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        if (null != timerTask) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                    }
                    break;
            }

        }
    };
    public static final int REF_CODE = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        mActivity = this;
        try {
            // Fills the @ViewInject field txt_num, which the countdown handler writes to; a
            // failure here is only printed.
            x.view().inject(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // Finds the views and starts the entry animations. Depending on which field gains focus,
        // the username and password icons switch between their pressed and normal drawables.
        loginTop = (ImageView) findViewById(R.id.login_top);
        loginBottom = (LinearLayout) findViewById(R.id.login_bottom);

        Animation translate = AnimationUtils.loadAnimation(this, R.anim.login_top_translate);
        translate.setInterpolator(new BounceInterpolator());   // 加入弹跳动画效果
        loginTop.startAnimation(translate);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.login_bottom_alpha);
        loginBottom.startAnimation(animation);

        ivHead = (ImageView) findViewById(R.id.iv_head);
        etUserName = (ClearEditText) findViewById(R.id.et_userName);
        // The listener below uses ivPassword, which is assigned a few lines later. It only runs on
        // a later focus change, by which time ivPassword is set.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivHead.setBackgroundResource(R.drawable.login_username_pressed);
                    ivPassword.setBackgroundResource(R.drawable.login_password_normal);
                }
            }
        });
        ivPassword = (ImageView) findViewById(R.id.iv_password);
        etUserPassword = (EditText) findViewById(R.id.et_userPassword);
        etUserPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivHead.setBackgroundResource(R.drawable.login_username_normal);
                    ivPassword.setBackgroundResource(R.drawable.login_password_pressed);
                }
            }
        });
        btnToLogin = (Button) findViewById(R.id.btn_toLogin);
        btnToLogin.setOnClickListener(this);
        tvGetCode = (TextView) findViewById(R.id.tv_getCode);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its thread stops posting ticks after the activity is gone;
        // timerTask is left as it is.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Routes the login button to login() and the code text to getCode().
        switch (view.getId()) {
            case R.id.btn_toLogin:
                login();
                break;
            case R.id.tv_getCode:
                getCode();
                break;
        }
    }

    /**
     * Checks, in order, that the username is non-empty, that it is a valid phone number or email,
     * and that the code field is non-empty. The first failure shows a toast. Only when all pass
     * does it show the loading dialog and post tel and validateNum.
     */
    private void login() {
        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            ToastUtils.showButtomToast(R.string.login_username_hint);
        } else if (!CheckUtils.isPhoneNumberValid(etUserName.getText().toString().trim()) && !CheckUtils.isEmail(etUserName.getText().toString().trim())) {
            ToastUtils.showButtomToast(R.string.login_username_error);
        } else if (TextUtils.isEmpty(etUserPassword.getText().toString().trim())) {
            ToastUtils.showButtomToast("请输入验证码");
        } else {
            showLoading(null);
            requestParams = new RequestParams(HttpPath.getBasePath());
            requestParams.addBodyParameter("tel", etUserName.getText().toString().trim());
            requestParams.addBodyParameter("validateNum", etUserPassword.getText().toString().trim());
            // Status 1004 only shows a toast. Any other accepted code saves the token and type
            // from the decoded body. Then 1000 sets LoginInit false and opens
            // RegisterSetDataActivity, while 1003 sets it true and opens UserMainActivity. Every
            // such case clears the countdown and finishes. An exception on this path is printed
            // and the screen stays open.
            HttpBase.httpBasePost(HttpPath.Register102, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean bSuccess, String result) {
                    // The loading dialog closes before bSuccess is checked, so it also closes on a
                    // network failure, which shows nothing else here.
                    dismissLoading();
                    if (bSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                        //判断请求返回码，是你想要的码就去判断，不是就去走统一模块的判断方式
                        if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                            try {
                                if (baseMode.getStatusCode().equals("1004")) {
                                    ToastUtils.showButtomToast("该账户已注册企业版");
                                } else {
                                    ResLoginMode resLoginMode = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResLoginMode.class);
                                    // tokenId帐号type类型,
                                    MySPUtilsName.saveSP(MySPUtilsName.TokenId, resLoginMode.getTokenId());
                                    MySPUtilsName.saveSP(MySPUtilsName.LoginType, resLoginMode.getType());
                                    if (baseMode.getStatusCode().equals("1000")) {
                                        MySPUtilsName.saveSP(MySPUtilsName.LoginInit, false);
                                        startActivity(new Intent(UserLoginActivity.this, RegisterSetDataActivity.class));
                                    } else if (baseMode.getStatusCode().equals("1003")) {
                                        MySPUtilsName.saveSP(MySPUtilsName.LoginInit, true);
                                        startActivity(new Intent(UserLoginActivity.this, UserMainActivity.class));
                                    }
                                    mSecondsLeft = -1;
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //请求服务器正常，但状态码不正确这走这里
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    }
                }
            });
        }
    }

    private void getCode() {
        // Unlike login, only a phone number is accepted here, not an email.
        if (!CommonUtil.strNotEmpty(etUserName.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入手机号");
        } else if (!CheckUtils.isPhoneNumberValid(etUserName.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入正确手机号");
        } else {
            // The countdown starts before the request returns; a failure resets mSecondsLeft to -1 so
            // the button comes back on the next tick.
            showCode();
            requestParams = new RequestParams(HttpPath.getOtherPath());
            requestParams.addBodyParameter("tel", etUserName.getText().toString().trim());
            HttpBase.httpBasePost(HttpPath.GetCode101, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean bSuccess, String result) {
                    if (bSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                        //判断请求返回码，是你想要的码就去判断，不是就去走统一模块的判断方式
                        if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                            ToastUtils.showButtomToast("发送成功");
                        } else {
                            mSecondsLeft = -1;
                            //请求服务器正常，但状态码不正确这走这里
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    } else {
                        ToastUtils.showButtomToast("发送失败");
                        mSecondsLeft = -1;
                    }
                }
            });
        }
    }

    /**
     * mSecondsLeft is set before initTimerTask because the task's immediate run() posts a tick
     * that reads it. The task must also exist before initCode schedules it.
     */
    private void showCode() {
        mSecondsLeft = 60;
        initTimerTask();
        initCode();
    }

    public void initCode() {
        try {
            // Timer runs the task on its own background thread, which is why the task only posts a
            // message and never touches views.
            mTimer = new Timer();
            // The direct run() in initTimerTask shows the first tick, so the scheduled ones start a
            // second later.
            mTimer.schedule(timerTask, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void initTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Sends REF_CODE instead of touching views, because the Timer calls run() off the
                // main thread.
                if (null != handler) {
                    handler.sendEmptyMessage(REF_CODE);
                }
            }
        };
        // Posts the first tick straight away on the calling thread.
        timerTask.run();
    }
}
