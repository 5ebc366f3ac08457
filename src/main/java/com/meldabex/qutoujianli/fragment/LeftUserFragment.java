/*
 * Builds the side menu for a job-seeker account: six navigation rows, a logout action, an avatar
 * that opens the resume screen, and an avatar image kept in step with server data. onViewCreated
 * injects views, registers a receiver for REF_LeftUserFragmentView, and then runs init(). init()
 * fills the list, shows the cached SelfLogo avatar and, if no resume data is held yet, calls
 * getData(). getData() saves the first member's image URL under SelfLogo and broadcasts
 * REF_LeftUserFragmentView. The receiver then posts REF_VIEW to the handler, whose initView()
 * reloads the avatar from that preference. The receiver is unregistered in onDestroyView.
 */
package com.meldabex.qutoujianli.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.UserLoginActivity;
import com.meldabex.qutoujianli.activity.me.CollectActivity;
import com.meldabex.qutoujianli.activity.me.MessageCenterActivity;
import com.meldabex.qutoujianli.activity.me.RecruitActivity;
import com.meldabex.qutoujianli.activity.me.SetActivity;
import com.meldabex.qutoujianli.activity.me.UpdatePhoneActivity;
import com.meldabex.qutoujianli.activity.resume.ResumeMainActivity;
import com.meldabex.qutoujianli.adapter.SlideAdapter;
import com.meldabex.qutoujianli.broadcast.BaseRegisterBroadcast;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.SlideMode;
import com.meldabex.qutoujianli.mode.result.ResumsCenterBean;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.ImgLoadUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SPUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.view.CircleImageView;
import com.meldabex.qutoujianli.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Fragment for the user side menu. Its public annotated fields are filled by x.view().inject in
 * onViewCreated and stay null until that call.
 */
public class LeftUserFragment extends Fragment {


    @ViewInject(R.id.profile_image)
    public CircleImageView profile_image;

    @ViewInject(R.id.login)
    public TextView login;

    @ViewInject(R.id.exit)
    public TextView exit;

    @ViewInject(R.id.listView)
    public MyListView listView;

    /**
     * Menu rows in display order. The click switch in init() maps positions 0 to 5 onto these
     * rows, so both must change together.
     */
    private List<SlideMode> mList;
    private SlideAdapter slideAdapter;
    private SlideMode slideMode;
    private View view;
    @ViewInject(R.id.scrollView)
    public ScrollView scrollView;

    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;

    //广播
    public static final String REF_LeftUserFragmentView = "REF_LeftUserFragmentView";
    private BaseRegisterBroadcast baseRegisterBroadcast;
    /**
     * Message code that the handler maps to initView(). Messages with any other what value are
     * ignored.
     */
    public static final int REF_VIEW = 0;

    /**
     * Set from getActivity() in onCreateView. init(), the receiver registration and the network
     * callback all use it, so they depend on onCreateView having run first.
     */
    private Activity mActivity;


    //获取简历数据
    private ResumsCenterBean resumsCenterBean = null;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * fragment. The broadcast callback only posts REF_VIEW here and never touches views itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REF_VIEW:
                    initView();
                    break;
                default:
                    break;
            }
        }
    };


    /*广播*/
    private IntentFilter intentFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout_* attributes on the layout's root are not applied. The
        // fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_slide, null);
        mActivity = getActivity();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before both calls below, because init() dereferences listView and
        // profile_image.
        x.view().inject(this, view);
        // The receiver is registered before init(), which may start getData(). That way it is
        // already listening for the broadcast that getData() sends when its reply arrives.
        initRegisterBroadcast();
        init();

    }

    /*注册广播*/
    private void initRegisterBroadcast() {
        baseRegisterBroadcast = new BaseRegisterBroadcast();
        // Each broadcast posts exactly one REF_VIEW, so several broadcasts in a row each trigger
        // their own avatar reload.
        baseRegisterBroadcast.registerBoradcastReceiver(mActivity, REF_LeftUserFragmentView, new BaseRegisterBroadcast.CallBackInterface() {
            @Override
            public void callBackFunction(String message) {
                LogUtils.LOGE("收到个人头像刷新广播");
                handler.sendEmptyMessage(REF_VIEW);
            }
        });

    }


    public void init() {
        // A fresh list is built each time the view is created, so rows from a previous view never
        // carry over.
        mList = new ArrayList<>();
        mList.add(new SlideMode("我的收藏", mActivity.getResources().getDrawable(R.drawable.save), false, true));
        mList.add(new SlideMode("简历中心", mActivity.getResources().getDrawable(R.drawable.jianlicenter), false, true));
        mList.add(new SlideMode("消息中心", mActivity.getResources().getDrawable(R.drawable.msg), true, true));
        mList.add(new SlideMode("修改手机", mActivity.getResources().getDrawable(R.drawable.xiushouji), false, true));
        mList.add(new SlideMode("我要招人", mActivity.getResources().getDrawable(R.drawable.zhaoren), false, true));
        // The last row reuses the same save drawable as row 0.
        mList.add(new SlideMode("更多设置", mActivity.getResources().getDrawable(R.drawable.save), false, true));
        // The cached avatar is shown right away when CommonUtil.strNotEmpty accepts it. A fresh value
        // fetched by getData() arrives later through the broadcast.
        String strHead = MySPUtilsName.getSP(MySPUtilsName.SelfLogo, "").toString();
        LogUtils.LOGE("用户头像", "：" + strHead);
        if (CommonUtil.strNotEmpty(strHead)) {
            ImgLoadUtil.setImgPath(HttpPath.getmHeader(strHead), profile_image);
        }

        // The adapter reads mList as built above. Adding or reordering rows also requires the
        // position switch below to change.
        slideAdapter = new SlideAdapter(mActivity, mList);
        listView.setAdapter(slideAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mList directly. For example, tapping the third row gives
                // position 2, which opens MessageCenterActivity.
                switch (position) {
                    //我的收藏
                    case 0:
                        startActivity(new Intent(getActivity(), CollectActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), ResumeMainActivity.class));
                        break;
                    //消息列表
                    case 2:
                        startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                        break;
                    //修改手机
                    case 3:
                        startActivity(new Intent(getActivity(), UpdatePhoneActivity.class));
                        break;
                    //发布招聘
                    case 4:
                        Intent intentcompany = new Intent(getActivity(), RecruitActivity.class);
                        // The user menu passes strType "1" to RecruitActivity, while the company
                        // menu passes "2" to the same screen.
                        intentcompany.putExtra("strType", "1");
                        startActivity(intentcompany);
                        break;
                    //更多设置
                    case 5:
                        startActivity(new Intent(getActivity(), SetActivity.class));
                        break;

                    default:
                        break;
                }
            }
        });

        // getData() runs only when CommonUtil.objNotEmpty returns false for resumsCenterBean. Each
        // time the view is created, this field still holds whatever the last fetch stored.
        if (!CommonUtil.objNotEmpty(resumsCenterBean)) {
            getData();
        }

    }


    /**
     * During x.view().inject, xUtils binds this private method as the click listener for all three
     * views. The login case only logs the view's label.
     */
    @Event(value = {R.id.login, R.id.exit, R.id.profile_image}, type = View.OnClickListener.class)
    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                LogUtils.LOGE(login.getText().toString());
                break;
            case R.id.exit:
                LogUtils.LOGE(exit.getText().toString());
                // Clears the preference store through SPUtils, using the activity as context,
                // before navigating away.
                SPUtils.clear(mActivity);
                // CLEAR_TASK together with NEW_TASK starts UserLoginActivity as the only activity
                // in a fresh task, so Back cannot return to the screens behind it. finish() also
                // ends the host activity.
                getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                getActivity().finish();
                //去登录界面
                break;
            // Tapping the avatar opens the same screen as row 1.
            case R.id.profile_image:
                startActivity(new Intent(getActivity(), ResumeMainActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The receiver registered in onViewCreated goes with the view. Unlike the company menu,
        // this call is not wrapped.
        baseRegisterBroadcast.clearnBroadCast(getActivity());

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Runs on the handler when REF_VIEW arrives, after getData() has saved a new SelfLogo value,
     * so it shows the latest stored path.
     */
    private void initView() {
        String strImgPath = MySPUtilsName.getSP(MySPUtilsName.SelfLogo, "").toString();
        // The image is loaded only when CommonUtil.strNotEmpty returns true for the stored path.
        // Otherwise the displayed avatar is left unchanged.
        if (CommonUtil.strNotEmpty(strImgPath)) {
            LogUtils.LOGE("用户头像", "：" + MySPUtilsName.getSP(MySPUtilsName.SelfLogo, "").toString());
            ImgLoadUtil.setImgPath(HttpPath.getmHeader(MySPUtilsName.getSP(MySPUtilsName.SelfLogo, "").toString()), profile_image);
            LogUtils.LOGE("加载侧边栏图片");
        }
    }

    /**
     * 获取简历信息
     */
    private void getData() {
        // Fetches the user's resume info from SelfInfo104. When bSuccess is false, the response
        // is ignored.
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        // The request carries only the base path parameters. The reply comes back later through
        // the callback, after init() has already returned.
        HttpBase.httpBasePost(HttpPath.SelfInfo104, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                if (bSuccess) {
                    BaseMode mMode = JsonUtils.fromJson(result, BaseMode.class);
                    // httpBackForMode decides from the envelope whether the body is usable. If it
                    // is not, this class does nothing further, whereas the company menu calls
                    // httpBackErrorMsg in that case.
                    if (SystemUtil.httpBackForMode(mActivity, mMode)) {
                        // The parsed bean is stored even if it turns out to have no members.
                        // Whether that stops later fetches in init() depends on what
                        // CommonUtil.objNotEmpty returns for it.
                        resumsCenterBean = JsonUtils.fromJson(SystemUtil.tranJson(mMode.getBodyData()), ResumsCenterBean.class);
                        //个人头像信息
                        if (CommonUtil.objNotEmpty(resumsCenterBean) && CommonUtil.listNotEmpty(resumsCenterBean.getMember())) {
                            //头像
                            MySPUtilsName.saveSP(MySPUtilsName.SelfLogo, resumsCenterBean.getMember().get(0).getImgurl());
                            // The first member's image URL is saved as SelfLogo before this
                            // broadcast is sent. That way initView() reads the new path when the
                            // handler processes REF_VIEW. mActivity is kept from onCreateView, so
                            // this also works after the fragment is detached.
                            mActivity.sendBroadcast(new Intent(LeftUserFragment.REF_LeftUserFragmentView));
                            //发送刷新咨询
                        }
                    }
                }
            }
        });

    }


}
