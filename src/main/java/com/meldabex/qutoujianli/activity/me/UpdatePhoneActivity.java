/*
 * Changes the phone number bound to the account in two phases, both using the same phone and code
 * fields. In the first phase the user verifies the current number with an SMS code; when the
 * server accepts it, initNewView saves that number in strOldPhone and clears the form for a new
 * number. In the second phase complete sends the old number, the new number and a code, and on
 * success it clears stored preferences and restarts at the login screen. getCode requests a code
 * and starts a 60-second countdown. A Timer thread posts REF_CODE messages to a main-thread
 * Handler, which updates the label and decrements mSecondsLeft. Any code path stops the countdown
 * by setting mSecondsLeft to -1.
 */
package com.meldabex.qutoujianli.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.UserLoginActivity;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.utils.CheckUtils;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SPUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ViewSetTop;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UpdatePhoneActivity extends BaseActivity {
    private Activity mActivity;
    /**
     * The message code that the timer task sends and the handler checks. It is the only what value
     * used here.
     */
    public final static int REF_CODE = 0;

    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;

    @ViewInject(R.id.viewSetTop)
    public ViewSetTop viewSetTop;

    @ViewInject(R.id.txt_complete)
    public TextView txt_complete;

    @ViewInject(R.id.txt_titlephone)
    public TextView txt_titlephone;

    @ViewInject(R.id.txt_title)
    public TextView txt_title;

    @ViewInject(R.id.edt_code)
    public TextView edt_code;//验证码

    @ViewInject(R.id.edt_phone)
    public TextView edt_phone;//手机号

    @ViewInject(R.id.txt_getcode)
    public TextView txt_getcode;

    @ViewInject(R.id.txt_num)
    public TextView txt_num;

    @ViewInject(R.id.txt_phone)
    public TextView txt_phone;

    /**
     * The task and the Timer are created together by showCode. The handler's stop branch cancels
     * both and sets them to null, so the next countdown builds new ones.
     */
    private TimerTask timerTask = null;

    private Timer mTimer = null;
    /**
     * -1 means no countdown is running. showCode sets it to 60, and each tick shows the value and
     * then decrements it.
     */
    private int mSecondsLeft = -1;

    /**
     * Empty means the current number has not been verified yet, so complete takes the verify
     * branch. initNewView fills it, which switches complete to the branch that changes the bound
     * number.
     */
    private String strOldPhone = "";

    /**
     * Used only by getCode; both branches of complete build their own local RequestParams.
     */
    private RequestParams requestParams;

    /**
     * Built with no Looper argument during construction, so it is tied to the thread that created
     * the activity. The Timer thread only posts messages, and all view changes and countdown
     * updates happen inside handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REF_CODE:
                    // Counting from 60, this shows 60 down to 0, and the following tick hides the
                    // counter. The loop is stopped early by setting mSecondsLeft to -1 anywhere.
                    if (mSecondsLeft >= 0) {
                        txt_num.setText(String.valueOf(mSecondsLeft) + "s");
                        txt_num.setVisibility(View.VISIBLE);
                        txt_getcode.setVisibility(View.INVISIBLE);
                        mSecondsLeft--;
                        LogUtils.LOGE(String.valueOf(mSecondsLeft));
                    } else {
                        // Puts the send-code button back in place of the counter, so the user can
                        // request a new code.
                        txt_num.setText("");
                        txt_num.setVisibility(View.GONE);
                        txt_getcode.setVisibility(View.VISIBLE);
                        //点击前活跃状态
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        mActivity = this;
        try {
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTop();
        init();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Timer so its thread does not keep posting ticks after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * xUtils binds clicks on these two ids to this private method when x.view().inject runs in
     * onCreate.
     */
    @Event(value = {R.id.txt_getcode, R.id.txt_complete},
            type = View.OnClickListener.class)
    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.txt_getcode:
                LogUtils.LOGE(txt_getcode.getText().toString());
                getCode();
                break;
            case R.id.txt_complete:
                LogUtils.LOGE(txt_complete.getText().toString());
                complete();
                break;
        }
    }

    private void initTop() {
        viewSetTop.setTitle("修改手机");
        viewSetTop.setAllBgColor(getResources().getColor(R.color.top_title_bg_color));
        viewSetTop.setLeftVisible(true);
        viewSetTop.setRightVisible(false);
        viewSetTop.showTxtLineHint(true);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.lineRight:
                        LogUtils.LOGE("点击了添加");
                        break;
                    case R.id.lineLeft:
                        LogUtils.LOGE("点击了左边");
                        finish();
                        break;
                }
            }
        });
    }

    private void init() {
        // Both watchers run initCompleteText after every edit, so the complete button always
        // reflects the current contents of the two fields.
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initCompleteText();
            }
        });
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initCompleteText();
            }
        });
    }

    //初始化完成按钮
    private void initCompleteText() {
        // Both trimmed fields must be non-empty. For example, a code of "1234" with a phone field
        // of only spaces leaves the button grey and disabled.
        if (CommonUtil.strNotEmpty(edt_code.getText().toString().trim()) &&
                CommonUtil.strNotEmpty(edt_phone.getText().toString().trim())) {
            txt_complete.setTextColor(getResources().getColor(R.color.white));
            txt_complete.setEnabled(true);
        } else {
            txt_complete.setTextColor(getResources().getColor(R.color.bg_gray2));
            txt_complete.setEnabled(false);
        }
    }

    //初始化设置新的手机号
    private void initNewView() {
        // This line must run before the phone field is cleared below. It saves the number the
        // server just verified, and from then on it is sent as oldTel.
        strOldPhone = edt_phone.getText().toString().trim();
        txt_title.setText("请设置新的绑定手机号码");
        txt_titlephone.setText("新手机号");
        edt_phone.setText("");
        edt_code.setText("");
        txt_complete.setText("提交");
        initCompleteText();
    }


    private void complete() {
        // The checks run in order: phone format first, then a non-empty code. A failed check shows
        // a toast and sends nothing.
        if (!CheckUtils.isPhoneNumberValid(edt_phone.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入正确的手机号");
            return;
        }
        if (!CommonUtil.strNotEmpty(edt_code.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入验证码");
            return;
        }
        // Decides which phase is running: a saved old number means the change request, and an
        // empty one means the first verification.
        if (CommonUtil.strNotEmpty(strOldPhone)) {
            //更换绑定手机号
            RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
            requestParams.addBodyParameter("oldTel", strOldPhone);
            requestParams.addBodyParameter("newTel", edt_phone.getText().toString().trim());
            requestParams.addBodyParameter("validateNo", edt_code.getText().toString().trim());
            // In this branch the loading view is dismissed at the start of the callback, whether
            // or not the request succeeded. When bSuccess is false, nothing else is shown.
            showLoading(null);
            HttpBase.httpBasePost(HttpPath.UpdatePhoneNum125, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean bSuccess, String result) {
                    dismissLoading();
                    if (bSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                        if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                            // Setting mSecondsLeft to -1 stops any running countdown on its next tick.
                            mSecondsLeft = -1;
                            ToastUtils.toastMsg("修改成功");
                            // Stored preferences are cleared before login is opened. CLEAR_TASK
                            // together with NEW_TASK removes every activity in the task, so after
                            // the change the user must log in again.
                            SPUtils.clear(mActivity);
                            startActivity(new Intent(mActivity, UserLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            );
                            finish();
                        } else {
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    }
                }
            });
        } else {
            //验证码
            RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
            requestParams.addBodyParameter("tel", edt_phone.getText().toString().trim());
            requestParams.addBodyParameter("validateNum", edt_code.getText().toString().trim());
            // This request shows no loading view. A successful check stops the countdown, and the
            // handler's next tick shows the send-code button again, so a code for the new number
            // can be requested at once.
            HttpBase.httpBasePost(HttpPath.VerifyPhoneNum129, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean bSuccess, String result) {
                    if (bSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                        if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                            mSecondsLeft = -1;
                            initNewView();
                        } else {
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    }
                }
            });
        }
    }

    private void getCode() {
        // Checks run in order: the strNotEmpty test first, then number format. Only when both pass is
        // a code requested.
        if (!CommonUtil.strNotEmpty(edt_phone.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入手机号");
        } else if (!CheckUtils.isPhoneNumberValid(edt_phone.getText().toString().trim())) {
            ToastUtils.toastMsg("请输入正确手机号");
        } else {
            // The countdown starts before the request is sent. A failed or rejected response ends
            // it by setting mSecondsLeft to -1.
            showCode();
            // Uses getOtherPath, while both requests in complete are built on getBasePath.
            requestParams = new RequestParams(HttpPath.getOtherPath());
            requestParams.addBodyParameter("tel", edt_phone.getText().toString().trim());
            HttpBase.httpBasePost(HttpPath.GetCode101, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean bSuccess, String result) {
                    if (bSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                        if (!SystemUtil.httpBackForMode(mActivity, baseMode)) {
                            // The server answered but rejected the request: the countdown stops
                            // and the server's error is shown.
                            mSecondsLeft = -1;
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    } else {
                        // The request itself failed. The countdown stops and no message is shown
                        // here.
                        mSecondsLeft = -1;
                    }
                }
            });
        }
    }

    private void showCode() {
        // Example trace: the value 60 is shown at once, as "60s", by the direct run in
        // initTimerTask, and the counter drops to 59. Timer ticks then follow once a second,
        // showing 59 down to 0, and the tick after that restores the button. That is about 61
        // seconds from the click.
        mSecondsLeft = 60;
        initTimerTask();
        initCode();
    }

    public void initCode() {
        try {
            // Each call creates a new Timer, whose own background thread runs timerTask.
            mTimer = new Timer();
            // initTimerTask already ran the task once, so the scheduled runs start a second later.
            mTimer.schedule(timerTask, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task never touches views itself; it only posts REF_CODE for the handler to
                // process on its thread.
                if (handler != null) {
                    handler.sendEmptyMessage(REF_CODE);
                }
            }
        };
        // Runs the task directly on the calling thread, which posts the first tick right away.
        timerTask.run();
    }


}
