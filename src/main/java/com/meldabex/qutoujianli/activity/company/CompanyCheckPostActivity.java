/*
 * Shows one of the company's own job posts, received as a serialized PostBean under the postInfo
 * extra, and lets the company delete or edit it. Delete posts the post id with status 2 to
 * updateJobPost117, then broadcasts REF_AllView and closes on success. Edit hands the same
 * PostBean to PublishPostedActivity and closes this screen. The introduction text comes from the
 * companyContent extra and falls back to the saved CompanyIntroduction preference.
 */
package com.meldabex.qutoujianli.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ViewDetailPush;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.http.RequestParams;

/**
 * 职位详情
 * 企业自己查看编辑
 */
public class CompanyCheckPostActivity extends BaseActivity {

    private CompanyCheckPostActivity activity;
    private PostBean postBean;

    private TextView tvPostName;
    private TextView tvPostWages;
    private TextView tvPostEducation;
    private ViewDetailPush viewDetailPush;
    private TextView tvCompanyIntroduction;
    private TextView tvPostAddress;
    private Button btnDeletePost;
    private Button btnUpdateResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; the view fields that setData uses are filled in
        // initView, which this class does not call itself.
        setContentView(R.layout.activity_company_checkself_post_detail);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
        // The bean is read before setData, which shows nothing when the bean is null.
        postBean = (PostBean) getIntent().getExtras().getSerializable("postInfo");
        //设置数据
        setData();
    }

    @Override
    protected void initView() {
        tvPostName = (TextView) findViewById(R.id.tv_postName);
        tvPostWages = (TextView) findViewById(R.id.tv_postWages);
        tvPostEducation = (TextView) findViewById(R.id.tv_postEducation);
        viewDetailPush = (ViewDetailPush) findViewById(R.id.viewDetailPush);
        tvCompanyIntroduction = (TextView) findViewById(R.id.tv_companyIntroduction);
        tvPostAddress = (TextView) findViewById(R.id.tv_postAddress);
        btnDeletePost = (Button) findViewById(R.id.btn_deletePost);
        btnUpdateResume = (Button) findViewById(R.id.btn_updateResume);
        // Both buttons go to onClick, which chooses the action by view id.
        btnDeletePost.setOnClickListener(this);
        btnUpdateResume.setOnClickListener(this);
    }

    private void setData() {
        if (postBean != null) {
            tvPostName.setText(postBean.getName());
            // Education and salary values are passed through SelectDialogUtils with this context
            // before display, instead of being shown as raw values.
            tvPostEducation.setText(SelectDialogUtils.getEducation(this, postBean.getEducation()));
            tvPostWages.setText(SelectDialogUtils.getWages(this, postBean.getSalary()));
            tvPostAddress.setText(postBean.getAddress());
            String content = getIntent().getStringExtra("companyContent");
            // An empty or missing companyContent extra falls back to the saved CompanyIntroduction
            // preference, whose default is an empty string.
            tvCompanyIntroduction.setText(CommonUtil.strIsEmpty(content) ? MySPUtilsName.getSP(MySPUtilsName.CompanyIntroduction, "").toString() : content);
            viewDetailPush.setTitleLeft("职位描述");
            viewDetailPush.setContent(postBean.getContent());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deletePost:
                //删除职位：id，status（2删除）
                RequestParams requestParams = new RequestParams(HttpPath.BasePath);
                requestParams.addBodyParameter("id", String.valueOf(postBean.getId()));
                requestParams.addBodyParameter("status", "2");
                showLoading(null);
                HttpBase.httpBasePost(HttpPath.updateJobPost117, requestParams, new HttpBase.HttpInterface() {
                    @Override
                    public void callBackFunction(boolean bSuccess, String result) {
                        // A failed request only hides the loading indicator; a parsed error reply
                        // shows its message, and in both cases the screen stays open.
                        dismissLoading();
                        if (bSuccess) {
                            BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                            if (SystemUtil.httpBackForMode(activity, baseMode)) {
                                ToastUtils.showButtomToast("删除成功");
                                sendBroadcast(new Intent("REF_AllView"));//刷新视图
                                finish();
                            } else {
                                SystemUtil.httpBackErrorMsg(baseMode);
                            }
                        }
                    }
                });
                break;
            case R.id.btn_updateResume:
                //编辑职位跳转至发布页面
                Intent intent = new Intent(activity, PublishPostedActivity.class);
                Bundle bundle = new Bundle();
                // The same PostBean goes on under the same postInfo key; because this screen
                // finishes, going back from the publish screen does not return to these details.
                bundle.putSerializable("postInfo", postBean);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 顶部
     */
    private void initTop() {
        ViewSetTop viewSetTop;
        viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("职位详情");
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    // Only the left area of the top bar closes the screen.
                    case R.id.lineLeft:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

    }
}
