/*
 * Screen for adding or editing one practical-experience entry of a resume. The boolean intent
 * extra "isAdd" chooses the mode. In edit mode the serialized "practice" bean fills the form and
 * the delete button is shown. The title bar's right action validates the form and posts it to the
 * add or the update endpoint, adding the entry id when editing. Delete posts the id and phone
 * number. Either request closes the screen only when SystemUtil.httpBackForMode accepts the parsed
 * response.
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

/**
 * 实践编辑
 */

public class PracticeActivity extends BaseActivity {

    /**
     * Kept as the Context for dialogs and response handling, because inside anonymous callbacks
     * "this" refers to the callback object.
     */
    private PracticeActivity activity;
    private TextView tvPracticeStart;       //实践开始时间
    private TextView tvPracticeEnd;         //实践结束时间
    private ClearEditText etPracticeName;   //实践名称
    private EditText etPracticeIntroduction;//实践简介
    private TextView tvNumHint;             //字数提示
    /**
     * Read once in initView. The same flag later decides the endpoint, whether the id is sent, and
     * which success toast is shown.
     */
    private boolean isAdd = false;               //true表示添加
    /**
     * Set only in edit mode. Both addPractice (when not adding) and deletePractice read its id.
     */
    private ResumsBean resumsBean;          //编辑传过来的数据
    private Button  btn_deletePractice;     //删除实践

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so that the findViewById calls in initView find
        // their views whenever the base class runs them.
        setContentView(R.layout.activity_practice_editor);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
    }

    @Override
    protected void initView() {
        tvPracticeStart = (TextView) findViewById(R.id.tv_practiceStart);
        tvPracticeEnd = (TextView) findViewById(R.id.tv_practiceEnd);
        tvPracticeEnd.setOnClickListener(this);
        tvPracticeStart.setOnClickListener(this);

        etPracticeName = (ClearEditText) findViewById(R.id.et_practiceName);
        etPracticeIntroduction = (EditText) findViewById(R.id.et_practiceIntroduction);
        tvNumHint = (TextView) findViewById(R.id.tv_numHint);
        // A missing extra defaults to false, which means edit mode. That path then expects a
        // "practice" serializable in the extras.
        isAdd = getIntent().getBooleanExtra("isAdd",false);
        btn_deletePractice = (Button) findViewById(R.id.btn_deletePractice);
        btn_deletePractice.setOnClickListener(this);
        /**编辑操作*/
        if (!isAdd){
            btn_deletePractice.setVisibility(View.VISIBLE);
            // The cast assumes the caller put a ResumsBean under the key "practice".
            resumsBean = (ResumsBean) getIntent().getExtras().getSerializable("practice");
            setData();
        }

    }

    /**
     * 显示数据
     */
    private void setData() {
        // Fills the form with the stored start and end times, title and body. addPractice later
        // reads these same views, so unchanged fields are sent back as they are.
        tvPracticeStart.setText(resumsBean.getStarttime());
        tvPracticeEnd.setText(resumsBean.getEndtime());
        etPracticeName.setText(resumsBean.getTitle());
        etPracticeIntroduction.setText(resumsBean.getContext());
    }

    @Override
    public void onClick(View v) {
        // Click handler for the two date views and the delete button. Other ids fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.tv_practiceStart:
                //开始时间
                SelectDialogUtils.getDateTime(activity,null,tvPracticeStart);
                break;
            case R.id.tv_practiceEnd:
                //结束时间
                SelectDialogUtils.getDateTime(activity,null,tvPracticeEnd);
                break;
            case R.id.btn_deletePractice://删除实践
                deletePractice();
                break;
            default:
                break;
        }
    }


    /**
     * 标题栏设置及点击事件
     */
    private void initTop() {
        // Configures the shared title bar. Its right area ("保存") saves and its left area closes
        // the screen without saving.
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("实践经历");
        viewSetTop.setRightColor(R.color.orange);
        viewSetTop.setRightContent("保存");
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.lineRight:
                        //保存实践信息
                        addPractice();
                        break;
                    case R.id.lineLeft:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 保存实践信息
     */
    private void addPractice() {
        // Every field is trimmed, so input made only of spaces counts as empty below.
        String strStartTime = tvPracticeStart.getText().toString().trim();
        String strEndTime = tvPracticeEnd.getText().toString().trim();
        String title = etPracticeName.getText().toString().trim();
        String introduction = etPracticeIntroduction.getText().toString().trim();

        // The checks run in a fixed order and stop at the first failure, each showing one toast.
        // The order is start time, end time, time order, title, then introduction.
        if (TextUtils.isEmpty(strStartTime)) {
            ToastUtils.showButtomToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(strEndTime)) {
            ToastUtils.showButtomToast("请选择结束时间");
            return;
        }
        //验证时间是否正确
        if (CheckUtils.checkData(strStartTime, strEndTime)){
            ToastUtils.showButtomToast("结束时间不能小于开始时间");
            return;
        }

        if (TextUtils.isEmpty(title)) {
            ToastUtils.showButtomToast("请选实践名称");
            return;
        }

        if (TextUtils.isEmpty(introduction)) {
            ToastUtils.showButtomToast("请选实践简介");
            return;
        }

        // The loading indicator is dismissed at the top of the callback, whatever the outcome.
        showLoading(null);
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("starttime",strStartTime);
        requestParams.addBodyParameter("endtime",strEndTime);
        requestParams.addBodyParameter("title", title);
        requestParams.addBodyParameter("context", introduction);
        // The constant "4" marks this record as a practice entry among the resume sections that
        // share these endpoints.
        requestParams.addBodyParameter("type", "4");
        String httpPath = HttpPath.AddResumes106;
        /**区分添加和编辑*/
        if (!isAdd){
            // Edit example: a bean with id 12 sends id="12" and switches the target to
            // updateResume108. Otherwise the request goes to AddResumes106.
            requestParams.addBodyParameter("id",String.valueOf(resumsBean.getId()));
            httpPath = HttpPath.updateResume108;
        }

        HttpBase.httpBasePost(httpPath, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                dismissLoading();
                // When bSuccess is false nothing is shown here and the screen stays open for
                // another try.
                if (bSuccess) {
                    // The response body is parsed into BaseMode. httpBackForMode then decides
                    // success; on failure httpBackErrorMsg reports the server's message.
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(activity, baseMode)) {
                        if (isAdd){
                            ToastUtils.showButtomToast("添加成功");
                        }else {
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
     * 删除实践
     */
    private void deletePractice() {
        // Unlike save, this request shows no loading indicator and asks for no confirmation before
        // sending.
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("id",String.valueOf(resumsBean.getId()));
        // Besides the entry id, the phone number stored on the bean is sent.
        requestParams.addBodyParameter("tel",resumsBean.getTel());
        HttpBase.httpBasePost(HttpPath.deleteResumes124, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                // On a transport failure nothing happens and the screen stays open. On success the
                // screen finishes after the toast.
                if (bSuccess){
                    BaseMode baseMode = JsonUtils.fromJson(result,BaseMode.class);
                    if (SystemUtil.httpBackForMode(activity,baseMode)){
                        ToastUtils.showButtomToast("删除成功");
                        finish();
                    }else {
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }
            }
        });
    }
}
