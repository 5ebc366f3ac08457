/*
 * Company-side login screen: on open it animates its header and form, swaps the username and
 * password icons to show which field has focus, and sends the footer links to user login, password
 * retrieval and registration. Pressing login checks the phone number and password and posts them
 * with a login code through HttpBase. If the reply is accepted, the token and login type go into
 * shared preferences, and the status code picks whether the setup screen or the company main
 * screen opens next.
 */
package com.meldabex.qutoujianli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.company.CompanyInitDataActivity;
import com.meldabex.qutoujianli.activity.company.CompanyRegisterActivity;
import com.meldabex.qutoujianli.activity.company.RetrievePassword;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.ResLoginMode;
import com.meldabex.qutoujianli.utils.CheckUtils;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ClearEditText;

import org.xutils.http.RequestParams;

/**
 * Implements View.OnClickListener itself, so one onClick handles all four clickable views by their
 * ids.
 */
public class CompanyLoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivHead;
    private ClearEditText etUserName;
    private ImageView ivPassword;
    private EditText etUserPassword;
    private Button btnToLogin;
    private CheckBox cbRemember;
    private TextView tvForget;
    private TextView tvToRegister;
    private TextView tv_toUser;
    private ImageView tv_companyTop;
    private LinearLayout ll_companyBottom;
    /**
     * Used inside the anonymous HTTP callback, where this refers to the callback rather than the
     * activity.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate is called. initView overrides the base class and
        // is not called here, and its findViewById calls need this layout in place.
        super.setContentView(R.layout.activity_company_login);
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ivHead = (ImageView) findViewById(R.id.iv_head);
        etUserName = (ClearEditText) findViewById(R.id.et_userName);
        // Each field's listener acts only on gaining focus: the focused field's icon switches to
        // its pressed drawable and the other's to normal, so one icon looks active at a time.
        // ivPassword is read only when the listener runs, after initView has assigned it below.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {//usernamber为自定义控件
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

        cbRemember = (CheckBox) findViewById(R.id.cb_remember);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        tvForget.setOnClickListener(this);
        tvToRegister = (TextView) findViewById(R.id.tv_toRegister);
        tvToRegister.setOnClickListener(this);
        tv_toUser = (TextView) findViewById(R.id.tv_toUser);
        tv_toUser.setOnClickListener(this);
        tv_companyTop = (ImageView) findViewById(R.id.tv_companyTop);
        ll_companyBottom = (LinearLayout) findViewById(R.id.ll_companyBottom);

        //动画
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.login_top_translate);
        // The top image drops in with a bouncing interpolator while the bottom block plays its own
        // animation; both start together when the views are built.
        mAnimation.setInterpolator(new BounceInterpolator());
        tv_companyTop.startAnimation(mAnimation);
        Animation mAnimationOn = AnimationUtils.loadAnimation(this, R.anim.login_bottom_alpha);
        ll_companyBottom.startAnimation(mAnimationOn);
    }

    @Override
    public void onClick(View view) {
        // Switching to user login finishes this screen, so the two login screens do not stack;
        // forget-password and register leave it on the back stack to return to.
        switch (view.getId()) {
            case R.id.tv_toUser:
                startActivity(new Intent(CompanyLoginActivity.this, UserLoginActivity.class));
                this.finish();
                break;
            case R.id.btn_toLogin:
                toLogin();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(CompanyLoginActivity.this, RetrievePassword.class));
                break;
            case R.id.tv_toRegister:
                startActivity(new Intent(CompanyLoginActivity.this, CompanyRegisterActivity.class));
                break;
        }
    }

    private void toLogin() {
        // Checks run in order and stop at the first failure: empty account, then a number
        // CheckUtils rejects, then empty password. Every value is trimmed, so an input of only
        // spaces counts as empty, and the trimmed strings are what get sent.
        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            ToastUtils.showButtomToast("请输入账号");
        } else if (!CheckUtils.isPhoneNumberValid(etUserName.getText().toString().trim())) {
            ToastUtils.showButtomToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(etUserPassword.getText().toString().trim())) {
            ToastUtils.showButtomToast(R.string.login_password_hint);
        } else {
            if (cbRemember.isChecked()) {
                LogUtils.LOGI("login", "缓存账号");
            }
            RequestParams requestParams = new RequestParams(HttpPath.BasePath);
            // The server receives the password as passWord and the phone number as tel.
            requestParams.addBodyParameter("passWord", etUserPassword.getText().toString().trim());
            requestParams.addBodyParameter("tel", etUserName.getText().toString().trim());
            // The dialog shown here is closed first thing in the callback, for every reply.
            showLoading(null);
            // The login code goes to HttpBase along with the shared base path. On a transport
            // failure (bSuccess false) the loading dialog is closed and nothing else is shown.
            HttpBase.httpBasePost(HttpPath.companyLogin127, requestParams, new HttpBase.HttpInterface() {

                @Override
                public void callBackFunction(boolean bSuccess, String result) {
                    dismissLoading();
                    if (bSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                        // httpBackForMode decides whether the reply counts as accepted; if not,
                        // httpBackErrorMsg reports the error from the same BaseMode.
                        if (SystemUtil.httpBackForMode(CompanyLoginActivity.this, baseMode)) {
                            try {
                                // Status 1004 marks the phone as belonging to a user-edition
                                // account: a toast is shown, nothing is stored, and this screen
                                // stays open.
                                if(baseMode.getStatusCode().equals("1004")){
                                    ToastUtils.showButtomToast("该账户已注册用户版");
                                    return;
                                }
                                // The body goes through SystemUtil.tranJson before parsing. The
                                // token and login type are saved for every accepted code except
                                // 1004, before the branch below picks a screen.
                                ResLoginMode resLoginMode = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResLoginMode.class);
                                MySPUtilsName.saveSP(MySPUtilsName.TokenId, resLoginMode.getTokenId());
                                MySPUtilsName.saveSP(MySPUtilsName.LoginType, resLoginMode.getType());
                                // 1000 stores LoginInit as false and opens the setup screen; 1003
                                // stores true and opens the company main screen. CLEAR_TASK
                                // together with NEW_TASK starts a fresh task, so back does not
                                // return to login.
                                if (baseMode.getStatusCode().equals("1000")) {
                                    MySPUtilsName.saveSP(MySPUtilsName.LoginInit, false);
                                    startActivity(new Intent(CompanyLoginActivity.this, CompanyInitDataActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                } else if (baseMode.getStatusCode().equals("1003")) {
                                    MySPUtilsName.saveSP(MySPUtilsName.LoginInit, true);
                                    startActivity(new Intent(mActivity, CompanyMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                                // Any other accepted status code also reaches here, so this screen
                                // finishes without opening another one.
                                CompanyLoginActivity.this.finish();

                            } catch (Exception e) {
                                // An exception thrown while parsing or saving is only printed, and
                                // this screen stays open.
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
}
