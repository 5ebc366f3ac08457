/*
 * Registers a company account by phone number. The user asks for a verification code, enters it
 * along with a password, and the three values are posted to the company register endpoint. Asking
 * for a code starts a 60-second countdown on the code button before the request goes out. A
 * java.util.Timer posts REF_CODE messages every second to the handler, which updates the label and
 * ends the countdown once mSecondsLeft drops below zero. On successful registration the login
 * screen opens and this one closes.
 */
package com.meldabex.qutoujianli.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.CompanyLoginActivity;
import com.meldabex.qutoujianli.activity.me.AboutActivity;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.utils.CheckUtils;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ViewSetTop;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

/**
 * 公司注册
 */
public class CompanyRegisterActivity extends BaseActivity {
    private EditText etRegisterUserName;
    private EditText etRegisterCode;
    private TextView tvGetCode;
    private Button btnStepNext;
    private TextView tvRegisterProtocol;
    /**
     * Kept so the anonymous callbacks can pass the activity itself to SystemUtil and Intent.
     */
    private CompanyRegisterActivity activity;
    private EditText et_password;
    /**
     * Rebuilt on every getCode call, so it only ever holds the most recent code request.
     */
    private RequestParams requestParams;
    private TimerTask timerTask = null;
    private Timer mTimer = null;
    /**
     * A value of -1 means no countdown is running. showCode sets it to 60, and both failure paths
     * in getCode set it back to -1, so the countdown ends at the next tick.
     */
    private int mSecondsLeft = -1;
    /**
     * Message code posted by the timer task and matched by the handler.
     */
    public static final int REF_CODE = 0;
    /**
     * Countdown driven by the timer: each tick shows mSecondsLeft and lowers it by one. Starting at 60,
     * the labels run from 60 down to 0, then the next tick at -1 restores the button and stops the
     * timer.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REF_CODE:
                    if (mSecondsLeft >= 0) {
                        tvGetCode.setText(String.valueOf(mSecondsLeft) + " s");
                        mSecondsLeft--;
                        LogUtils.LOGE(String.valueOf(mSecondsLeft));
                    } else {
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setClickable(true);
                        // Both objects are cancelled and cleared so the next showCode builds a
                        // fresh timer and task, since a cancelled java.util.Timer throws if asked
                        // to schedule again.
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist for whatever the base class
        // does during its onCreate.
        setContentView(R.layout.activity_company_register);
        super.onCreate(savedInstanceState);
        initTop();
        activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no more ticks are posted once the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void initView() {
        etRegisterUserName = (EditText) findViewById(R.id.et_register_userName);
        etRegisterCode = (EditText) findViewById(R.id.et_register_code);
        tvGetCode = (TextView) findViewById(R.id.tv_getCode);
        tvGetCode.setOnClickListener(this);
        et_password = (EditText) findViewById(R.id.et_password);
        btnStepNext = (Button) findViewById(R.id.btn_step_next);
        btnStepNext.setOnClickListener(this);
        tvRegisterProtocol = (TextView) findViewById(R.id.tv_register_protocol);
        tvRegisterProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                // To get a code, the phone must be non-empty and pass
                // CheckUtils.isPhoneOrPhoneValid here, then pass CheckUtils.isPhoneNumberValid
                // inside getCode. A failure here shows a dialog, while a failure there shows a
                // toast.
                String phone = etRegisterUserName.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !CheckUtils.isPhoneOrPhoneValid(phone)) {
                    showDialog(R.string.register_phone_error, R.string.dialog_phone_hint, R.string.dialog_know);
                } else {
                    getCode();
                }
                break;
            case R.id.btn_step_next:
                toRegister();
                break;
            case R.id.tv_register_protocol:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks phone, code and password for emptiness in that order and stops at the first gap with
     * a toast. When all three are present, they are posted as tel, validateNum and passWord.
     */
    private void toRegister() {
        String userName = etRegisterUserName.getText().toString().trim();
        String code = etRegisterCode.getText().toString().trim();
        String passWord = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showButtomToast(R.string.register_phone_error);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showButtomToast("请输入验证码");
        } else if (TextUtils.isEmpty(passWord)) {
            ToastUtils.showButtomToast("请输入密码");
        } else {
            RequestParams params = new RequestParams(HttpPath.getBasePath());
            params.addBodyParameter("tel", userName);
            params.addBodyParameter("validateNum", code);
            params.addBodyParameter("passWord", passWord);
            showLoading(null);
            HttpBase.httpBasePost(HttpPath.companyRegister126, params, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean isTrue, String str) {
                    // The loading indicator closes whatever the result; a failed request (isTrue
                    // false) does nothing more.
                    dismissLoading();
                    if (isTrue) {
                        BaseMode bean = JsonUtils.fromJson(str, BaseMode.class);
                        if (SystemUtil.httpBackForMode(activity, bean)) {
                            ToastUtils.showButtomToast("注册成功");
                            // After registering, the user goes to the company login screen, and
                            // finish removes this form from the back stack.
                            startActivity(new Intent(activity, CompanyLoginActivity.class));
                            finish();
                        } else {
                            SystemUtil.httpBackErrorMsg(bean);
                        }
                    }
                }
            });
        }
    }

    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("验证手机");
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.lineLeft:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Validates the phone, then starts the countdown before the request is sent. The button
     * therefore becomes unclickable at once, and repeated taps cannot fire a second request while
     * one is pending.
     */
    private void getCode() {
        if (!CommonUtil.strNotEmpty(etRegisterUserName.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入手机号");
        } else if (!CheckUtils.isPhoneNumberValid(etRegisterUserName.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入正确手机号");
        } else {
            showCode();
            // The code request is built on HttpPath.getOtherPath(), whereas registration uses
            // HttpPath.getBasePath().
            requestParams = new RequestParams(HttpPath.getOtherPath());
            requestParams.addBodyParameter("tel", etRegisterUserName.getText().toString().trim());

            HttpBase.httpBasePost(HttpPath.GetCode101, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean isTrue, String response) {
                    if (isTrue) {
                        BaseMode bean = JsonUtils.fromJson(response, BaseMode.class);
                        if (SystemUtil.httpBackForMode(activity, bean)) {
                            ToastUtils.showButtomToast("发送成功");
                        } else {
                            // Setting mSecondsLeft to -1 makes the next timer tick restore the button,
                            // so the user can request a new code right after a failure.
                            mSecondsLeft = -1;
                            SystemUtil.httpBackErrorMsg(bean);
                        }
                    } else {
                        // A failed request also ends the countdown early through mSecondsLeft, the
                        // same way the rejected-reply branch above does.
                        ToastUtils.showButtomToast("发送失败");
                        mSecondsLeft = -1;
                    }
                }
            });
        }
    }

    /**
     * The order of calls matters. mSecondsLeft must be 60 before initTimerTask runs the task
     * directly, so the first label reads 60 s. The task must also exist before initCode schedules
     * it.
     */
    private void showCode() {
        mSecondsLeft = 60;
        // 倒计时期间禁止重复获取，倒计时结束后恢复
        tvGetCode.setClickable(false);
        initTimerTask();
        initCode();
    }

    /**
     * Creates a new Timer for each countdown; the handler cancels and clears it when the countdown
     * ends.
     */
    public void initCode() {
        try {
            mTimer = new Timer();
            // The direct run() in initTimerTask is the first tick, then one tick each second.
            mTimer.schedule(timerTask, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the task that initCode schedules and runs it once on the calling thread. That way the
     * label changes at once instead of after the first one-second delay.
     */
    public void initTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (null != handler) {
                    // The Timer runs tasks on its own background thread, so the task only posts a
                    // message. The handler was created on the thread that built the activity, and
                    // it performs the view updates there.
                    handler.sendEmptyMessage(REF_CODE);
                }
            }
        };
        timerTask.run();
    }
}
