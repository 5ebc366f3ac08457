/*
 * Lets a company create or edit its home-page profile: logo, background image, short name, slogan
 * and an introduction. On start the form is drawn empty, then the existing company record is
 * fetched; if one comes back, the form switches to edit mode and the submit button reads 修改. The
 * logo and the background are both chosen through CommonlyMethod, and the chosen file is uploaded
 * in onActivityResult, where isLogo decides whether strLogo or strBg receives the server path.
 * Every fetch or upload result posts REF_VIEW to the handler, which re-runs init() to redraw, and
 * send() validates the form and posts it to addCompanyInfo114.
 */
package com.meldabex.qutoujianli.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.http.HttpUploadFile;
import com.meldabex.qutoujianli.mode.result.ResCompany;
import com.meldabex.qutoujianli.mode.result.ResCompanyMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.CommonlyMethod;
import com.meldabex.qutoujianli.utils.ImgLoadUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ViewSetTop;
import com.meldabex.qutoujianli.view.ViewTabCheck;
import com.meldabex.qutoujianli.view.ViewTabEdt;
import com.meldabex.qutoujianli.view.imgView.RoundImageView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改企业基本信息
 */
public class CompanyAddInfoActivity extends BaseActivity {

    /**
     * Message code the handler maps to a full form redraw through init().
     */
    public static final int REF_VIEW = 0;

    private Activity mActivity;
    private Intent intent;
    private boolean isAdd = false;
    private CommonlyMethod commonlyMethod;//拍照上传
    private Bundle bundle;
    /**
     * Company record fetched from the server; it stays null when none comes back, which keeps
     * init() and the submit button in add mode.
     */
    private ResCompanyMode resCompanyMode;

    /**
     * Holds server paths, taken either from resCompanyMode or from an upload result; send()
     * refuses to submit while either one is empty.
     */
    private String strLogo = "";//logo的路径
    private String strBg = "";//背景图路径

    /**
     * Says which image the next upload result belongs to: openChangeIcon sets it true, openAddIcon
     * sets it false, and onActivityResult reads it.
     */
    private boolean isLogo = true;

    @ViewInject(R.id.viewSetTop)
    private ViewSetTop viewSetTop;
    @ViewInject(R.id.viewTabCheck)
    private ViewTabCheck viewTabCheck;
    @ViewInject(R.id.viewTabEdtName)
    private ViewTabEdt viewTabEdtName;//简称
    @ViewInject(R.id.viewTabEdtTitle)
    private ViewTabEdt viewTabEdtTitle;//企业标语
    @ViewInject(R.id.edtContent)
    private EditText edtContent;
    @ViewInject(R.id.btn_toPost)
    private Button btn_toPost;

    @ViewInject(R.id.image_logo)
    private RoundImageView image_logo;//LOGO图片
    @ViewInject(R.id.lineImg)
    private LinearLayout lineImg;
    @ViewInject(R.id.lineAll)
    private LinearLayout lineAll;

    /**
     * Created with the no-argument constructor during construction on the UI thread, so it runs on
     * the main looper; callbacks post REF_VIEW here so that init() runs on that thread whichever
     * thread the callback came from.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REF_VIEW://刷新视图
                    init();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and before xUtils injection, so the views exist
        // when the annotated fields are looked up.
        setContentView(R.layout.activity_company_add_info);
        super.onCreate(savedInstanceState);
        mActivity = this;
        try {
            // Injection fills the @ViewInject fields and binds onButtonClick; a failure is only
            // printed, which leaves those fields null.
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTop();//顶部
        // This first draw has no company data, so the form starts in add mode until the result of
        // initBaseHttp arrives.
        init();
        initBaseHttp();
    }

    @Override
    protected void initView() {

    }

    private void setData() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every exit, the back button included, so listeners of these two actions refresh
        // however the screen is closed.
        sendBroadcast(new Intent("REF_AllView"));
        sendBroadcast(new Intent("REF_LeftCompanyFragmentView"));
    }

    /**
     * Shared by the fetch and the submit; each one builds a fresh instance before posting.
     */
    private RequestParams requestParams;

    @Event(type = View.OnClickListener.class, value = {R.id.btn_toPost, R.id.lineImg, R.id.image_logo})
    private void onButtonClick(View v) {

        // The logo image and its row both open the logo picker; the background picker is reached
        // only through viewTabCheck, which is registered in init().
        switch (v.getId()) {
            case R.id.lineImg:
                LogUtils.LOGE("LOGO");
                openChangeIcon();
                break;
            case R.id.image_logo:
                LogUtils.LOGE("LOGO");
                openChangeIcon();
                break;
            case R.id.btn_toPost://提交
                send();
                break;
            default:
                break;
        }
    }

    /**
     * loGo
     */
    private void openChangeIcon() {
        // Setting isLogo after starting the picker is enough, because the picked image only comes
        // back later through onActivityResult.
        commonlyMethod = new CommonlyMethod(mActivity);
        commonlyMethod.choosepic();
        isLogo = true;
    }

    /**
     * 主页面
     */
    private void openAddIcon() {
        // Background variant: choosepicSelect starts the pick, and isLogo being false sends the
        // uploaded path into strBg.
        commonlyMethod = new CommonlyMethod(mActivity);
        commonlyMethod.choosepicSelect();
        isLogo = false;
    }

    /**
     * Fills the form from resCompanyMode and the current strLogo/strBg. It is re-run after each
     * fetch and each upload, so it must stay safe to call repeatedly: a field the user has typed in
     * is left as it is. It re-registers the background click each time.
     */
    private void init() {
        viewTabEdtName.setTitle("公司简称:");
        viewTabEdtTitle.setTitle("企业标语:");
        if (CommonUtil.objNotEmpty(resCompanyMode)) {//编辑
            // Example: with server shortname 'ABC', an empty field becomes 'ABC'; if the user
            // already typed 'XYZ', 'XYZ' stays and only the hint is set.
            if (CommonUtil.strNotEmpty(resCompanyMode.getShortname()) && CommonUtil.strIsEmpty(viewTabEdtName.getEdtText())) {//简称
                viewTabEdtName.setEdtText(resCompanyMode.getShortname());
            } else {
                viewTabEdtName.setEdtHint("请输入");
            }
            if (CommonUtil.strNotEmpty(resCompanyMode.getTitle()) && CommonUtil.strIsEmpty(viewTabEdtTitle.getEdtText())) {//企业标语
                viewTabEdtTitle.setEdtText(resCompanyMode.getTitle());
            } else {
                viewTabEdtTitle.setEdtHint("请输入");
            }
            //logo
            if (CommonUtil.strNotEmpty(strLogo)) {

            } else {
                // The server logo is used only while strLogo is empty, so a redraw after a fresh
                // upload keeps the uploaded path; strBg follows the same rule below.
                strLogo = resCompanyMode.getImgurl();
            }
            if (CommonUtil.strNotEmpty(strBg)) {

            } else {
                strBg = resCompanyMode.getBackurl();
            }
            //背景介绍
            btn_toPost.setText("修改");
            // The introduction follows the same rule as the two fields above, and the cursor is
            // then moved to the end of whatever text is present.
            if (CommonUtil.strIsEmpty(edtContent.getText().toString())) {
                edtContent.setText(resCompanyMode.getContent());
            }
            edtContent.setSelection(edtContent.getText().toString().length());
        } else {
            // No company record: add mode, with hints only and a 发布 button.
            viewTabEdtName.setEdtHint("请输入");
            viewTabEdtTitle.setEdtHint("请输入");
            btn_toPost.setText("发布");
        }
        /*******Logo */
        if (CommonUtil.strNotEmpty(strLogo)) {
            LogUtils.LOGE("图片加载的路径：" + strLogo);
            // The image is loaded only when a path is known, so an empty logo leaves whatever
            // image_logo already shows.
            ImgLoadUtil.setImgPath(HttpPath.getmHeader(strLogo), image_logo);
        }
        /*******check */
        viewTabCheck.setTitle("主页背景:");
        // Tapping the background row opens the background picker; this is the only route to
        // openAddIcon.
        viewTabCheck.setAllClick(new ViewTabCheck.AllClick() {
            @Override
            public void click() {//点击主页背景，选择背景图
                LogUtils.LOGE("主页背景");
                openAddIcon();
            }
        });
        // The row only shows 已上传 or 请选择; the background image itself is not previewed on this
        // screen.
        if (CommonUtil.strNotEmpty(strBg)) {
            viewTabCheck.setTxtRightContent("已上传");
        } else {
            viewTabCheck.setTxtRightContent("");
            viewTabCheck.setTxt_right("请选择");
        }
    }

    /**
     * 获取企业信息
     */
    private void initBaseHttp() {
        // Asks for the first page of up to 10 company records and treats the first record as this
        // company's.
        requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("start", "0");
        requestParams.addBodyParameter("limit", "10");
        HttpBase.httpBasePost(HttpPath.companyInfo134, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                Log.e("result", result);
                // A failed request (bSuccess false) is dropped without any message; only a parsed
                // error reply is shown to the user.
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                        if (CommonUtil.objNotEmpty(baseMode.getBodyData())) {
                            ResCompany resCompany = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResCompany.class);
                            // An empty result list leaves resCompanyMode null and skips the
                            // redraw, so the screen stays in add mode.
                            if (CommonUtil.listNotEmpty(resCompany.getResult())) {
                                resCompanyMode = resCompany.getResult().get(0);
                                handler.sendEmptyMessage(REF_VIEW);
                            }
                        }
                    } else {
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }
            }
        });
    }


    /**
     * 提交内容
     */
    private void send() {
        // The checks run in this order and stop at the first failure, each with its own toast:
        // logo, background, short name, slogan, then introduction length.
        if (CommonUtil.strIsEmpty(strLogo)) {
            ToastUtils.showButtomToast("请选择LOGO");
        } else if (CommonUtil.strIsEmpty(strBg)) {
            ToastUtils.showButtomToast("请选主页背景");
        } else if (CommonUtil.strIsEmpty(viewTabEdtName.getEdtText())) {
            ToastUtils.showButtomToast("请输入公司简称");
        } else if (CommonUtil.strIsEmpty(viewTabEdtTitle.getEdtText())) {
            ToastUtils.showButtomToast("请输入企业标语");
        } else {
            String edtStr = edtContent.getText().toString().trim();
            LogUtils.LOGE("edtStr", edtStr);
            // The introduction must have at least 20 characters after trimming: 19 characters with
            // surrounding spaces are rejected, and exactly 20 pass.
            if (edtContent.getText().toString().trim().length() < 20) {
                ToastUtils.showButtomToast("公司介绍字数不符");
            } else {
                requestParams = new RequestParams(HttpPath.BasePath);
                // The image fields carry the server paths from an upload or from the fetched
                // record, never local file paths.
                requestParams.addBodyParameter("imgurl", strLogo);
                requestParams.addBodyParameter("backurl", strBg);
                requestParams.addBodyParameter("shortname", viewTabEdtName.getEdtText());
                requestParams.addBodyParameter("title", viewTabEdtTitle.getEdtText());
                requestParams.addBodyParameter("content", edtContent.getText().toString().trim());
                // The loading indicator is dismissed first thing in the callback, whatever the
                // outcome.
                showLoading("");
                HttpBase.httpBasePost(HttpPath.addCompanyInfo114, requestParams, new HttpBase.HttpInterface() {
                    @Override
                    public void callBackFunction(boolean bSuccess, String result) {
                        dismissLoading();
                        if (bSuccess) {
                            BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                            if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                                // On success the logo path is saved in preferences under
                                // CompanyLogo, listeners are told to refresh, and the screen
                                // closes.
                                ToastUtils.showButtomToast("编辑成功");
                                //保存图片
                                MySPUtilsName.saveSP(MySPUtilsName.CompanyLogo, strLogo);
                                sendBroadcast(new Intent("REF_AllView"));//刷新视图
                                sendBroadcast(new Intent("REF_LeftCompanyFragmentView"));
                                finish();
                            } else {
                                SystemUtil.httpBackErrorMsg(baseMode);
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * topBar
     */
    private void initTop() {
        // The top bar is looked up by id instead of through the injected field, so this setup
        // works even when injection failed.
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("编辑主页");
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    // Only the left area closes the screen; taps on other parts of the bar do
                    // nothing.
                    case R.id.lineLeft:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity mActivity = CompanyAddInfoActivity.this;
        if (resultCode == RESULT_OK) {
            // Only cropped-image results with RESULT_OK are handled; a cancelled pick changes
            // nothing.
            switch (requestCode) {

                case CommonlyMethod.TAG_SELECT_IMG:// 图片截取结果
                    if (data != null) {
                        bundle = data.getExtras();
                        if (bundle.containsKey("path")) {
                            final String strPath = bundle.getString("path");
                            if (CommonUtil.strNotEmpty(strPath)) {
                                LogUtils.LOGE("图片截取的路径：" + strPath);
                                showLoading("");
                                // Uploads the local crop; only the server path returned by the
                                // upload is stored, never the local one.
                                HttpUploadFile.uploadFileSD(mActivity, strPath, HttpUploadFile.getPathName(strPath), "", new HttpUploadFile.CallBackInterface() {
                                    @Override
                                    public void callBackFunction(boolean isSuccess, String path) {
                                        dismissLoading();
                                        // A failed upload only hides the loading indicator and
                                        // leaves strLogo and strBg unchanged.
                                        if (isSuccess) {
                                            LogUtils.LOGE("服务器路径：", path);
                                            // isLogo was set by whichever picker was opened last,
                                            // so it decides which field this path goes into.
                                            if (isLogo) {//logo
                                                strLogo = path;
                                                //刷新Logo
                                                LogUtils.LOGE("刷新LOGO");
                                                handler.sendEmptyMessage(REF_VIEW);
                                            } else {//背景
                                                ToastUtils.toastMsg("主页背景已上传成功，请确认修改");
                                                strBg = path;
                                                LogUtils.LOGE("刷新背景");
                                                handler.sendEmptyMessage(REF_VIEW);
                                            }

                                        }
                                    }
                                });

                            }
                        }
                    }

                    break;
            }
        }
    }


}
