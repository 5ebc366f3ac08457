/*
 * Shows one job post and lets the user save it, unsave it or send a resume to it. onCreate takes
 * the PostBean passed in the intent under "postDetail" and fills the views from it at once with
 * setData. getData then asks the server for the post by id and, on success, replaces resJobMode
 * with the returned bean and runs setData again. resJobMode is the state every handler shares: its
 * id goes with each request, and its saveStatus decides whether the collect button saves or
 * unsaves, so handlers update it locally after a successful change.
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
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ViewDetailPush;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.http.RequestParams;

public class PostDetailActivity extends BaseActivity {

    private TextView tvPostName;
    private TextView tvPostWages;
    private TextView tvPostLocation;
    private TextView tvPostEducation;
    private ViewDetailPush viewDetailPush;
    private TextView tvCompanyIntroduction;
    private TextView tvPostAddress;
    private Button btnToCollect;
    private Button btnSendResume;
    private PostDetailActivity activity;
    /**
     * Holds the current post. It starts as the intent's copy and is replaced by the server's copy
     * once getData succeeds.
     */
    PostBean resJobMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view lookup done during the base
        // class's creation finds these views.
        setContentView(R.layout.activity_post_detail);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
        resJobMode = (PostBean) getIntent().getExtras().getSerializable("postDetail");
        setData();
        getData();
    }
    @Override
    protected void initView() {
        tvPostName = (TextView) findViewById(R.id.tv_postName);
        tvPostWages = (TextView) findViewById(R.id.tv_postWages);
        tvPostLocation = (TextView) findViewById(R.id.tv_postLocation);
        tvPostEducation = (TextView) findViewById(R.id.tv_postEducation);
        tvCompanyIntroduction = (TextView) findViewById(R.id.tv_companyIntroduction);
        tvPostAddress = (TextView) findViewById(R.id.tv_postAddress);
        btnToCollect = (Button) findViewById(R.id.btn_toCollect);
        btnSendResume = (Button) findViewById(R.id.btn_SendResume);
        // The activity itself is the listener, so both buttons reach onClick below.
        btnToCollect.setOnClickListener(this);
        btnSendResume.setOnClickListener(this);
        viewDetailPush= (ViewDetailPush) findViewById(R.id.viewDetailPush);
    }

    private void setData() {
        // Does nothing when there is no post. Otherwise it can run twice: once with the intent's
        // bean and once with the server's.
        if (resJobMode!=null){
            String companyContent= resJobMode.getCompanyContent();
            // An empty company text falls back to the introduction stored in shared preferences
            // under CompanyIntroduction.
            if (CommonUtil.strIsEmpty(companyContent)) {
                companyContent = MySPUtilsName.getSP(MySPUtilsName.CompanyIntroduction, "").toString();
            }
            // saveStatus 1 means saved, so the button offers the opposite action; any other value
            // shows the save label.
            if (resJobMode.getSaveStatus()==1){
                btnToCollect.setText("取消收藏");
            }else {
                btnToCollect.setText("收藏");
            }
            tvPostName.setText(resJobMode.getName());
            // Salary and education values are turned into display text by SelectDialogUtils, and
            // the wage text gets a ¥ prefix.
            tvPostWages.setText("¥"+SelectDialogUtils.getWages(this,resJobMode.getSalary()));
            tvPostLocation.setText(resJobMode.getDistrict());
            tvPostEducation.setText(SelectDialogUtils.getEducation(this,resJobMode.getEducation()));
            viewDetailPush.setTitleLeft("职位描述");
            // The description block is hidden entirely when the post has no content. Otherwise it
            // is shown, limited to three lines by the call below.
            if (!CommonUtil.strIsEmpty(resJobMode.getContent())){
                viewDetailPush.setContent(resJobMode.getContent());
                viewDetailPush.setVisibility(View.VISIBLE);
            }else {
                viewDetailPush.setVisibility(View.GONE);
            }
            viewDetailPush.setContentMaxLine(3);
            if (!CommonUtil.strIsEmpty(companyContent)) {
                tvCompanyIntroduction.setText(companyContent);
            }else {
                tvCompanyIntroduction.setText("");
            }
            tvPostAddress.setText(resJobMode.getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_toCollect:
                // The choice follows the locally kept saveStatus: 1 unsaves and anything else
                // saves. Sending a resume reuses toCollect with false.
                if (resJobMode.getSaveStatus()==1){
                    cancelCollect();
                }else {
                    toCollect(true);
                }
                break;
            case R.id.btn_SendResume:
                toCollect(false);
                break;
        }
    }
    private void initTop(){
        ViewSetTop viewSetTop = (ViewSetTop)findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("职位详情");
        viewSetTop.setRightColor(R.color.orange);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()){
                    case R.id.lineLeft:
                        finish();
                        break;
                }
            }
        });
    }
    /**
     * Serves both save and send. isCollect picks the endpoint, postCollect120 for saving and
     * sendResume118 for sending, and both post only the jobId. No loading dialog is shown, and a
     * request with isOk false gets no message.
     */
    private void toCollect(final boolean isCollect){
        String subCode=HttpPath.sendResume118;
        if (isCollect){
            subCode=HttpPath.postCollect120;}
        RequestParams params= new RequestParams(HttpPath.getBasePath());
        params.addBodyParameter("jobId", String.valueOf(resJobMode.getId()));
        HttpBase.httpBasePost(subCode, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean isOk, String result) {
                if (isOk){
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(activity,baseMode)){
                        // On success only a save changes state. The button flips to unsave and
                        // saveStatus becomes 1, so the next click cancels instead of saving again.
                        if (isCollect){
                            btnToCollect.setText("取消收藏");
                            resJobMode.setSaveStatus(1);
                            ToastUtils.showButtomToast("收藏成功");
                        }else {
                            ToastUtils.showButtomToast("投递成功");
                        }
                    }else {
                        // Status code 1005 is handled the same for save and send: the user is told
                        // to add a resume first and ResumeMainActivity is opened. Any other
                        // failure shows a save or send failure toast.
                        if (baseMode.getStatusCode().equals("1005")){
                            ToastUtils.showButtomToast("请先添加简历");
                            startActivity(new Intent(activity, ResumeMainActivity.class));
                        }else {
                            if (isCollect){
                                ToastUtils.showButtomToast("收藏失败");
                            }else {
                                ToastUtils.showButtomToast("投递失败");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the jobId to postCancelCollect139 behind a loading dialog, which is dismissed first
     * whatever the outcome. On success the button and saveStatus go back to 0, so the next click
     * saves.
     */
    private void cancelCollect() {
        showLoading("正在取消...");
        RequestParams params= new RequestParams(HttpPath.getBasePath());
        params.addBodyParameter("jobId", String.valueOf(resJobMode.getId()));
        HttpBase.httpBasePost(HttpPath.postCancelCollect139, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean isOk, String result) {
                dismissLoading();
                if (isOk){
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(activity,baseMode)){
                        btnToCollect.setText("收藏");
                        resJobMode.setSaveStatus(0);
                        ToastUtils.showButtomToast("取消成功");
                    }else {
                        ToastUtils.showButtomToast("取消失败");
                    }
                }
            }
        });
    }

    private void getData(){
        showLoading(null);
        RequestParams params= new RequestParams(HttpPath.getBasePath());
        // The detail lookup sends the post id as "id", while the save and send calls use "jobId".
        params.addBodyParameter("id", String.valueOf(resJobMode.getId()));
        HttpBase.httpBasePost(HttpPath.postDetail143, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean isOk, String result) {
                dismissLoading();
                if (isOk){
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(activity,baseMode)){
                        // The body data is converted by SystemUtil.tranJson and parsed into a new
                        // PostBean. This replaces the intent's copy, so later clicks use the
                        // server's saveStatus.
                        resJobMode= JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), PostBean.class);
                        setData();
                        LogUtils.LOGI("result",result);
                    }else {
                        ToastUtils.showButtomToast("取消失败");
                    }
                }
            }
        });
    }
}
