/*
 * Lets the user add, edit or delete one award entry of a resume, made of a name and a single date.
 * The "isAdd" intent extra selects the mode. In edit mode a ResumsBean under "medal" fills the
 * form and the delete button becomes visible. Saving from the title bar checks both fields and
 * posts them to the add or update endpoint, and deleting posts the bean's id and tel. Either
 * action closes the screen once SystemUtil.httpBackForMode accepts the reply.
 */
package com.meldabex.qutoujianli.activity.resume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.ResumsBean;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ClearEditText;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.http.RequestParams;

public class MedalEditorActivity extends BaseActivity {

    /**
     * False unless the intent says otherwise, so a missing extra means edit mode and requires the
     * "medal" bean.
     */
    private boolean isAdd = false;
    private TextView medalTime;
    private ClearEditText medalName;
    private Button btn_deleteMedal;
    private ResumsBean resumsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views looked up in initView exist.
        setContentView(R.layout.activity_medal_editor);
        super.onCreate(savedInstanceState);
        initTop();
    }

    @Override
    protected void initView() {
        medalTime = (TextView) findViewById(R.id.medalTime);
        medalTime.setOnClickListener(this);
        medalName = (ClearEditText) findViewById(R.id.et_medal_name);
        btn_deleteMedal = (Button) findViewById(R.id.btn_deleteMedal);
        btn_deleteMedal.setOnClickListener(this);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        if (!isAdd) {
            btn_deleteMedal.setVisibility(View.VISIBLE);
            // Edit mode depends on this bean being present. Its id and tel drive update and
            // delete.
            resumsBean = (ResumsBean) getIntent().getExtras().getSerializable("medal");
            setData();
        }

    }

    private void setData() {
        medalTime.setText(resumsBean.getStarttime());
        // The award name is kept in the bean's title field and its date in starttime.
        medalName.setText(resumsBean.getTitle());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.medalTime:
                // Passes `this` directly, since no activity field is kept here. The callbacks
                // below use MedalEditorActivity.this for the same reason.
                SelectDialogUtils.getDateTime(this, null, medalTime);
                break;
            case R.id.btn_deleteMedal:
                deleteMedal();
                break;
        }
    }

    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("奖项收获");
        viewSetTop.setRightColor(R.color.orange);
        viewSetTop.setRightContent("保存");
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.lineRight:
                        addMedal();
                        break;
                    case R.id.lineLeft:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * The name is checked before the date. There is only one date, so unlike the other editors
     * there is no start/end order check.
     */
    private void addMedal() {
        String strTitle = medalName.getText().toString().trim();
        String strTime = medalTime.getText().toString().trim();
        if (TextUtils.isEmpty(strTitle)) {
            ToastUtils.showButtomToast("请输入奖项名称");
            return;
        }
        if (TextUtils.isEmpty(strTime)) {
            ToastUtils.showButtomToast("请选择奖项时间");
            return;
        }

        showLoading(null);
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("title", strTitle);
        // The single award date is sent as "starttime", with no "endtime". Type "2" marks the
        // record as an award.
        requestParams.addBodyParameter("starttime", strTime);
        requestParams.addBodyParameter("type", "2");
        String httpPath = HttpPath.AddResumes106;
        // For an existing award the bean id is added and the request goes to updateResume108
        // instead of AddResumes106.
        if (!isAdd) {
            requestParams.addBodyParameter("id", String.valueOf(resumsBean.getId()));//简历id
            httpPath = HttpPath.updateResume108;
        }
        HttpBase.httpBasePost(httpPath, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                // Dismissed before bSuccess is checked, so a failed request also removes the
                // indicator.
                dismissLoading();
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(MedalEditorActivity.this, baseMode)) {
                        if (isAdd) {
                            ToastUtils.showButtomToast("添加成功");
                        } else {
                            ToastUtils.showButtomToast("修改成功");
                        }
                        finish();
                    } else {
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }
            }
        });

    }

    /**
     * Runs only from the delete button shown in edit mode, so resumsBean is available. On
     * rejection both a failure toast and the server's error message are shown.
     */
    private void deleteMedal() {
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("id", String.valueOf(resumsBean.getId()));
        requestParams.addBodyParameter("tel", resumsBean.getTel());
        HttpBase.httpBasePost(HttpPath.deleteResumes124, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(MedalEditorActivity.this, baseMode)) {
                        ToastUtils.showButtomToast("删除成功");
                        finish();
                    } else {
                        ToastUtils.showButtomToast("删除失败");
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }
            }
        });
    }
}
