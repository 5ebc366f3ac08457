/*
 * Shows a job seeker's resume to a company as a read-only screen, with buttons to collect the
 * resume and to mark it. onCreate reads the passed ResSelfJobMode, which holds the collect status,
 * the mark type and the ids. It then posts a request for the resume, and the reply flows through
 * processData into four list adapters and through setData into the basic-info and intention
 * fields. collectResume, collectCancleResume and toMarkResume each post to their own endpoint.
 * Each one changes resSelfJobMode and the button text only after the server accepts. Collecting
 * needs userInfo, so it does nothing until the resume has loaded.
 */
package com.meldabex.qutoujianli.activity.company;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.resume.ResumeCommonAdapter;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.UserBean;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.mode.result.ResSelfJobMode;
import com.meldabex.qutoujianli.mode.result.ResumsBean;
import com.meldabex.qutoujianli.mode.result.ResumsCenterBean;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.ImgLoadUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.CircleImageView;
import com.meldabex.qutoujianli.view.ClearEditText;
import com.meldabex.qutoujianli.view.MyListView;
import com.meldabex.qutoujianli.view.XScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 企业查看简历
 */
public class CompanyCheckResumeActivity extends BaseActivity implements XScrollView.onColorChange {


    /**
     * Hosts the separately inflated resume layout and reports scroll progress to alphaColor, which
     * fades the title bar.
     */
    private XScrollView scrollView;
    /*基本信息*/
    private ClearEditText resumeUserName;
    private TextView resumeSex;
    private TextView resumeBirthday;
    private EditText resumeMobile;
    private EditText resumeEmail;

    /**
     * Like the other editor and save controls below, it is hidden in setVisibility, because a
     * company can only view this resume.
     */
    private TextView resumeBasicInfoSave;

    /*教育背景*/
    private TextView resumeEducationEditor;
    private MyListView lvEducation;
    /**
     * Each adapter wraps one of the lists declared below. processData refills those same list
     * objects and then calls notifyDataSetChanged.
     */
    private ResumeCommonAdapter educationAdapter;
    /*获奖证书*/
    private TextView resumeMedalEditor;
    private MyListView lvMedal;
    private ResumeCommonAdapter medalAdapter;
    /*校内经历*/
    private TextView resumeExperienceEditor;
    private MyListView lvExperienceInSchool;
    private ResumeCommonAdapter experienceAdapter;
    /*实习经历*/
    private TextView resumePracticeEditor;
    private MyListView lvPractice;
    private ResumeCommonAdapter practiceAdapter;

    /*求职意向*/
    private TextView tvChangeIntention;
    private TextView etPost;
    private TextView jobLocation;
    private TextView tvJobWage;
    private TextView tvJobTime;


    /*自我评价*/
    private TextView tv_saveSelf;
    private EditText evaluation;

    /*顶部*/
    private LinearLayout ll_user;
    private CircleImageView user_head;
    private TextView tv_head;

    private Button btn_mark;
    private Button btn_collect;
    private RelativeLayout rl_title;
    private TextView tv_title;
    /**
     * Kept so the anonymous HTTP callbacks and the dialog builder have the activity as their
     * Context.
     */
    CompanyCheckResumeActivity activity;
    //标记 modle
    private ResSelfJobMode resSelfJobMode;
    private PostBean postBean;


    //保存数据
    private UserBean userInfo;
    /**
     * Holds the first work-intention entry of the last response, or null if none has arrived yet.
     */
    private ResumsBean workIntention;
    /**
     * The index of each label is the mark type sent to the server and read back from
     * resSelfJobMode.getType(), so the order must match those values.
     */
    private String[] markArr = {"未设置", "面试", "待沟通", "不合适"};
    /**
     * 全部简历列表
     **/
    private List<ResumsBean> resumesList = new ArrayList<>();
    /**
     * 教育经历
     **/
    private List<ResumsBean> educationList = new ArrayList<>();
    /**
     * 校内经历
     **/
    private List<ResumsBean> experienceList = new ArrayList<>();
    /**
     * 实习经历
     **/
    private List<ResumsBean> practiceList = new ArrayList<>();
    /**
     * 荣誉
     **/
    private List<ResumsBean> medalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content view is set before the base onCreate. setVisibility on the next lines
        // dereferences widget fields that only initView assigns, so those lookups must already
        // have run by then.
        setContentView(R.layout.activity_company_checkresume);
        super.onCreate(savedInstanceState);
        setVisibility();
        activity = this;
        //获取传入的简历标记信息和职位
        try {
            // If the extras or a key are missing, the exception is only printed, and the fields
            // stay null.
            resSelfJobMode = (ResSelfJobMode) getIntent().getExtras().getSerializable("resSelfJobMode");
            postBean = (PostBean) getIntent().getExtras().getSerializable("postBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**加载底部收藏.标记按钮状态**/
        initBtmView();
        getData();
    }

    @Override
    public void onClick(View v) {
        // Mark opens the label picker, and collect toggles based on the status currently held in
        // resSelfJobMode.
        switch (v.getId()) {
            case R.id.btn_mark:
                select(markArr);
                break;
            case R.id.btn_collect:

                // A status of 1 means the resume is already collected, so a click cancels; 0
                // collects it. Any other status does nothing.
                switch (resSelfJobMode.getStatus()) {
                    case 1:
                        collectCancleResume();
                        break;
                    case 0:
                        collectResume();
                        break;
                }

                break;
        }
    }

    /**
     * 加载底部收藏.标记按钮状态
     **/
    private void initBtmView() {
        // Type maps to the same labels as markArr. For example, type 2 shows "待沟通", which is
        // markArr[2]. Values outside 0–3 leave the button text from the layout unchanged.
        if (CommonUtil.objNotEmpty(resSelfJobMode)) {
            switch (resSelfJobMode.getStatus()) {
                case 1:
                    btn_collect.setText("取消收藏");
                    break;
                case 0:
                    btn_collect.setText("收藏");
                    break;
            }
            switch (resSelfJobMode.getType()) {
                case 0:
                    btn_mark.setText("未设置");
                    break;
                case 1:
                    btn_mark.setText("面试");
                    break;
                case 2:
                    btn_mark.setText("待沟通");
                    break;
                case 3:
                    btn_mark.setText("不合适");
                    break;
            }
        }
    }

    /**
     * 获取服务端数据
     **/
    private void getData() {
        // The request holds the base path, and httpBasePost takes the specific endpoint as its
        // first argument.
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        // The resume is looked up by the member id carried in the passed ResSelfJobMode.
        requestParams.addBodyParameter("memberId", String.valueOf(resSelfJobMode.getMemberId()));
        // The loading indicator is dismissed as the first step of the callback, so it closes on
        // both failure and success.
        showLoading(null);
        HttpBase.httpBasePost(HttpPath.companyCheck138, requestParams
                , new HttpBase.HttpInterface() {
                    @Override
                    public void callBackFunction(boolean bSuccess, String strJson) {
                        dismissLoading();
                        // On a transport failure it returns without any message, and the lists and
                        // fields keep their old contents.
                        if (!bSuccess) {
                            return;
                        }
                        BaseMode baseMode = JsonUtils.fromJson(strJson, BaseMode.class);
                        // httpBackForMode decides whether the reply is accepted. The body is then
                        // turned back into a JSON string and parsed as ResumsCenterBean.
                        if (SystemUtil.httpBackForMode(activity, baseMode)) {
                            String personalData = SystemUtil.tranJson(baseMode.getBodyData());
                            ResumsCenterBean resumes = JsonUtils.fromJson(personalData, ResumsCenterBean.class);
                            // processData must run first, because setData reads the userInfo and
                            // workIntention fields that it assigns.
                            processData(resumes);
                            setData();
                        } else {
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    }
                });//post
    }

    /**
     * Only the first member and the first work-intention entries are used. If either list is
     * empty, the field keeps its previous value, which is null on the first load. Entries are
     * sorted into sections by a string type parsed with Integer.valueOf: 1 education, 2 medal, 3
     * in-school experience, 4 practice. Other numbers are dropped, and a non-numeric type throws
     * NumberFormatException. For example, types "1","4","1","7" give two education entries, one
     * practice entry, and nothing for 7.
     */
    private void processData(ResumsCenterBean resumes) {
        resumesList.clear();
        resumesList.addAll(resumes.getResums());
        if (resumes.getMember().size() > 0) {
            userInfo = resumes.getMember().get(0);
        }
        if (resumes.getWorkIntention().size() > 0) {
            workIntention = resumes.getWorkIntention().get(0);
        }
        //清空数据
        educationList.clear();
        // The lists are cleared in place, not replaced, because each adapter holds a reference to
        // these exact list objects. New lists would leave the adapters showing stale data.
        medalList.clear();
        experienceList.clear();
        practiceList.clear();
        for (int i = 0; i < resumesList.size(); i++) {
            switch (Integer.valueOf(resumesList.get(i).getType())) {
                case 1:
                    educationList.add(resumesList.get(i));
                    break;
                case 2:
                    medalList.add(resumesList.get(i));
                    break;
                case 3:
                    experienceList.add(resumesList.get(i));
                    break;
                case 4:
                    practiceList.add(resumesList.get(i));
                    break;
            }
        }
        //更新操作界面
        experienceAdapter.notifyDataSetChanged();
        educationAdapter.notifyDataSetChanged();
        practiceAdapter.notifyDataSetChanged();
        medalAdapter.notifyDataSetChanged();
    }

    private void setData() {
        // Without a work-intention entry, the intention fields stay blank because setVisibility
        // cleared their hints.
        if (workIntention != null) {
            etPost.setText(workIntention.getPosition());
            jobLocation.setText(workIntention.getAddress());
            // Salary and work time arrive as codes, and SelectDialogUtils turns them into display
            // text.
            tvJobWage.setText(SelectDialogUtils.getWages(this, workIntention.getSalary()));
            tvJobTime.setText(SelectDialogUtils.getWorkTime(this, workIntention.getWorktime()));
        }
        if (userInfo != null) {
            // The nickname is used only when the name is null. An empty name is not null, so it
            // shows as empty.
            resumeUserName.setText(userInfo.getName() == null ? userInfo.getNickname() : userInfo.getName());
            // Gender 1 shows male, and any other value, including 0 or an unset value, shows
            // female.
            if (userInfo.getGender() == 1) {
                resumeSex.setText("男");
            } else {
                resumeSex.setText("女");
            }
            // The avatar loads only when the image path is non-empty. HttpPath.getmHeader builds
            // the full URL from it.
            if (!CommonUtil.strIsEmpty(userInfo.getImgurl())) {
                //图片加载工具类
                ImgLoadUtil.setImgPath(HttpPath.getmHeader(userInfo.getImgurl()), user_head);
            }
            // Empty values are skipped, so these fields keep the blank hints set in setVisibility
            // rather than showing text.
            if (!CommonUtil.strIsEmpty(userInfo.getBirthyear())) {
                resumeBirthday.setText(userInfo.getBirthyear());
            }
            if (!CommonUtil.strIsEmpty(userInfo.getName())) {
                // Unlike the name field, this header text has no nickname fallback. Its container
                // ll_user is hidden in setVisibility.
                tv_head.setText(userInfo.getName());
            }
            if (!CommonUtil.strIsEmpty(userInfo.getPhone())) {
                resumeMobile.setText(userInfo.getPhone());
            }
            if (!CommonUtil.strIsEmpty(userInfo.getEmail())) {
                resumeEmail.setText(userInfo.getEmail());
            }
            if (!CommonUtil.strIsEmpty(userInfo.getSelfContext())) {
                evaluation.setText(userInfo.getSelfContext());
            }
        }
    }


    /**
     * Turns the shared resume layout into a viewer. It hides every add, edit and save control and
     * disables the text inputs. It also clears their hints, so missing values show as blank
     * instead of input prompts.
     */
    private void setVisibility() {
        resumeBasicInfoSave.setVisibility(View.GONE);
        resumeEducationEditor.setVisibility(View.GONE);
        resumeMedalEditor.setVisibility(View.GONE);
        resumeExperienceEditor.setVisibility(View.GONE);
        tvChangeIntention.setVisibility(View.GONE);
        resumePracticeEditor.setVisibility(View.GONE);
        tv_saveSelf.setVisibility(View.GONE);

        // The avatar row is hidden, so the image and the name loaded in setData are not on screen
        // while it stays gone.
        ll_user.setVisibility(View.GONE);

        resumeBirthday.setHint("");
        resumeMobile.setHint("");
        resumeMobile.setEnabled(false);
        resumeEmail.setHint("");
        resumeEmail.setEnabled(false);
        etPost.setHint("");
        etPost.setEnabled(false);
        jobLocation.setHint("");
        jobLocation.setEnabled(false);
        tvJobWage.setHint("");
        tvJobWage.setEnabled(false);
        tvJobTime.setHint("");
        tvJobTime.setEnabled(false);
        evaluation.setEnabled(false);
        evaluation.setHint("");
    }


    /**
     * 收藏
     */
    private void collectResume() {
        // It does nothing until a resume load has set userInfo. Here memberId comes from
        // userInfo.getId(), while getData used resSelfJobMode.getMemberId().
        if (userInfo != null) {
            RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
            requestParams.addBodyParameter("memberId", String.valueOf(userInfo.getId()));
            // The collection is tied to the job id carried in resSelfJobMode.
            requestParams.addBodyParameter("jobId", String.valueOf(resSelfJobMode.getJobId()));//职位Id
            showLoading(null);
            HttpBase.httpBasePost(HttpPath.companyCollectResume132, requestParams
                    , new HttpBase.HttpInterface() {
                        @Override
                        public void callBackFunction(boolean bSuccess, String strJson) {
                            dismissLoading();
                            if (!bSuccess) {
                                return;
                            }
                            BaseMode baseMode = JsonUtils.fromJson(strJson, BaseMode.class);
                            if (SystemUtil.httpBackForMode(activity, baseMode)) {
                                ToastUtils.showButtomToast("收藏成功");
                                //修改收藏状态
                                btn_collect.setText("取消收藏");
                                resSelfJobMode.setStatus(1);

                                // These two broadcasts tell any registered screens with these
                                // action names to refresh their collected and received resume
                                // lists.
                                sendBroadcast(new Intent("REF_CompanyCollectActivityView"));
                                sendBroadcast(new Intent("REF_CompanyResumeActivityView"));
                            } else {
                                // On rejection it shows a failure toast, and httpBackErrorMsg
                                // reports the server's message. The status and the button are left
                                // unchanged.
                                ToastUtils.showButtomToast("收藏失败");
                                SystemUtil.httpBackErrorMsg(baseMode);
                            }
                        }
                    });//post
        }

    }

    /**
     * 取消收藏
     */
    private void collectCancleResume() {
        // Mirrors collectResume on the cancel endpoint and also needs userInfo to be loaded.
        if (userInfo != null) {
            RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
            requestParams.addBodyParameter("memberId", String.valueOf(userInfo.getId()));
            requestParams.addBodyParameter("jobId", String.valueOf(resSelfJobMode.getJobId()));//职位Id
            showLoading(null);
            HttpBase.httpBasePost(HttpPath.companyCancleCollectResume140, requestParams
                    , new HttpBase.HttpInterface() {
                        @Override
                        public void callBackFunction(boolean bSuccess, String strJson) {
                            dismissLoading();
                            if (!bSuccess) {
                                return;
                            }
                            BaseMode baseMode = JsonUtils.fromJson(strJson, BaseMode.class);
                            if (SystemUtil.httpBackForMode(activity, baseMode)) {
                                ToastUtils.showButtomToast("取消收藏成功");
                                //修改收藏状态
                                btn_collect.setText("收藏");
                                // Resetting to 0 makes the next click in onClick collect again.
                                resSelfJobMode.setStatus(0);
                                sendBroadcast(new Intent("REF_CompanyCollectActivityView"));
                                sendBroadcast(new Intent("REF_CompanyResumeActivityView"));
                            } else {
                                ToastUtils.showButtomToast("收藏失败");
                                SystemUtil.httpBackErrorMsg(baseMode);
                            }

                        }
                    });//post
        }

    }

    /**
     * 标记简历：未设置.面试.待沟通.不合适
     */
    private void toMarkResume(final int index) {
        // The index is the position picked in the dialog, which is also the mark type. The record
        // is identified by resSelfJobMode.getId(), not by the member id.
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("id", String.valueOf(resSelfJobMode.getId()));
        requestParams.addBodyParameter("type", String.valueOf(index));//标记类型
        showLoading(null);
        HttpBase.httpBasePost(HttpPath.companyMarkResume133, requestParams
                , new HttpBase.HttpInterface() {
                    @Override
                    public void callBackFunction(boolean bSuccess, String strJson) {
                        dismissLoading();
                        if (!bSuccess) {
                            return;
                        }
                        BaseMode baseMode = JsonUtils.fromJson(strJson, BaseMode.class);
                        if (SystemUtil.httpBackForMode(activity, baseMode)) {
                            ToastUtils.showButtomToast("标记成功");
                            //修改标记状态
                            resSelfJobMode.setType(index);
                        /*0.未设置,1.面试,2.待沟通,3.不合适*/
                            switch (index) {
                                case 0:
                                    btn_mark.setText("未设置");
                                    break;
                                case 1:
                                    btn_mark.setText("面试");
                                    break;
                                case 2:
                                    btn_mark.setText("待沟通");
                                    break;
                                case 3:
                                    btn_mark.setText("不合适");
                                    break;
                            }
                        } else {
                            ToastUtils.showButtomToast("标记失败");
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    }
                });//post
    }


    /**
     * Single-choice dialog that always preselects item 0, whatever the current mark. Tapping an
     * item sends the mark request at once and closes the dialog, with no confirm step. For
     * example, tapping "不合适" passes which=3, so type 3 is sent.
     */
    public void select(final String[] items) {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toMarkResume(which);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog, and no request is made.
                        dialog.dismiss();
                    }
                });
        listDialog.show();

    }


    /**
     * Looks up every widget and attaches the adapters to the lists before any data arrives, so
     * processData can notify them.
     */
    @Override
    protected void initView() {

        // The resume content is inflated separately and handed to the scroll view, so its widgets
        // are looked up on resumeView; the self-evaluation and bottom buttons are looked up on the
        // activity itself.
        View resumeView = LayoutInflater.from(this).inflate(
                R.layout.activity_company_checkresume_addview, null);

        // setView puts the inflated resume content inside the custom scroll view, and
        // setOnColorChange routes scroll updates to alphaColor.
        scrollView = (XScrollView) findViewById(R.id.scrollView);
        scrollView.setView(resumeView);
        scrollView.setOnColorChange(this);
        // Pull-to-refresh and load-more are both off, so the resume loads only once, from
        // onCreate.
        scrollView.setPullRefreshEnable(false);//不刷新
        scrollView.setPullLoadEnable(false);

        resumeBasicInfoSave = (TextView) resumeView.findViewById(R.id.resume_basicInfo_save);//保存
        /*----头部个人信息 的布有的控件--------*/
        resumeUserName = (ClearEditText) resumeView.findViewById(R.id.resume_userName);
        resumeSex = (TextView) resumeView.findViewById(R.id.resume_sex);
        resumeBirthday = (TextView) resumeView.findViewById(R.id.resume_birthday);
        resumeMobile = (EditText) resumeView.findViewById(R.id.resume_mobile);
        resumeEmail = (EditText) resumeView.findViewById(R.id.resume_email);

        ll_user = (LinearLayout) resumeView.findViewById(R.id.ll_user);
        user_head = (CircleImageView) resumeView.findViewById(R.id.user_head);
        tv_head = (TextView) resumeView.findViewById(R.id.tv_head);

        /*----教育经历--------*/
        resumeEducationEditor = (TextView) resumeView.findViewById(R.id.resume_education_add);
        lvEducation = (MyListView) resumeView.findViewById(R.id.lv_education);
        // The adapter is built on the educationList instance that processData later clears and
        // refills.
        educationAdapter = new ResumeCommonAdapter(this, educationList);
        lvEducation.setAdapter(educationAdapter);
        /*----获奖证书--------*/
        resumeMedalEditor = (TextView) resumeView.findViewById(R.id.resume_medal_add);
        lvMedal = (MyListView) resumeView.findViewById(R.id.lv_medal);
        medalAdapter = new ResumeCommonAdapter(this, medalList);
        lvMedal.setAdapter(medalAdapter);
        /*----校内经历--------*/
        resumeExperienceEditor = (TextView) resumeView.findViewById(R.id.resume_experience_add);
        lvExperienceInSchool = (MyListView) resumeView.findViewById(R.id.lv_experienceInSchool);
        experienceAdapter = new ResumeCommonAdapter(this, experienceList);
        lvExperienceInSchool.setAdapter(experienceAdapter);
        /*----求职意向--------*/
        tvChangeIntention = (TextView) resumeView.findViewById(R.id.tv_changeIntention);//修改求职意向
        etPost = (TextView) resumeView.findViewById(R.id.et_post);//选择职位
        jobLocation = (TextView) resumeView.findViewById(R.id.job_location);//选择地点
        tvJobWage = (TextView) resumeView.findViewById(R.id.tv_jobWage);//选择薪水范围
        tvJobTime = (TextView) resumeView.findViewById(R.id.tv_jobTime);//最早到岗时间

        /*----实习经历--------*/
        resumePracticeEditor = (TextView) resumeView.findViewById(R.id.resume_practice_add);//增加按钮
        lvPractice = (MyListView) resumeView.findViewById(R.id.lv_practice);//实习经历列表
        practiceAdapter = new ResumeCommonAdapter(this, practiceList);
        lvPractice.setAdapter(practiceAdapter);
        /*-----自我评价---------*/
        tv_saveSelf = (TextView) findViewById(R.id.tv_saveSelf);
        evaluation = (EditText) findViewById(R.id.Evaluation);//自我评价

        btn_mark = (Button) findViewById(R.id.btn_mark);//标记
        btn_collect = (Button) findViewById(R.id.btn_collect);//收藏

        // Both buttons are handled by this activity's onClick, which dispatches by view id.
        btn_collect.setOnClickListener(this);
        btn_mark.setOnClickListener(this);

        /*----顶部标题*/
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }


    /**
     * Fades the title bar according to the scroll value passed by XScrollView. At 10 or below, the
     * bar is transparent at alpha 70 and the title is cleared. From 11 to 230, the background is
     * white at alpha equal to the value, so 120 gives roughly half-opaque white, and "简历详情" is
     * shown. Above 230, the white background is set but neither the alpha nor the title changes in
     * that call.
     */
    @Override
    public void alphaColor(int color) {


        if (color <= 10) {
            rl_title.setBackgroundResource(R.color.transparent);
            // Drawables loaded from the same color resource may share state, so the drawable is
            // mutated before its alpha changes.
            rl_title.getBackground().mutate().setAlpha(70);
            tv_title.setText("");
        } else {
            rl_title.setBackgroundResource(R.color.white);
            // 设置透明度
            if (rl_title.getBackground() != null && color <= 230) {
                rl_title.getBackground().mutate().setAlpha(color);
                tv_title.setText("简历详情");
            }
        }

    }

}
