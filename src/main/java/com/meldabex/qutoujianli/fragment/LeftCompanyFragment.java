/*
 * Builds the side menu for a company account: six rows that each open another screen, a logout
 * action, and a logo image that is refreshed on request. After the layout is inflated,
 * onViewCreated injects the annotated views through xUtils, fills the list in init(), and
 * registers a receiver for REF_LeftCompanyFragmentView. A matching broadcast posts REF_VIEW to the
 * handler, whose initView() reloads the logo from the CompanyLogo preference. The receiver is
 * removed in onDestroyView, so its registration is tied to the lifetime of the view rather than of
 * the fragment.
 */
package com.meldabex.qutoujianli.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.meldabex.qutoujianli.activity.CompanyLoginActivity;
import com.meldabex.qutoujianli.activity.company.CompanyAddInfoActivity;
import com.meldabex.qutoujianli.activity.company.CompanyCollectActivity;
import com.meldabex.qutoujianli.activity.company.CompanyPostManageActivity;
import com.meldabex.qutoujianli.activity.company.CompanyResetPassword;
import com.meldabex.qutoujianli.activity.me.RecruitActivity;
import com.meldabex.qutoujianli.activity.me.SetActivity;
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
 * Fragment for the company side menu. Its public annotated fields are filled by x.view().inject in
 * onViewCreated and stay null until that call.
 */
public class LeftCompanyFragment extends Fragment {


    /**
     * Displays the company logo. Only initView() writes to it.
     */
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

    /**
     * Set from getActivity() in onCreateView. init(), receiver registration and receiver removal
     * all use it, so they depend on onCreateView having run first.
     */
    private Activity mActivity;

    //广播
    public static final String REF_LeftCompanyFragmentView = "REF_LeftCompanyFragmentView";
    /**
     * Keeps the receiver instance so that onDestroyView can unregister the same object that was
     * registered.
     */
    private BaseRegisterBroadcast baseRegisterBroadcast;
    /**
     * Message code that the handler maps to initView(). Messages with any other what value are
     * ignored.
     */
    public static final int REF_VIEW = 0;


    //获取简历数据
    private ResumsCenterBean resumsCenterBean = null;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * fragment. Broadcast callbacks only post a message here and never touch views themselves.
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
        view = inflater.inflate(R.layout.fragment_left_company, null);
        mActivity = getActivity();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before init(), because init() dereferences listView and would hit a
        // null field otherwise.
        x.view().inject(this, view);
        init();
        // From here until onDestroyView the receiver is active. When the view is recreated, a new
        // receiver is registered.
        initRegisterBroadcast();
    }

    public void init() {
        // A fresh list is built each time the view is created, so rows from a previous view never
        // carry over.
        mList = new ArrayList<>();
        mList.add(new SlideMode("我的收藏", mActivity.getResources().getDrawable(R.drawable.save), false, true));
        mList.add(new SlideMode("职位管理", mActivity.getResources().getDrawable(R.drawable.jianlicenter), false, true));
        mList.add(new SlideMode("编辑主页", mActivity.getResources().getDrawable(R.drawable.main), true, true));
        mList.add(new SlideMode("修改密码", mActivity.getResources().getDrawable(R.drawable.password), false, true));
        mList.add(new SlideMode("我要求职", mActivity.getResources().getDrawable(R.drawable.tab), false, true));
        mList.add(new SlideMode("更多设置", mActivity.getResources().getDrawable(R.drawable.set), false, true));
        // The adapter reads mList as built above. Adding or reordering rows also requires the
        // position switch below to change.
        slideAdapter = new SlideAdapter(mActivity, mList);
        listView.setAdapter(slideAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mList directly. For example, tapping the fourth row gives
                // position 3, which opens CompanyResetPassword.
                switch (position) {
                    //我的收藏
                    case 0:
                        startActivity(new Intent(getActivity(), CompanyCollectActivity.class));
                        break;
                    //职位管理
                    case 1:
                        startActivity(new Intent(getActivity(), CompanyPostManageActivity.class));
                        break;
                    //编辑主页
                    case 2:
                        startActivity(new Intent(getActivity(), CompanyAddInfoActivity.class));
                        break;
                    //修改密码
                    case 3:
                        startActivity(new Intent(getActivity(), CompanyResetPassword.class));
                        break;
                    //我要求职
                    case 4:
                        Intent intentcompany = new Intent(getActivity(), RecruitActivity.class);
                        // The company menu passes strType "2" to RecruitActivity, while the user
                        // menu passes "1" to the same screen.
                        intentcompany.putExtra("strType", "2");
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

    }


    /**
     * During x.view().inject, xUtils binds this private method as the click listener for both
     * views. The login case only logs the view's label.
     */
    @Event(value = {R.id.login, R.id.exit}, type = View.OnClickListener.class)
    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                LogUtils.LOGE(login.getText().toString());
                break;
            case R.id.exit:
                LogUtils.LOGE(exit.getText().toString());
                // Only the tokenId entry is removed before leaving, so other stored values stay in
                // place.
                SPUtils.remove(getActivity().getApplicationContext(), "tokenId");
                // FLAG_ACTIVITY_CLEAR_TOP only removes activities above an existing
                // CompanyLoginActivity in the task. finish() then closes the host activity as
                // well.
                getActivity().startActivity(new Intent(getActivity(), CompanyLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                getActivity().finish();
                //去登录界面
                break;
        }
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The receiver registered in onViewCreated goes with the view. Any exception from clearing
        // it is printed and swallowed, which also covers a receiver that was never created.
        try {
            baseRegisterBroadcast.clearnBroadCast(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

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
     * Runs on the handler when REF_VIEW arrives. It reads the preference again instead of using
     * anything carried in the broadcast.
     */
    private void initView() {
        // The logo is loaded only when CommonUtil.strNotEmpty returns true for the stored CompanyLogo
        // value. Otherwise the current image is left as it is.
        if (CommonUtil.strNotEmpty(MySPUtilsName.getSP(MySPUtilsName.CompanyLogo, "").toString())){
            // The stored value is passed through HttpPath.getmHeader before ImgLoadUtil loads it
            // into profile_image.
            ImgLoadUtil.setImgPath(HttpPath.getmHeader(MySPUtilsName.getSP(MySPUtilsName.CompanyLogo, "").toString()), profile_image);
            LogUtils.LOGE("加载侧边栏图片");
        }


    }

    /**
     * 获取简历信息
     */
    private void getData() {
        // Posts to SelfInfo104 and keeps the parsed result in resumsCenterBean. When the request
        // fails (bSuccess false), nothing happens. A server-side error reported in the body goes
        // to httpBackErrorMsg.
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        HttpBase.httpBasePost(HttpPath.SelfInfo104, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                if (bSuccess) {
                    BaseMode mMode = JsonUtils.fromJson(result, BaseMode.class);
                    // httpBackForMode receives the activity along with the parsed envelope and
                    // decides whether the body is usable.
                    if (SystemUtil.httpBackForMode(mActivity, mMode)) {
                        // The body data goes through SystemUtil.tranJson before it is parsed into
                        // ResumsCenterBean.
                        resumsCenterBean = JsonUtils.fromJson(SystemUtil.tranJson(mMode.getBodyData()), ResumsCenterBean.class);
                    } else {
                        SystemUtil.httpBackErrorMsg(mMode);
                    }
                }
            }
        });

    }

    /**
     * 注册广播
     */
    private void initRegisterBroadcast() {
        // Listens for REF_LeftCompanyFragmentView on mActivity, and onDestroyView clears it. Each
        // broadcast queues one avatar refresh on the handler.
        baseRegisterBroadcast = new BaseRegisterBroadcast();
        baseRegisterBroadcast.registerBoradcastReceiver(mActivity, REF_LeftCompanyFragmentView, new BaseRegisterBroadcast.CallBackInterface() {
            @Override
            public void callBackFunction(String message) {
                LogUtils.LOGE("收到主页刷新广播");
                handler.sendEmptyMessage(REF_VIEW);
            }
        });

    }


}
