/*
 * Password-reset screen for company accounts: the user enters a phone number, requests an SMS
 * code, then enters the code and a new password and submits. A tap on the get-code label checks
 * the number and calls getCode, which starts a 60-second countdown on that label before posting
 * the phone number to the code endpoint. Countdown ticks come from a TimerTask that posts REF_CODE
 * messages to the handler. The handler updates the label and lowers mSecondsLeft until it goes
 * negative, then restores the label and cancels the timer. The reset request posts phone, code and
 * password, and status "1000" swaps the form for a success panel whose button opens company login
 * in a fresh task.
 */
package com.meldabex.qutoujianli.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.CompanyLoginActivity;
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
 * 忘记密码页面
 *
 */
public class RetrievePassword extends BaseActivity {

    /**
     * Message code for one countdown tick, sent by the TimerTask and handled in handleMessage.
     */
    public static final int REF_CODE = 0;

    private LinearLayout llRm;
    private EditText etRetrieveUserName;
    private EditText etRetrieveCode;
    private TextView tvRetrieveGetCode;
    private EditText etRetrievePassword;
    private LinearLayout llRetrieveSuccess;
    private Button btnGotoLogin;
    private Button btnStepNext;
    private Activity activity;
    private RequestParams requestParams;
    private TimerTask timerTask = null;
    private Timer mTimer = null;
    /**
     * A value of -1 means no countdown is running, and the handler treats any negative value as
     * finished.
     */
    private int mSecondsLeft = -1;
    /**
     * The no-argument Handler is bound to the thread that builds the activity, the main thread, so
     * label updates from timer ticks run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REF_CODE:
                    // Worked example: showCode sets 60, so the first tick shows "60 s" and stores
                    // 59; the label goes down to "0 s" and stores -1, and the following tick takes
                    // the reset branch, about 61 seconds after the request.
                    if (mSecondsLeft >= 0) {
                        tvRetrieveGetCode.setText(
                                String.valueOf(mSecondsLeft) + " s");
                        mSecondsLeft -= 1;
                        LogUtils.LOGE(String.valueOf(mSecondsLeft));
                    } else {
                        tvRetrieveGetCode.setText("获取验证码");
                        // Clickability is restored here; showCode turns it off for the countdown.
                        tvRetrieveGetCode.setClickable(true);
                        // Both the timer and its task are cancelled and cleared; a cancelled
                        // TimerTask cannot be scheduled again, so showCode builds a new one each
                        // time.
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
        setContentView(R.layout.activity_retrieve_password);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
    }

    @Override
    protected void initView() {
        llRm = (LinearLayout) findViewById(R.id.ll_rm);
        etRetrieveUserName = (EditText) findViewById(R.id.et_retrieve_userName);
        etRetrieveCode = (EditText) findViewById(R.id.et_retrieve_code);
        tvRetrieveGetCode = (TextView) findViewById(R.id.tv_retrieveGetCode);
        etRetrievePassword = (EditText) findViewById(R.id.et_retrieve_password);
        btnStepNext = (Button) findViewById(R.id.btn_step_next);
        llRetrieveSuccess = (LinearLayout) findViewById(R.id.ll_retrieve_success);
        btnGotoLogin = (Button) findViewById(R.id.btn_gotoLogin);
        // All three controls send their taps to this activity's onClick.
        btnGotoLogin.setOnClickListener(this);
        btnStepNext.setOnClickListener(this);
        tvRetrieveGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_step_next:

                toRetrieve();
                break;

            case R.id.tv_retrieveGetCode:
                String telPhone = etRetrieveUserName.getText().toString().trim();

                // This branch checks the number with isPhoneOrPhoneValid, and getCode checks it
                // again with isPhoneNumberValid; a number that passes here but fails there gets a
                // toast instead of a code.
                if (!TextUtils.isEmpty(telPhone) && CheckUtils.isPhoneOrPhoneValid(telPhone)) {
                    getCode();
                } else {
                    showDialog(R.string.register_phone_error, R.string.dialog_phone_hint, R.string.dialog_know);
                }
                break;

            case R.id.btn_gotoLogin:
                // CLEAR_TASK with NEW_TASK empties the back stack, so pressing back on the login
                // screen does not return here.
                startActivity(new Intent(this, CompanyLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    private void toRetrieve() {
        String telPhone = etRetrieveUserName.getText().toString().trim();
        String vCode = etRetrieveCode.getText().toString().trim();
        String newPassWord = etRetrievePassword.getText().toString().trim();
        // Only emptiness is checked before submitting, and the first empty field's toast wins; the
        // phone format is not checked again here.
        if (TextUtils.isEmpty(telPhone)) {
            ToastUtils.showButtomToast(R.string.register_phone_error);
        } else if (TextUtils.isEmpty(vCode)) {
            ToastUtils.showButtomToast("请输入验证码");
        } else if (TextUtils.isEmpty(newPassWord)) {
            ToastUtils.showButtomToast("请输入密码");
        } else {
            // This local request object hides the requestParams field, which only getCode uses.
            RequestParams requestParams = new RequestParams(HttpPath.BasePath);
            requestParams.addBodyParameter("tel", telPhone);
            requestParams.addBodyParameter("validateNum", vCode);
            requestParams.addBodyParameter("passWord", newPassWord);
            showLoading(null);
            HttpBase.httpBasePost(HttpPath.companyRetrievePassword137, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean bSuccess, String json) {
                    dismissLoading();
                    if (bSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(json, BaseMode.class);
                        if (SystemUtil.httpBackForMode(RetrievePassword.this, baseMode)) {
                            try {
                                // Only status "1000" switches to the success panel; any other
                                // accepted status leaves the form on screen, and a null status
                                // code throws inside the try and is printed.
                                if (baseMode.getStatusCode().equals("1000")) {
                                    llRm.setVisibility(View.GONE);
                                    llRetrieveSuccess.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    }
                }
            });
        }
    }

    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("找回密码");
        viewSetTop.setRightColor(R.color.orange);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {

            @Override
            public void callBackFunction(View v) {
                switch (v.getId()) {
                    case R.id.lineLeft:
                        finish();
                        break;
                }
            }
        });
    }

    // 获取验证码
    private void getCode() {
        // The same trimmed text is read from the field for each check and again for the request
        // body.
        if (!CommonUtil.strNotEmpty(etRetrieveUserName.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入手机号");
        } else if (!CheckUtils.isPhoneNumberValid(etRetrieveUserName.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入正确手机号");
        } else {
            // The countdown starts before the request is sent. A failure sets mSecondsLeft to -1, so
            // the next tick ends the countdown at once.
            showCode();
            // 获取验证码
            requestParams = new RequestParams(HttpPath.getOtherPath());
            requestParams.addBodyParameter("tel", etRetrieveUserName.getText().toString().trim());
            HttpBase.httpBasePost(HttpPath.GetCode101, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean bSuccess, String json) {
                    // A reply the app accepts leaves the countdown running; only rejected or
                    // failed requests cut it short.
                    if (bSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(json, BaseMode.class);
                        if (!SystemUtil.httpBackForMode(activity, baseMode)) {
                            mSecondsLeft = -1;
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    } else
                        mSecondsLeft = -1;
                }
            });
        }
    }

    private void showCode() {

        // Sixty seconds of countdown; with the tick at zero it lasts about 61 seconds before the
        // label comes back.
        mSecondsLeft = 60;
        // Stops repeat requests and duplicate timers while counting; the handler's reset branch
        // turns taps back on.
        tvRetrieveGetCode.setClickable(false);
        initTimerTask();
        initCode();
    }

    public void initCode() {
        try {
            // A new Timer is made on every request; the get-code label takes no taps until the
            // countdown reaches the reset branch, which cancels it.
            mTimer = new Timer();
            // The direct run() in initTimerTask is the first tick, so this one starts a second later.
            mTimer.schedule(timerTask, 1000, 1000); // 每次延时1秒执行一次
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTimerTask() {
        // Each tick only posts a message, because the Timer runs tasks on its own background
        // thread and the label must change on the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(REF_CODE);
                }
            }
        };
        // Running the task directly posts the first message at once, so "60 s" appears without
        // waiting for the timer.
        timerTask.run();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops the timer thread so no more ticks are posted after the screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
