/*
 * Lets the user add, edit or delete one school-experience entry of a resume: a period, a title and
 * a description. It follows the same two-mode pattern as the other resume editors. The "isAdd"
 * intent extra picks add or edit, and edit mode fills the form from a ResumsBean under
 * "experience" and reveals the delete button. The title-bar save button checks the trimmed inputs
 * and posts them to the add or update endpoint. The screen closes only after
 * SystemUtil.httpBackForMode accepts the reply.
 */
package com.meldabex.qutoujianli.activity.resume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.ResumsBean;
import com.meldabex.qutoujianli.utils.CheckUtils;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ClearEditText;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.http.RequestParams;

public class ExperienceEditorActivity extends BaseActivity {

    /**
     * Lets the anonymous HTTP callbacks pass this activity as a context.
     */
    private ExperienceEditorActivity activity;
    private boolean isAdd = false;//为true时新增经历，否则编辑已有经历
    private TextView tvExperienceStart;
    private TextView tvExperienceEnd;
    private TextView tvNumHint;
    private ClearEditText etPostName;
    private EditText etPostIntroduction;
    private Button btn_deleteExperience;
    private ResumsBean resumsBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before super.onCreate, so the findViewById lookups in
        // initView succeed.
        setContentView(R.layout.activity_experience_editor);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
    }

    @Override
    protected void initView() {
        tvExperienceStart = (TextView) findViewById(R.id.tv_experienceStart);
        tvExperienceEnd = (TextView) findViewById(R.id.tv_experienceEnd);
        tvExperienceStart.setOnClickListener(this);
        tvExperienceEnd.setOnClickListener(this);
        tvNumHint = (TextView) findViewById(R.id.tv_numHint);
        etPostName = (ClearEditText) findViewById(R.id.et_postName);
        etPostIntroduction = (EditText) findViewById(R.id.et_postIntroduction);
        btn_deleteExperience = (Button) findViewById(R.id.btn_deleteExperience);
        btn_deleteExperience.setOnClickListener(this);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        if (!isAdd) {
            btn_deleteExperience.setVisibility(View.VISIBLE);
            // Edit mode requires a ResumsBean under the "experience" key. Its id is reused for
            // update and delete.
            resumsBean = (ResumsBean) getIntent().getExtras().getSerializable("experience");
            setData();
        }
    }

    private void setData() {
        tvExperienceStart.setText(resumsBean.getStarttime());
        tvExperienceEnd.setText(resumsBean.getEndtime());
        etPostName.setText(resumsBean.getTitle());
        // The description is kept in the bean's context field, and the same name is used as the
        // request parameter in addExperience.
        etPostIntroduction.setText(resumsBean.getContext());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_experienceStart:
                SelectDialogUtils.getDateTime(activity, null, tvExperienceStart);
                break;
            case R.id.tv_experienceEnd:
                // Unlike the education editor, both date pickers here use the same three-argument
                // call.
                SelectDialogUtils.getDateTime(activity, null, tvExperienceEnd);
                break;
            case R.id.btn_deleteExperience:
                deleteExperience();
                break;

        }
    }

    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("在校经历");
        viewSetTop.setRightContent("保存");
        viewSetTop.setRightColor(R.color.orange);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.lineRight:
                        //添加经历
                        addExperience();
                        break;
                    case R.id.lineLeft:
                        finish();
                        break;

                }
            }
        });
    }

    /**
     * Every input is trimmed first, so a field holding only spaces counts as empty. The order of
     * checks is start date, end date, date order, title, description, and the first failure
     * returns after a toast.
     */
    private void addExperience() {
        String strStartTime = tvExperienceStart.getText().toString().trim();
        String strEndTime = tvExperienceEnd.getText().toString().trim();
        String title = etPostName.getText().toString().trim();
        String content = etPostIntroduction.getText().toString().trim();
        if (TextUtils.isEmpty(strStartTime)) {
            ToastUtils.showButtomToast("选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(strEndTime)) {
            ToastUtils.showButtomToast("选择结束时间");
            return;
        } else {
            // A true result from checkData blocks the save, because the end date is taken to be
            // earlier than the start date.
            if (CheckUtils.checkData(strStartTime, strEndTime)) {
                ToastUtils.showButtomToast("结束时间不能小于开始时间");
                return;
            }
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showButtomToast("请输入职位名称");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showButtomToast("请输入职位描述");
            return;
        }
        showLoading(null);
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("starttime", strStartTime);
        requestParams.addBodyParameter("endtime", strEndTime);
        requestParams.addBodyParameter("title", title);
        requestParams.addBodyParameter("context", content);
        // Type "3" marks the record as school experience on the shared add and update endpoints.
        requestParams.addBodyParameter("type", "3");
        String httpPath = HttpPath.AddResumes106;
        // Editing adds the existing record's id and redirects the same body to updateResume108 in
        // place of AddResumes106.
        if (!isAdd) {
            requestParams.addBodyParameter("id", String.valueOf(resumsBean.getId()));//简历id
            httpPath = HttpPath.updateResume108;
        }
        HttpBase.httpBasePost(httpPath, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                // Runs before the success check, so the loading indicator clears even when the
                // request fails.
                dismissLoading();
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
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
     * Only reachable in edit mode, where resumsBean is set. There is no loading indicator, and a
     * rejected reply shows only the server error, without a separate failure toast.
     */
    private void deleteExperience() {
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
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }
            }
        });
    }
}
