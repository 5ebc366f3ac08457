/*
 * Collects a name, a sex and a school for first-time profile completion and sends them to the
 * server. Tapping the sex field opens a selection dialog, and the save button on the top bar runs
 * initData. initData checks the input, posts it to FirstCompleteInfo128 and, on success, records
 * in shared preferences that the profile is complete. It then opens UserMainActivity and closes
 * this screen.
 */
package com.meldabex.qutoujianli.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.UserMainActivity;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ClearEditText;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.http.RequestParams;

public class RegisterSetDataActivity extends BaseActivity {
    private ClearEditText userName;
    private TextView tvSelectorSex;
    private ClearEditText etSelectorSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view lookup done during the base
        // class's creation finds these views.
        setContentView(R.layout.activity_register_setdata);
        super.onCreate(savedInstanceState);

        initTop();
    }

    @Override
    protected void initView() {
        tvSelectorSex = (TextView) findViewById(R.id.tv_selectorSex);
        etSelectorSchool = (ClearEditText) findViewById(R.id.et_selectorSchool);
        tvSelectorSex.setOnClickListener(this);
        userName = (ClearEditText) findViewById(R.id.setUserName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_selectorSex:
                // tvSelectorSex is passed to the dialog helper, and initData later reads the sex
                // from its text.
                SelectDialogUtils.selectSex(this,tvSelectorSex);
                break;
        }
    }

    private void initData() {
        // Both inputs are trimmed before the checks. The first missing one shows its toast and
        // returns without sending a request.
        String sUserName = userName.getText().toString().trim();
        String sSchool = etSelectorSchool.getText().toString().trim();
        if (!CommonUtil.strNotEmpty(sUserName)) {
            ToastUtils.showButtomToast("请输入姓名");
            return;
        }
        if (!CommonUtil.strNotEmpty(sSchool)) {
            ToastUtils.showButtomToast("请输入学校");
            return;
        }
        // The sex comes from the displayed text: exactly "男" gives 1, and any other text,
        // including an unselected placeholder, gives 2.
        int iSex=tvSelectorSex.getText().toString().equals("男")?1:2;
        showLoading(null);
        RequestParams params= new RequestParams(HttpPath.getBasePath());
        params.addBodyParameter("nickname",sUserName);
        params.addBodyParameter("gender", String.valueOf(iSex));
        params.addBodyParameter("school",sSchool);
        HttpBase.httpBasePost(HttpPath.FirstCompleteInfo128, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean isOk, String result) {
                dismissLoading();
                if (isOk) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    // Only a successful server status marks the profile complete (LoginInit true)
                    // and moves on. A server-side failure shows a toast plus SystemUtil's error
                    // handling, and a failed request shows only the toast.
                    if (SystemUtil.httpBackForMode(RegisterSetDataActivity.this, baseMode)) {
                        //用户是否完善过资料
                        MySPUtilsName.saveSP(MySPUtilsName.LoginInit,true);
                        ToastUtils.showButtomToast("添加成功");
                        startActivity(new Intent(RegisterSetDataActivity.this, UserMainActivity.class));
                        finish();
                    } else {
                        ToastUtils.showButtomToast("添加失败");
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                } else {
                    ToastUtils.showButtomToast("添加失败");
                }
            }
        });
    }

    /**
     * Save is the top bar's right button, colored orange, and it is the only path to initData.
     */
    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("初步了解");
        viewSetTop.setRightContent("保存");
        viewSetTop.setRightColor(R.color.orange);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.lineLeft:
                        finish();
                        break;
                    case R.id.lineRight:
                        initData();
                        break;
                }
            }
        });
    }

}
