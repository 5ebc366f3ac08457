/*
 * Shows one collected job and lets the user collect or uncollect it and send a resume for it. The
 * row passed in the extras under postDetail fills the screen at once. A detail request then
 * fetches the current save status and company text, copies them into that same object and redraws.
 * resJobMode is the shared state: its save status picks the collect button's label and whether a
 * tap collects or cancels. Each successful collect or cancel updates it, so the next tap does the
 * opposite.
 */
package com.meldabex.qutoujianli.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.resume.ResumeMainActivity;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.mode.result.ResCollectMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ViewDetailPush;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.http.RequestParams;

/**
 * 收藏职位详情
 */
public class CollectPostDetailActivity extends BaseActivity {
    private ViewDetailPush viewDetailPush;
    private TextView tvPostName;
    private TextView tvPostWages;
    private TextView tvPostLocation;
    private TextView tvPostEducation;
    private TextView tvCompanyIntroduction;
    private TextView tvPostAddress;
    private Button btnToCollect;
    private Button btnSendResume;
    /**
     * Kept for the HTTP callbacks, where this refers to the callback object rather than the
     * screen.
     */
    private CollectPostDetailActivity activity;
    /**
     * Read from the extras in onCreate before setData and getData, which both use it; it is the
     * object the callbacks change.
     */
    ResCollectMode resJobMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post_detail);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
        // The key matches the one CollectActivity uses when it starts this screen.
        resJobMode = (ResCollectMode) getIntent().getExtras().getSerializable("postDetail");
        setData();
        getData();
    }

    /**
     * Fills the view fields and points both buttons at this activity's onClick; setData writes to
     * these fields, so they must be found before it runs.
     */
    @Override
    protected void initView() {
        tvPostName = (TextView) findViewById(R.id.tv_postName);//名称
        tvPostWages = (TextView) findViewById(R.id.tv_postWages);//薪资
        tvPostLocation = (TextView) findViewById(R.id.tv_postLocation);//地点
        tvPostEducation = (TextView) findViewById(R.id.tv_postEducation);//学历
        tvCompanyIntroduction = (TextView) findViewById(R.id.tv_companyIntroduction);//公司介绍
        tvPostAddress = (TextView) findViewById(R.id.tv_postAddress);//公司地址
        btnToCollect = (Button) findViewById(R.id.btn_toCollect);//收藏
        btnSendResume = (Button) findViewById(R.id.btn_SendResume);//投递简历
        btnToCollect.setOnClickListener(this);
        btnSendResume.setOnClickListener(this);
        viewDetailPush = (ViewDetailPush) findViewById(R.id.viewDetailPush);//职位描述

    }

    /**
     * Redraws every field from resJobMode and is called again after the detail answer. Each branch
     * sets the text both ways, so a second call replaces what the first wrote.
     */
    private void setData() {
        if (resJobMode != null) {
            // A save status of 1 means the job is collected.
            if (resJobMode.getSaveStatus() == 1) {//判断显示收藏还是取消收藏
                btnToCollect.setText("取消收藏");
            } else {
                btnToCollect.setText("收藏");
            }
            tvPostName.setText(resJobMode.getJobName());

            tvPostWages.setText(SelectDialogUtils.getWages(this, resJobMode.getSalary()));

            tvPostLocation.setText(resJobMode.getDistrict());
            tvPostEducation.setText(SelectDialogUtils.getEducation(this, resJobMode.getEducation()));

            viewDetailPush.setTitleLeft("职位描述");
            if (!CommonUtil.strIsEmpty(resJobMode.getContent())) {
                viewDetailPush.setContent(resJobMode.getContent());
                viewDetailPush.setVisibility(View.VISIBLE);
            } else {
                viewDetailPush.setVisibility(View.GONE);
            }
            // The description is cut to three lines whether or not it is shown.
            viewDetailPush.setContentMaxLine(3);
            if (!CommonUtil.strIsEmpty(resJobMode.getCompanyContent())) {
                tvCompanyIntroduction.setText(resJobMode.getCompanyContent());
            } else {
                tvCompanyIntroduction.setText("");
            }

            tvPostAddress.setText(resJobMode.getAddress());

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toCollect:
                // The label and this branch both follow getSaveStatus, so after a successful
                // collect (status 1) the same button cancels.
                if (resJobMode.getSaveStatus() == 1) {//判断显示收藏还是取消收藏
                    //取消收藏
                    cancelCollect();
                } else {
                    toCollect(true);
                }
                break;
            case R.id.btn_SendResume:
                // Sending a resume goes through toCollect with false, which picks the send
                // endpoint and its messages.
                toCollect(false);
                break;
        }
    }

    /**
     * 头部设置
     */
    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);//头部显示
        viewSetTop.setTitle("职位详情");
        viewSetTop.setRightColor(R.color.orange);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {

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
     * 收藏及投简历
     */
    private void toCollect(final boolean isCollect) {
        showLoading(null);
        // The send endpoint is the default, and the collect endpoint replaces it only when
        // isCollect is true; both calls carry only jobId.
        String http = HttpPath.sendResume118;
        if (isCollect) {
            http = HttpPath.postCollect120;
        }
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        params.addBodyParameter("jobId", String.valueOf(resJobMode.getJobId()));
        HttpBase.httpBasePost(http, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                // Every callback dismisses the loading view first, even when the request failed.
                dismissLoading();
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    // On success only a collect changes state: status becomes 1, so the button now
                    // cancels; a sent resume changes nothing here.
                    if (SystemUtil.httpBackForMode(activity, baseMode)) {
                        if (isCollect) {
                            btnToCollect.setText("取消收藏");
                            ToastUtils.showButtomToast("收藏成功");
                            resJobMode.setSaveStatus(1);
                        } else {
                            ToastUtils.showButtomToast("投递成功");
                        }
                    } else {
                        // 1005：尚未添加简历
                        if (baseMode.getStatusCode().equals("1005")) {
                            // The resume editor is opened so the user can add a resume and try
                            // again; this runs for collect as well as send.
                            ToastUtils.showButtomToast("请先添加简历");
                            startActivity(new Intent(activity, ResumeMainActivity.class));
                        } else {
                            // Any other rejection only shows which action failed.
                            if (isCollect) {
                                ToastUtils.showButtomToast("收藏失败");
                            } else {
                                ToastUtils.showButtomToast("投递失败");

                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        showLoading(null);
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        params.addBodyParameter("jobId", String.valueOf(resJobMode.getJobId()));
        // Calls the cancel endpoint with jobId. A success sets status 0 so the button collects
        // again, and CollectActivity reloads its list on return whatever happens here.
        HttpBase.httpBasePost(HttpPath.postCancelCollect139, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                dismissLoading();
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(activity, baseMode)) {
                        btnToCollect.setText("收藏");
                        ToastUtils.showButtomToast("取消成功");
                        resJobMode.setSaveStatus(0);
                    } else {
                        ToastUtils.showButtomToast("取消失败");
                    }
                }
            }
        });
    }

    /****
     * 查询职位详情
     */
    private void getData() {
        showLoading(null);
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        // The detail query sends the job id under the key id, not jobId as the other two calls do.
        params.addBodyParameter("id", String.valueOf(resJobMode.getJobId()));
        HttpBase.httpBasePost(HttpPath.postDetail143, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                dismissLoading();
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(activity, baseMode)) {
                        // Only save status and company text are taken from the detail; the other
                        // fields keep the values passed in from the list.
                        PostBean mode = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), PostBean.class);

                        resJobMode.setSaveStatus(mode.getSaveStatus());
                        resJobMode.setCompanyContent(mode.getCompanyContent());
                        // Redraws so the button label and company text reflect the fetched values.
                        setData();
                        LogUtils.LOGI("result", result);


                    } else {
                        ToastUtils.showButtomToast("取消失败");
                    }

                }
            }
        });
    }

}
