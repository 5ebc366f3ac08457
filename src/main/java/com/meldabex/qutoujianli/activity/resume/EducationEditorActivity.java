/*
 * Lets the user add or edit one education entry of a resume, or delete it. The screen has two
 * modes, chosen by the "isAdd" intent extra. In add mode the form starts empty. In edit mode it is
 * filled from a ResumsBean passed under "education", and the delete button is shown. Saving from
 * the title bar checks the fields in order and posts them to the add or the update endpoint. Both
 * saving and deleting close the screen only when the server reply passes
 * SystemUtil.httpBackForMode.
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
import com.meldabex.qutoujianli.utils.CheckUtils;
import com.meldabex.qutoujianli.utils.DateTimePickDialogUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ClearEditText;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.http.RequestParams;

public class EducationEditorActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous HTTP callbacks below can pass it as a context, since
     * inside them `this` is the callback object.
     */
    private EducationEditorActivity activity;
    private ResumsBean resumsBean;
    /**
     * Defaults to false, so an intent without the "isAdd" extra opens edit mode and must then
     * carry the "education" bean.
     */
    private boolean isAdd = false;
    private TextView schoolStartTime;
    private TextView schoolEndTime;
    DateTimePickDialogUtil dateTimePicKDialog;
    private ClearEditText professional;
    private TextView educationSchool;
    private ClearEditText schoolName;
    private Button btn_deleteEducation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so the findViewById calls in initView have
        // views to find whenever initView runs.
        setContentView(R.layout.activity_education_editor);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
    }

    @Override
    protected void initView() {
        schoolStartTime = (TextView) findViewById(R.id.schoolStartTime);
        schoolStartTime.setOnClickListener(this);
        schoolEndTime = (TextView) findViewById(R.id.schoolEndTime);
        schoolEndTime.setOnClickListener(this);
        professional = (ClearEditText) findViewById(R.id.professional);
        educationSchool = (TextView) findViewById(R.id.education_school);
        educationSchool.setOnClickListener(this);
        schoolName = (ClearEditText) findViewById(R.id.et_schoolName);
        btn_deleteEducation = (Button) findViewById(R.id.btn_deleteEducation);
        btn_deleteEducation.setOnClickListener(this);
        // The intent decides the mode. Only edit mode reads the bean, shows the delete button and
        // fills the form.
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        if (!isAdd) {
            btn_deleteEducation.setVisibility(View.VISIBLE);
            // Precondition for edit mode: the extras hold a ResumsBean under the key "education".
            // Its id and tel are used later by update and delete.
            resumsBean = (ResumsBean) getIntent().getExtras().getSerializable("education");
            setData();
        }
    }

    private void setData() {
        schoolStartTime.setText(resumsBean.getStarttime());
        schoolEndTime.setText(resumsBean.getEndtime());
        professional.setText(resumsBean.getSubject());
        // The stored education value is not shown as it is. It is turned into display text through
        // SelectDialogUtils.getEducation first.
        educationSchool.setText(SelectDialogUtils.getEducation(this, resumsBean.getEducation()));
        schoolName.setText(resumsBean.getSchool());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.schoolStartTime:
                SelectDialogUtils.getDateTime(activity, null, schoolStartTime);
                break;
            case R.id.schoolEndTime:
                // The end-date picker passes an extra false argument that the start-date picker
                // call does not.
                SelectDialogUtils.getDateTime(activity, null, schoolEndTime, false);
                break;
            case R.id.education_school:
                SelectDialogUtils.selectEducation(activity, educationSchool);
                break;
            case R.id.btn_deleteEducation:
                deleteEducation();
                break;
        }

    }

    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("教育背景");
        viewSetTop.setRightColor(R.color.orange);
        viewSetTop.setRightContent("保存");
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    // The right title button saves in both modes. addEducation itself chooses
                    // between adding and updating.
                    case R.id.lineRight:
                        //添加教育
                        addEducation();
                        break;
                    case R.id.lineLeft:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * The first failing check shows a toast and returns, so nothing is sent. The checks run in
     * this order: start date, end date, date order, school, major, education level.
     */
    private void addEducation() {
        String startTime = schoolStartTime.getText().toString();
        String endTime = schoolEndTime.getText().toString();
        String prof = professional.getText().toString();
        String edu = educationSchool.getText().toString();
        String sName = schoolName.getText().toString();

        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showButtomToast("请选择入校时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showButtomToast("请选择毕业时间");
            return;
        } else {
            // A true result from checkData is treated as the end date falling before the start
            // date, and the save is blocked.
            if (CheckUtils.checkData(startTime, endTime)) {
                ToastUtils.showButtomToast("结束时间不能小于开始时间");
                return;
            }
        }
        if (TextUtils.isEmpty(sName)) {
            ToastUtils.showButtomToast("请选输入学校");
            return;
        }
        if (TextUtils.isEmpty(prof)) {
            ToastUtils.showButtomToast("请输入专业");
            return;
        }
        if (TextUtils.isEmpty(edu)) {
            ToastUtils.showButtomToast("请选择学历");
            return;
        }

        // Shows a loading indicator that the callback below dismisses whatever the outcome.
        showLoading(null);
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("starttime", startTime);
        requestParams.addBodyParameter("endtime", endTime);
        // The education field is not sent as the displayed text `edu`. It is sent as whatever
        // checkEducation derives from the label, which mirrors the getEducation mapping in
        // setData.
        requestParams.addBodyParameter("education", SelectDialogUtils.checkEducation(activity, educationSchool));
        requestParams.addBodyParameter("school", sName);
        requestParams.addBodyParameter("subject", prof);
        // Type "1" marks this record as education. The experience editor sends "3" and the medal
        // editor sends "2" to the same endpoints.
        requestParams.addBodyParameter("type", "1");
        String httpPath = HttpPath.AddResumes106;
        // In edit mode the same fields go to the update endpoint together with the bean id. For
        // example, a bean with id 42 adds "id"="42" and switches the path from AddResumes106 to
        // updateResume108.
        if (!isAdd) {
            requestParams.addBodyParameter("id", String.valueOf(resumsBean.getId()));
            httpPath = HttpPath.updateResume108;
        }
        HttpBase.httpBasePost(httpPath, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                // The indicator is dismissed before bSuccess is checked, so it also clears on a
                // failed request. In that case the screen stays open with no message from here.
                dismissLoading();
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    // The reply is parsed into BaseMode, and SystemUtil.httpBackForMode decides
                    // whether it counts as success. On success a toast names the mode and the
                    // screen closes. Otherwise httpBackErrorMsg reports the server's message.
                    if (SystemUtil.httpBackForMode(activity, baseMode)) {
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
     * Reached only from the delete button, which is visible only in edit mode, so resumsBean is
     * set. The request identifies the record by its id and tel and shows no loading indicator.
     */
    private void deleteEducation() {
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("id", String.valueOf(resumsBean.getId()));
        requestParams.addBodyParameter("tel", resumsBean.getTel());
        HttpBase.httpBasePost(HttpPath.deleteResumes124, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(activity, baseMode)) {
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
