/*
 * Collects a company's name, email, financing stage, size and field, checks them in that order,
 * and posts them to the add-company endpoint. The three choice fields are filled through
 * SelectDialogUtils pickers opened from onClick. On submit, each picker's text view is passed back
 * through a matching SelectDialogUtils check method to build the posted value. A successful reply
 * saves the LoginInit flag, opens the company main screen and closes this one.
 */
package com.meldabex.qutoujianli.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.CompanyMainActivity;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.utils.CheckUtils;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ClearEditText;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.http.RequestParams;

/**
 * 企业信息补充完善
 */
public class CompanyInitDataActivity extends BaseActivity {

    private Button btnSure;
    /**
     * Held so the anonymous HTTP callback can pass the activity to SystemUtil and Intent, because
     * inside that callback a plain this would be the callback object.
     */
    private CompanyInitDataActivity activity;
    private ViewSetTop viewSetTop;
    private ClearEditText companyName;
    private ClearEditText companyEmail;
    private TextView tvSelectCompanyFund;
    private TextView tvCompanyScale;
    private TextView tvCompanyDomain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup that the base class makes
        // during its own onCreate can already find these views.
        setContentView(R.layout.activity_company_initdata);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
    }

    @Override
    protected void initView() {
        viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        companyName = (ClearEditText) findViewById(R.id.companyName);
        companyEmail = (ClearEditText) findViewById(R.id.companyEmail);
        // Each picker is given its own text view, and saveCompanyInfo later reads the chosen value
        // back from that view's text.
        tvSelectCompanyFund = (TextView) findViewById(R.id.tv_selectCompanyFund);
        tvSelectCompanyFund.setOnClickListener(this);
        tvCompanyScale = (TextView) findViewById(R.id.tv_companyScale);
        tvCompanyScale.setOnClickListener(this);
        tvCompanyDomain = (TextView) findViewById(R.id.tv_companyDomain);
        tvCompanyDomain.setOnClickListener(this);

        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in initView shares this listener, so a new button needs
        // both a setOnClickListener call there and a case here.
        switch (v.getId()) {
            case R.id.tv_selectCompanyFund:
                SelectDialogUtils.selectCompanyFinancing(activity, tvSelectCompanyFund);
                break;
            case R.id.tv_companyScale:
                SelectDialogUtils.selectCompanyScale(activity, tvCompanyScale);
                break;
            case R.id.tv_companyDomain:
                SelectDialogUtils.selectCompanyDomain(activity, tvCompanyDomain);
                break;
            case R.id.btn_sure:
                saveCompanyInfo();
                break;
        }
    }

    /**
     * Runs six checks in turn and stops at the first failure with a bottom toast, so each tap
     * shows only one message. For example, a filled name with an email that fails
     * CheckUtils.isEmail shows only the email-format message. The request is built and sent only
     * when all six checks pass.
     */
    private void saveCompanyInfo() {
        String name = companyName.getText().toString().trim();
        String email = companyEmail.getText().toString().trim();
        String financing = tvSelectCompanyFund.getText().toString();
        String scale = tvCompanyScale.getText().toString().trim();
        String domain = tvCompanyDomain.getText().toString().trim();
        if (CommonUtil.strIsEmpty(name)) {
            ToastUtils.showButtomToast("请输入公司名称");
        } else if (CommonUtil.strIsEmpty(email)) {
            ToastUtils.showButtomToast("请输入公司邮箱");
        } else if (!CheckUtils.isEmail(email)) {
            ToastUtils.showButtomToast("请输入正确的公司邮箱");
        } else if (CommonUtil.strIsEmpty(financing)) {
            ToastUtils.showButtomToast("请输选择公司融资情况");
        } else if (CommonUtil.strIsEmpty(scale)) {
            ToastUtils.showButtomToast("请输选择公司规模");
        } else if (CommonUtil.strIsEmpty(domain)) {
            ToastUtils.showButtomToast("请输选择公司领域");
        } else {
            RequestParams params = new RequestParams(HttpPath.getBasePath());
            params.addBodyParameter("name", name);
            params.addBodyParameter("email", email);
            // The server gets whatever the SelectDialogUtils check methods return for each picker
            // view; the label strings read above are used only for the empty checks.
            params.addBodyParameter("scale", SelectDialogUtils.checkCompanyScale(activity, tvCompanyScale));
            params.addBodyParameter("finance", SelectDialogUtils.checkCompanyFinancing(activity, tvSelectCompanyFund));
            params.addBodyParameter("direction", SelectDialogUtils.checkCompanyDomain(activity, tvCompanyDomain));
            // The loading indicator opened here is closed first thing in the callback, whatever
            // the outcome.
            showLoading(null);
            HttpBase.httpBasePost(HttpPath.addCompanyInfo114, params, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean isTrue, String str) {
                    dismissLoading();
                    // When the request itself fails (isTrue false), nothing happens beyond closing
                    // the loading indicator, so the user stays on the form and can tap again.
                    if (isTrue) {
                        BaseMode bean = JsonUtils.fromJson(str, BaseMode.class);
                        if (SystemUtil.httpBackForMode(activity, bean)) {
                            ToastUtils.showButtomToast("添加成功");
                            // Saves LoginInit as true through MySPUtilsName and then replaces this
                            // screen with the company main screen; finish keeps the back button
                            // from returning to the form.
                            MySPUtilsName.saveSP(MySPUtilsName.LoginInit, true);
                            startActivity(new Intent(activity, CompanyMainActivity.class));
                            finish();
                        } else {
                            // When the server rejects the data, SystemUtil.httpBackErrorMsg
                            // handles the reply and the form stays open for another try.
                            SystemUtil.httpBackErrorMsg(bean);
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks the title bar up again into a local variable, so it does not depend on initView having
     * filled the field. Only the left area (lineLeft) closes the screen, and other taps on the bar
     * are ignored.
     */
    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("企业注册");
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
}
