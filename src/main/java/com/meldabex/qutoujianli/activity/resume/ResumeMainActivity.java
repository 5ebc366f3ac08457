/*
 * Runs the résumé center screen: each time it resumes it posts to the SelfInfo104 endpoint, and on
 * success processData splits the returned entries into four section lists while setData fills the
 * basic-info, self-evaluation and job-intention fields. Clicks either open the editor screens,
 * which report back only through the reload on the next resume, or post changes directly: basic
 * info and self evaluation go to CompleteInfo103, and the job intention goes to
 * saveWorkIntention109 or updateWorkIntention111. Changing the avatar is a chain: choosepic, then
 * onActivityResult, then a file upload, then saveBasicInfo with isPhoto true, plus a REF_VIEW
 * handler message that redraws the head image. The fields userInfo, workIntention, strLogo and
 * path carry state between these steps and across callbacks.
 */
package com.meldabex.qutoujianli.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.resume.ResumeCommonAdapter;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.http.HttpUploadFile;
import com.meldabex.qutoujianli.mode.UserBean;
import com.meldabex.qutoujianli.mode.result.ResumsBean;
import com.meldabex.qutoujianli.mode.result.ResumsCenterBean;
import com.meldabex.qutoujianli.utils.CheckUtils;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.CommonlyMethod;
import com.meldabex.qutoujianli.utils.ImgLoadUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.CircleImageView;
import com.meldabex.qutoujianli.view.ClearEditText;
import com.meldabex.qutoujianli.view.MyListView;
import com.meldabex.qutoujianli.view.ViewSetTop;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/*
 * 简历中心页面
 */
public class ResumeMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds this activity so the anonymous callbacks below can reach it, since inside them this
     * refers to the callback object.
     */
    private ResumeMainActivity activity;
    /**
     * Replaced by a new instance on every avatar tap; its picker result comes back through
     * onActivityResult.
     */
    private CommonlyMethod commonlyMethod;
    private CircleImageView user_head;      //头像
    private ClearEditText resumeUserName;   //姓名
    private TextView resumeSex;             //性别
    private TextView resumeBirthday;        //生日
    private EditText resumeMobile;          //手机号
    private EditText resumeEmail;           //邮箱
    private EditText evaluation;            //自我评价

    private TextView resumeBasicInfoSave;   //基本信息保存按钮

    private TextView resumeEducationEditor; //教育程度编辑按钮
    private TextView resumeMedalEditor;     //荣誉奖励编辑按钮
    private TextView resumeExperienceEditor;//校园经历经验编辑按钮
    private TextView resumePracticeEditor;  //专职经验编辑按钮

    private MyListView lvEducation;             //教育程度列表
    private ResumeCommonAdapter educationAdapter;
    private MyListView lvMedal;                 //荣誉奖励列表
    private ResumeCommonAdapter medalAdapter;
    private MyListView lvExperienceInSchool;    //校园经历经验列表
    private ResumeCommonAdapter experienceAdapter;
    private MyListView lvPractice;              //专职经验列表
    private ResumeCommonAdapter practiceAdapter;

    private TextView tvChangeIntention;         //修改求职意向

    private TextView etPost;                    //职位
    private TextView jobLocation;               //意向工作地点
    private TextView tvJobWage;                 //意向薪水
    private TextView tvJobTime;                 //意向工作时长

    private TextView tv_saveSelf;               //自我评价保存按钮

    /**
     * Every entry from the last successful fetch, cleared and refilled by processData before the
     * entries are sorted into the four section lists.
     */
    private List<ResumsBean> resumesList = new ArrayList<ResumsBean>();    //简历全部信息集合

    /**
     * These four lists are the same objects handed to the adapters in initView, so processData
     * must clear and refill them in place; assigning new lists would leave the adapters showing
     * the old ones.
     */
    private List<ResumsBean> educationList = new ArrayList<ResumsBean>();  //教育程度集合
    private List<ResumsBean> experienceList = new ArrayList<ResumsBean>(); //校园经历集合
    private List<ResumsBean> practiceList = new ArrayList<ResumsBean>();   //专职经验集合
    private List<ResumsBean> medalList = new ArrayList<ResumsBean>();      //荣誉奖励集合

    /**
     * The first member from the last response; it keeps its previous value, or null before any
     * load, when a response has no members.
     */
    private UserBean userInfo;//简历基础信息
    /**
     * The first job intention from the last response; a non-zero id makes saveIntention call the
     * update endpoint instead of the save endpoint.
     */
    private ResumsBean workIntention; //求职意向
    /**
     * Server path of the newly uploaded avatar; the handler draws it and a confirmed save stores
     * it in preferences.
     */
    private String strLogo = ""; //修改的头像

    /**
     * Server path returned by the upload, sent as the imgurl parameter when saveBasicInfo runs
     * with isPhoto true.
     */
    private String path = "";//头像路径名称
    /**
     * Extras of the last image picker result, read for the "path" key.
     */
    private Bundle bundle;///上传头像时返回，背后页面（记录路径）
    public final static int REF_VIEW = 0;

    /**
     * Created with the no-argument constructor while the activity is being constructed, so
     * messages are handled on the main thread, where the image view may be updated.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REF_VIEW:
                    // Skips drawing when no upload path has been recorded yet.
                    if (CommonUtil.strNotEmpty(strLogo)) {
                        ImgLoadUtil.setImgPath(HttpPath.getmHeader(strLogo), user_head);
                    }
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist during the base
        // class's onCreate and for initTop below.
        setContentView(R.layout.activity_resume_main);
        super.onCreate(savedInstanceState);
        activity = this;
        initTop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means that returning from any editor screen reloads all
        // sections, at the cost of one request each time the screen comes to the front.
        getData();
    }

    @Override
    protected void initView() {
        resumeBasicInfoSave = (TextView) findViewById(R.id.resume_basicInfo_save);
        resumeBasicInfoSave.setOnClickListener(this);
        resumeUserName = (ClearEditText) findViewById(R.id.resume_userName);
        resumeSex = (TextView) findViewById(R.id.resume_sex);
        resumeSex.setOnClickListener(this);
        resumeBirthday = (TextView) findViewById(R.id.resume_birthday);
        resumeBirthday.setOnClickListener(this);
        resumeMobile = (EditText) findViewById(R.id.resume_mobile);
        resumeEmail = (EditText) findViewById(R.id.resume_email);
        user_head = (CircleImageView) findViewById(R.id.user_head);
        user_head.setOnClickListener(this);
        resumeEducationEditor = (TextView) findViewById(R.id.resume_education_add);
        resumeEducationEditor.setOnClickListener(this);

        lvEducation = (MyListView) findViewById(R.id.lv_education);
        // Each adapter shares its list with this activity, so a notifyDataSetChanged after a
        // refill is enough to redraw.
        educationAdapter = new ResumeCommonAdapter(this, educationList);
        lvEducation.setAdapter(educationAdapter);
        // Editing an existing education entry passes the entry itself under "education" and no
        // isAdd extra, which is how this differs from the add button in onClick.
        lvEducation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(activity, EducationEditorActivity.class);
                Bundle bundle = new Bundle();
                // The clicked position indexes educationList directly, so the list must match what
                // the adapter shows.
                bundle.putSerializable("education", educationList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        resumeMedalEditor = (TextView) findViewById(R.id.resume_medal_add);
        resumeMedalEditor.setOnClickListener(this);

        lvMedal = (MyListView) findViewById(R.id.lv_medal);
        medalAdapter = new ResumeCommonAdapter(this, medalList);
        lvMedal.setAdapter(medalAdapter);
        lvMedal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same edit pattern as education, with the entry under the "medal" key.
                Intent intent = new Intent(activity, MedalEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("medal", medalList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        resumeExperienceEditor = (TextView) findViewById(R.id.resume_experience_add);
        resumeExperienceEditor.setOnClickListener(this);
        lvExperienceInSchool = (MyListView) findViewById(R.id.lv_experienceInSchool);
        experienceAdapter = new ResumeCommonAdapter(this, experienceList);
        lvExperienceInSchool.setAdapter(experienceAdapter);
        lvExperienceInSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same edit pattern, with the entry under the "experience" key.
                Intent intent = new Intent(activity, ExperienceEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("experience", experienceList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        resumePracticeEditor = (TextView) findViewById(R.id.resume_practice_add);
        resumePracticeEditor.setOnClickListener(this);
        lvPractice = (MyListView) findViewById(R.id.lv_practice);
        practiceAdapter = new ResumeCommonAdapter(this, practiceList);
        lvPractice.setAdapter(practiceAdapter);
        // The practice list uses this activity's own onItemClick rather than an anonymous
        // listener.
        lvPractice.setOnItemClickListener(this);
        tvChangeIntention = (TextView) findViewById(R.id.tv_changeIntention);
        // This button saves the job intention as typed; it does not open another screen.
        tvChangeIntention.setOnClickListener(this);

        etPost = (TextView) findViewById(R.id.et_post);
        jobLocation = (TextView) findViewById(R.id.job_location);
        tvJobWage = (TextView) findViewById(R.id.tv_jobWage);
        tvJobWage.setOnClickListener(this);
        tvJobTime = (TextView) findViewById(R.id.tv_jobTime);
        tvJobTime.setOnClickListener(this);

        tv_saveSelf = (TextView) findViewById(R.id.tv_saveSelf);
        tv_saveSelf.setOnClickListener(this);

        // Only the wage and work-time views get click listeners; position and location are read as
        // text when saving.
        evaluation = (EditText) findViewById(R.id.Evaluation);
    }

    /**
     * 根据数据填充显示
     */
    private void setData() {
        // With no intention loaded the four intention views keep whatever they already show.
        if (workIntention != null) {
            etPost.setText(workIntention.getPosition());
            jobLocation.setText(workIntention.getAddress());
            // The stored salary and work-time codes are turned into display text here;
            // saveIntention turns the text back into codes with checkWages and checkWorkTime.
            tvJobWage.setText(SelectDialogUtils.getWages(this, workIntention.getSalary()));
            tvJobTime.setText(SelectDialogUtils.getWorkTime(this, workIntention.getWorktime()));
        }

        if (userInfo != null) {
            // Falls back to the nickname only when name is null; an empty name is shown as empty.
            resumeUserName.setText(userInfo.getName() == null ? userInfo.getNickname() : userInfo.getName());
            // Gender 1 shows 男 and every other value, including 0, shows 女; saveBasicInfo maps
            // back the same way (男 to 1, anything else to 2).
            if (userInfo.getGender() == 1) {
                resumeSex.setText("男");
            } else {
                resumeSex.setText("女");
            }
            if (CommonUtil.strNotEmpty(userInfo.getImgurl())) {
                ImgLoadUtil.setImgPath(HttpPath.getmHeader(userInfo.getImgurl()), user_head);
                // Stores the server image path in preferences under SelfLogo, the same key written
                // after an avatar upload.
                MySPUtilsName.saveSP(MySPUtilsName.SelfLogo, userInfo.getImgurl());
            }

            resumeBirthday.setText(userInfo.getBirthyear());
            resumeMobile.setText(userInfo.getPhone());
            resumeEmail.setText(userInfo.getEmail());
            evaluation.setText(userInfo.getSelfContext());
        }
    }

    /**
     * 获取网络简历数据
     */
    private void getData() {
        // The dismissal in the callback runs on every outcome, so this dialog cannot stay open
        // after a response.
        showLoading(null);
        org.xutils.http.RequestParams request = new RequestParams(
                HttpPath.getBasePath());
        // The request carries only the base path and no body parameters.
        HttpBase.httpBasePost(HttpPath.SelfInfo104, request,
                new HttpBase.HttpInterface() {
                    @Override
                    public void callBackFunction(boolean bSuccess,
                                                 String result) {
                        // The loading dialog is dismissed before the success check, so it closes
                        // on network failure as well. A failed request with bSuccess false shows
                        // no message.
                        dismissLoading();
                        if (bSuccess) {
                            BaseMode baseMode = JsonUtils.fromJson(result,
                                    BaseMode.class);
                            if (SystemUtil.httpBackForMode(activity, baseMode)) {
                                // The body data is first converted by tranJson and then parsed
                                // into the résumé center model.
                                ResumsCenterBean resumes = JsonUtils.fromJson(
                                        SystemUtil.tranJson(baseMode.getBodyData()),
                                        ResumsCenterBean.class);
                                // processData must run before setData, because setData reads the
                                // userInfo and workIntention fields that processData assigns.
                                processData(resumes);
                                setData();
                            } else {
                                SystemUtil.httpBackErrorMsg(baseMode);
                            }
                        }
                    }
                });
    }

    /**
     * 分类简历信息数据
     *
     * @param resumes
     */
    private void processData(ResumsCenterBean resumes) {
        // Assumes the response has non-null resume, member and intention lists; a null list would
        // throw here or in the size checks.
        resumesList.clear();
        resumesList.addAll(resumes.getResums());

        if (resumes.getMember().size() > 0) {
            userInfo = resumes.getMember().get(0);
        }

        if (resumes.getWorkIntention().size() > 0) {
            workIntention = resumes.getWorkIntention().get(0);
        }

        educationList.clear();
        medalList.clear();
        experienceList.clear();
        practiceList.clear();
//      value: 1:教育程度；2:荣誉奖励；3:校园经历；4:专职经验
        for (int i = 0; i < resumesList.size(); i++) {
            // The type string is parsed as an integer, so a non-numeric type throws; types outside
            // 1 to 4 are dropped. For example, an entry with type "3" ends up in experienceList
            // and in the campus-experience list view.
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
        // All four adapters are refreshed only after every list has been rebuilt.
        experienceAdapter.notifyDataSetChanged();
        educationAdapter.notifyDataSetChanged();
        practiceAdapter.notifyDataSetChanged();
        medalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_head:
                LogUtils.LOGE("添加头像");
                openChangeIcon();
                break;
            case R.id.resume_basicInfo_save://保存基本信息
                // State 1 with isPhoto false validates and sends the name, birthday, phone, email
                // and gender.
                saveBasicInfo(1, false);
                break;
            case R.id.resume_sex://选择性别
                // The sex and birthday pickers write their result straight into these text views,
                // which saveBasicInfo reads later.
                SelectDialogUtils.selectSex(activity, resumeSex);
                break;
            case R.id.resume_birthday://选择出生日期
                SelectDialogUtils.getDateTime(activity, null, resumeBirthday);
                break;
            case R.id.resume_education_add://编辑教育程度
                // The add buttons pass isAdd true and no entry, unlike the list item clicks, which
                // pass an entry and no flag.
                startActivity(new Intent(this, EducationEditorActivity.class).putExtra("isAdd", true));
                break;
            case R.id.resume_experience_add://编辑校园经历
                startActivity(new Intent(this, ExperienceEditorActivity.class).putExtra("isAdd", true));
                break;
            case R.id.tv_changeIntention://修改求职意向
                saveIntention();
                break;
            case R.id.tv_jobWage://选择薪水期望
                SelectDialogUtils.selectWages(activity, tvJobWage);
                break;
            case R.id.tv_jobTime://选择最长工作时间
                SelectDialogUtils.selectWorkTime(activity, tvJobTime);
                break;
            case R.id.resume_medal_add://编辑荣誉奖励
                startActivity(new Intent(this, MedalEditorActivity.class).putExtra("isAdd", true));
                break;
            case R.id.resume_practice_add://编辑专职经验
                startActivity(new Intent(this, PracticeActivity.class).putExtra("isAdd", true));
                break;
            case R.id.tv_saveSelf://保存自我评价
                // The self-evaluation text is checked here because saveBasicInfo's state 2 branch
                // sends it without validation.
                if (CommonUtil.strIsEmpty(evaluation.getText().toString().trim())) {
                    ToastUtils.showButtomToast("请输入自我评价");
                    return;
                }
                saveBasicInfo(2, false);
                break;
        }
    }

    /**
     * 修改头像
     */
    private void openChangeIcon() {
        // The chosen and cropped image comes back in onActivityResult under request code
        // TAG_SELECT_IMG.
        commonlyMethod = new CommonlyMethod(activity);
        commonlyMethod.choosepic();
    }

    /**
     * 初始化标题栏
     */
    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("简历中心");
        // The right-hand button is configured but finally hidden, so only the left back area is
        // handled in the callback.
        viewSetTop.setRightVisible(true);
        viewSetTop.setRightContent("保存");
        viewSetTop.setRightColor(R.color.orange);
        viewSetTop.setRightVisible(false);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    // Any other view id reported by the title bar is ignored.
                    case R.id.lineLeft:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 更新基本信息
     *
     * @param state   1为更新基本信息，2为更新评价
     * @param isPhoto 是否更新头像
     */
    private void saveBasicInfo(int state, final boolean isPhoto) {
        // When isPhoto is true, state is ignored and only imgurl is sent; otherwise any state
        // other than 1 sends the self evaluation. For example, saveBasicInfo(0, true) posts just
        // imgurl=path.
        org.xutils.http.RequestParams request = new RequestParams(
                HttpPath.getBasePath());
        if (isPhoto) {
            request.addBodyParameter("imgurl", path);
        } else {
            if (state == 1) {
                // Each check toasts and returns on the first failure, before the loading dialog is
                // shown or any request is made.
                String userName = resumeUserName.getText().toString().trim();
                String strBirthday = resumeBirthday.getText().toString().trim();
                String strMobile = resumeMobile.getText().toString().trim();
                String strEmail = resumeEmail.getText().toString().trim();

                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showButtomToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(strBirthday)) {
                    ToastUtils.showButtomToast("请选择出生日期");
                    return;
                }
                if (TextUtils.isEmpty(strMobile)) {
                    ToastUtils.showButtomToast("请输入手机号");
                    return;
                }
                // Empty input is caught separately above, so the format checks only ever see
                // non-empty text.
                if (!CheckUtils.isPhoneOrPhoneValid(strMobile)) {
                    ToastUtils.showButtomToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(strEmail)) {
                    ToastUtils.showButtomToast("请输入邮箱");
                    return;
                }

                if (!CheckUtils.isEmail(strEmail)) {
                    ToastUtils.showButtomToast("请输入正确的邮箱");
                    return;
                }

                request.addBodyParameter("name", userName);
                request.addBodyParameter("birthyear", strBirthday);
                request.addBodyParameter("phone", strMobile);
                request.addBodyParameter("email", strEmail);
                // Gender goes to the server as "1" only when the view reads exactly 男; any other
                // text, including an empty view, sends "2".
                String sex = "1";
                if (!resumeSex.getText().toString().equals("男")) {
                    sex = "2";
                }
                request.addBodyParameter("gender", sex);
            } else {
                String content = evaluation.getText().toString().trim();
                request.addBodyParameter("selfcontext", content);
            }
        }

        // The loading dialog appears only after validation has passed, so an early return never
        // leaves it open.
        showLoading(null);
        HttpBase.httpBasePost(HttpPath.CompleteInfo103, request,
                new HttpBase.HttpInterface() {
                    @Override
                    public void callBackFunction(boolean bSuccess,
                                                 String result) {
                        dismissLoading();
                        if (bSuccess) {
                            BaseMode baseMode = JsonUtils.fromJson(result,
                                    BaseMode.class);
                            // For an avatar update the success toast, the preference write and the
                            // broadcast happen only when the server accepted it; otherwise it
                            // falls to the failure branch below.
                            if (isPhoto && SystemUtil.httpBackForMode(activity, baseMode)) {
                                ToastUtils.showButtomToast("头像上传成功");
                                MySPUtilsName.saveSP(MySPUtilsName.SelfLogo, strLogo);
                                sendBroadcast(new Intent("REF_LeftUserFragmentView"));
                            } else {
                                // A non-photo save reports success only when the server response
                                // is accepted; a rejected photo save also lands in the failure
                                // branch.
                                if (!isPhoto && SystemUtil
                                        .httpBackForMode(activity, baseMode)) {
                                    ToastUtils.showButtomToast("保存成功");
                                } else {
                                    ToastUtils.showButtomToast("保存失败");
                                    SystemUtil.httpBackErrorMsg(baseMode);
                                }
                            }
                        } else {
                            // A network failure gives the same toast for both photo and text
                            // saves.
                            ToastUtils.showButtomToast("保存失败");
                        }
                    }
                });
    }

    /**
     * 更新求职意向
     */
    private void saveIntention() {
        // Position and location are trimmed, but the wage and work-time texts are used as shown.
        String strintention = etPost.getText().toString().trim();
        String strLocation = jobLocation.getText().toString().trim();
        String wages = tvJobWage.getText().toString();
        String workTime = tvJobTime.getText().toString();

        if (TextUtils.isEmpty(strintention)) {
            ToastUtils.showButtomToast("请输入职位");
            return;
        }
        if (TextUtils.isEmpty(strLocation)) {
            ToastUtils.showButtomToast("请输入地点");
            return;
        }
        // An empty wage or work time is sent as code "1"; any other text is mapped back to its
        // code by SelectDialogUtils.
        if (CommonUtil.strIsEmpty(wages)) {
            wages = "1";
        } else {
            wages = SelectDialogUtils.checkWages(activity, tvJobWage);
        }

        if (CommonUtil.strIsEmpty(workTime)) {
            workTime = "1";
        } else {
            workTime = SelectDialogUtils.checkWorkTime(activity, tvJobTime);
        }

        org.xutils.http.RequestParams request = new RequestParams(
                HttpPath.getBasePath());
        request.addBodyParameter("position", strintention);
        request.addBodyParameter("address", strLocation);

        request.addBodyParameter("salary", wages);
        request.addBodyParameter("worktime", workTime);
        // Posts to the save endpoint unless a loaded intention has a non-zero id. For example, an
        // intention with id 7 posts to updateWorkIntention111 with id "7".
        String path = HttpPath.saveWorkIntention109;
        if (workIntention != null) {
            if (workIntention.getId() != 0) {
                path = HttpPath.updateWorkIntention111;
                request.addBodyParameter("id", String.valueOf(workIntention.getId()));
            }
        }

        showLoading(null);
        HttpBase.httpBasePost(path, request,
                new HttpBase.HttpInterface() {
                    @Override
                    public void callBackFunction(boolean bSuccess,
                                                 String result) {
                        dismissLoading();
                        if (bSuccess) {
                            BaseMode baseMode = JsonUtils.fromJson(result,
                                    BaseMode.class);
                            if (SystemUtil
                                    .httpBackForMode(activity, baseMode)) {
                                ToastUtils.showButtomToast("保存成功");
                                // Reloading after a successful save picks up the stored intention
                                // and its id, so the next save goes to the update endpoint.
                                getData();
                            } else {
                                SystemUtil.httpBackErrorMsg(baseMode);
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Practice entries open PracticeActivity with the entry under "practice", mirroring the
        // anonymous listeners used for the other three lists.
        Intent intent = new Intent(activity, PracticeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("practice", practiceList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the same broadcast action as a successful avatar save, once the screen is
        // destroyed.
        sendBroadcast(new Intent("REF_LeftUserFragmentView"));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码不等于取消时候
        if (resultCode == RESULT_OK) {
            String strPath = "";
            switch (requestCode) {
                // The request code this screen expects back from the image picker; other request
                // codes are ignored.
                case CommonlyMethod.TAG_SELECT_IMG:
                    // A null intent is skipped even when the result code is OK.
                    if (data != null) {
                        // If the result carries no extras, getExtras returns null and containsKey
                        // throws.
                        bundle = data.getExtras();
                        if (bundle.containsKey("path")) {
                            strPath = bundle.getString("path");
                            if (CommonUtil.strNotEmpty(strPath)) { // 不为空
                                LogUtils.LOGE("图片截取的路径：" + strPath);
                                showLoading("正在上传...");
                                // The local file is uploaded under the file name from getPathName,
                                // and the callback receives the server-side path.
                                HttpUploadFile.uploadFileSD(activity,
                                        strPath,
                                        HttpUploadFile.getPathName(strPath), "",
                                        new HttpUploadFile.CallBackInterface() {
                                            @Override
                                            public void callBackFunction(
                                                    boolean fileSuccess,
                                                    String path) {
                                                dismissLoading();
                                                if (fileSuccess) {
                                                    // The callback parameter named path hides the field,
                                                    // so the field is set through activity.path.
                                                    activity.path = path;
                                                    strLogo = path;
                                                    // The avatar is saved on the server and redrawn at
                                                    // the same moment, so the new head image shows even
                                                    // if the following save is rejected.
                                                    saveBasicInfo(0, true);
                                                    handler.sendEmptyMessage(REF_VIEW);
                                                } else {
                                                    ToastUtils.showButtomToast("上传失败");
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
