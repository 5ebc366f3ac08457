/*
 * Changes a company's password. The old, new and confirmation entries are checked, then the old
 * and new ones are posted to the company password-update endpoint. The screen closes only when the
 * reply passes SystemUtil.httpBackForMode and its status code is 1000. Replies that fail
 * httpBackForMode go to SystemUtil.httpBackErrorMsg.
 */
package com.meldabex.qutoujianli.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.me.RegisterSetDataActivity;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ClearEditText;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.http.RequestParams;

/**
 * 修改密码
 */
public class CompanyResetPassword extends BaseActivity {

    private LinearLayout llReset;
    private ClearEditText etOldPassword;
    private ClearEditText etNewPassword;
    private ClearEditText etSurePassword;
    private Button btn_toReset;
    /**
     * Kept so the anonymous HTTP callback can pass the activity itself to SystemUtil.
     */
    private CompanyResetPassword activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_password);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
    }

    @Override
    protected void initView() {
        llReset = (LinearLayout) findViewById(R.id.ll_reset);
        etNewPassword = (ClearEditText) findViewById(R.id.et_newPassword);
        etOldPassword = (ClearEditText) findViewById(R.id.et_oldPassword);
        etSurePassword = (ClearEditText) findViewById(R.id.et_surePassword);
        btn_toReset = (Button) findViewById(R.id.btn_toReset);
        // In initView, only the reset button is given this activity as its click listener.
        btn_toReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toReset:
                toReset();
                break;
            case R.id.btn_gotoLogin:
                startActivity(new Intent(activity, RegisterSetDataActivity.class));
                break;
        }
    }

    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("重置密码");
        viewSetTop.setRightColor(R.color.orange);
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
     * Checks, in order, that the old password is present, the new one is present, the confirmation
     * is present, and the new one equals the confirmation; the first failure shows its toast and
     * stops. Values are trimmed first, so entering "abc " as the new password and "abc" as the
     * confirmation counts as a match.
     */
    private void toReset() {
        String ole = etOldPassword.getText().toString().trim();
        String newpw = etNewPassword.getText().toString().trim();
        String sure = etSurePassword.getText().toString().trim();
        if (CommonUtil.strIsEmpty(ole)) {
            ToastUtils.showButtomToast("请输入旧密码");
        } else if (CommonUtil.strIsEmpty(newpw)) {
            ToastUtils.showButtomToast("请输入新密码");
        } else if (CommonUtil.strIsEmpty(sure)) {
            ToastUtils.showButtomToast("请确认密码");
        } else if (!newpw.equals(sure)) {
            ToastUtils.showButtomToast("2次密码输入不同");
        } else {
            RequestParams params = new RequestParams(HttpPath.BasePath);
            // Only the old and new passwords are sent; the confirmation is compared locally and
            // never posted.
            params.addBodyParameter("oldPass", ole);
            params.addBodyParameter("newPass", newpw);
            HttpBase.httpBasePost(HttpPath.companyUpdatePassword136, params, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean isTrue, String str) {
                    if (isTrue) {
                        BaseMode bean = JsonUtils.fromJson(str, BaseMode.class);
                        if (SystemUtil.httpBackForMode(activity, bean)) {
                            // If getStatusCode returns null, the equals call throws a
                            // NullPointerException. The exception is printed here and the screen
                            // stays open.
                            try {
                                // A reply can pass httpBackForMode and still carry a status other
                                // than 1000. In that case nothing is shown and the screen stays
                                // open.
                                if (bean.getStatusCode().equals("1000")) {
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            SystemUtil.httpBackErrorMsg(bean);
                        }
                    }
                }
            });
        }
    }
}
