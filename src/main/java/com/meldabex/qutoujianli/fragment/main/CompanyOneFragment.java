/*
 * Builds a company's home screen: a header with logo, background, names, tags and introduction,
 * above a paged list of that company's posts. initBaseHttp fetches the company record and keeps
 * the first result in resCompanyMode. It then posts REF_VIEW so that addView fills the header, and
 * calls initHttp to load posts into mList through initParam. The flags isHttp and isLoad, shared
 * by the callbacks, the scroll listener, the pull-to-refresh and the REF_AllView broadcast
 * receiver, decide when a bottom scroll may fetch another page. The receiver is registered in
 * onViewCreated and cleared in onDestroyView.
 */
package com.meldabex.qutoujianli.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.company.CompanyAddInfoActivity;
import com.meldabex.qutoujianli.activity.company.CompanyCheckPostActivity;
import com.meldabex.qutoujianli.adapter.JobAdapter;
import com.meldabex.qutoujianli.base.BaseFragment;
import com.meldabex.qutoujianli.broadcast.BaseRegisterBroadcast;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.mode.result.ResCompany;
import com.meldabex.qutoujianli.mode.result.ResCompanyMode;
import com.meldabex.qutoujianli.mode.result.ResJob;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.ImgLoadUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.MyListView;
import com.meldabex.qutoujianli.view.ViewDetailPush;
import com.meldabex.qutoujianli.view.imgView.RoundImageView;
import com.meldabex.qutoujianli.view.scorllview.ScrollBottomScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 公司身份主页的第一个界面
 */

public class CompanyOneFragment extends BaseFragment {




    /**
     * Message code that handler turns into an addView call, to redraw the header.
     */
    public static final int REF_VIEW = 0;

    private Activity mActivity;
    /**
     * Broadcast action; receiving it triggers a full fresh reload of both the header and the
     * posts.
     */
    public static final String REF_AllView = "REF_AllView";

    private View view;
    @ViewInject(R.id.img_bg)
   public ImageView img_bg;
    @ViewInject(R.id.image_logo)
    public RoundImageView image_logo;
    @ViewInject(R.id.txt_title)
    public TextView txt_title;
    @ViewInject(R.id.txt_content)
    public TextView txt_content;
    @ViewInject(R.id.button)
    public Button button;

    @ViewInject(R.id.txt_btn1)
    public TextView txt_btn1;
    @ViewInject(R.id.txt_btn2)
    public TextView txt_btn2;
    @ViewInject(R.id.txt_btn3)
    public TextView txt_btn3;

    @ViewInject(R.id.viewDetailPush)
    public ViewDetailPush viewDetailPush;

    @ViewInject(R.id.listView)
    public MyListView listView;
    @ViewInject(R.id.scrollView)
    public ScrollBottomScrollView scrollView;
    @ViewInject(R.id.swipe_layout)
    public SwipeRefreshLayout swipe_layout;

    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;


    private Intent intent;
    private Bundle bundle;

    /**
     * Sent as the "id" parameter of every post-list request.
     */
    private String strId = "";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is only inflated here. Field injection and setup wait for onViewCreated.
        view = inflater.inflate(R.layout.fragment_company_detail, null);
        mActivity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @ViewInject fields of this fragment from its own view. The inject into the
        // activity that follows only prints its exception if it fails, so setup still continues.
        x.view().inject(this, view);
        try {
            x.view().inject(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The receiver is registered before init starts the first load.
        initRegisterBroadcast();
        init();
    }

    @Event(type = View.OnClickListener.class, value = {
            2131427370, 2131427512
    })
    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Opens the screen for completing the profile. initCompany shows this button only
                // while the profile is incomplete.
                startActivity(new Intent(mActivity, CompanyAddInfoActivity.class));
                break;
        }
    }

    private void init() {
        initSwipRefresh();
        // isHttp allows the next page request; isLoad says more pages may exist. isHttp stays
        // closed until the first page is back, so a scroll cannot ask for it a second time.
        isHttp = false;
        isLoad = true;
        LogUtils.LOGE("初次加载");


        // Shares mList, so initParam's appends show after notifyDataSetChanged.
        jobAdapter = new JobAdapter(mActivity, mList);



        // A row's callback opens CompanyCheckPostActivity with the company introduction and the
        // PostBean at that index.
        jobAdapter.setmCallBackInterface(new JobAdapter.CallBackInterface() {
            @Override
            public void callBackFunction(int item) {
                Intent intent = new Intent(mActivity, CompanyCheckPostActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("companyContent", resCompanyMode.getContent());
                bundle.putSerializable("postInfo", mList.get(item));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setAdapter(jobAdapter);


        scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                LogUtils.LOGE("滑动到底部了");
                // Fetches the next page only while more may exist and no post request is pending;
                // isHttp is closed before the call so that repeated scroll events cannot request
                // the same page twice.
                if (CompanyOneFragment.this.isLoad) {

                    if (CompanyOneFragment.this.isHttp) {
                        CompanyOneFragment.this.isHttp = false;
                        CompanyOneFragment.this.initHttp(false);
                    }
                } else {
                    // At the end of the list the first bottom scroll shows the toast and sets
                    // isLoad again. isHttp is still false then, so later scrolls do nothing until
                    // a refresh or the broadcast resets the flags.
                    CompanyOneFragment.this.isLoad = true;
                    ToastUtils.toastMsg("没有更多信息加载了");
                }
            }
        });

        // mList is empty at this point, so the non-fresh post request also starts at offset 0.
        initBaseHttp(false);
    }

    /**
     * Fills the header from resCompanyMode and does nothing while it is still null. Each optional
     * text or tag is set to GONE when its value is empty, so the layout closes the gap.
     */
    private void addView() {
        if (CommonUtil.objNotEmpty(resCompanyMode)) {

            initCompany();

            if (CommonUtil.strNotEmpty(resCompanyMode.getBackurl()))
                ImgLoadUtil.setImgPath(HttpPath.getmHeader(resCompanyMode.getBackurl()), img_bg);
            if (CommonUtil.strNotEmpty(resCompanyMode.getImgurl())) {
                ImgLoadUtil.setImgPath(HttpPath.getmHeader(resCompanyMode.getImgurl()), image_logo);
                // The logo path is stored and announced with the "REF_LeftCompanyFragmentView"
                // broadcast, so any receiver for that action can reload it.
                MySPUtilsName.saveSP(MySPUtilsName.CompanyLogo, resCompanyMode.getImgurl());

                mActivity.sendBroadcast(new Intent("REF_LeftCompanyFragmentView"));
            }

            if (CommonUtil.strNotEmpty(resCompanyMode.getShortname())) {
                txt_title.setText(resCompanyMode.getShortname());
                txt_title.setVisibility(View.VISIBLE);
            } else {
                txt_title.setVisibility(View.GONE);
            }

            if (CommonUtil.strNotEmpty(resCompanyMode.getTitle())) {
                txt_content.setText(resCompanyMode.getTitle());
                txt_content.setVisibility(View.VISIBLE);
            } else {
                txt_content.setVisibility(View.GONE);
            }

            String finance = null;

            // Each tag turns a stored code into display text through SelectDialogUtils. An empty
            // result hides that tag.
            finance = SelectDialogUtils.getCompanyFinancing(mActivity, resCompanyMode.getFinance());
            if (!CommonUtil.strIsEmpty(finance)) {
                txt_btn1.setText(finance);
                txt_btn1.setVisibility(View.VISIBLE);
            } else {
                txt_btn1.setVisibility(View.GONE);
            }

            String scale = SelectDialogUtils.getCompanyScale(mActivity, resCompanyMode.getScale());
            if (!CommonUtil.strIsEmpty(scale)) {
                txt_btn2.setText(scale);
                txt_btn2.setVisibility(View.VISIBLE);
            } else {
                txt_btn2.setVisibility(View.GONE);
            }


            String dir = SelectDialogUtils.getCompanyDomain(mActivity, resCompanyMode.getDirection());
            if (!CommonUtil.strIsEmpty(dir)) {
                txt_btn3.setText(dir);
                txt_btn3.setVisibility(View.VISIBLE);
            } else {
                txt_btn3.setVisibility(View.GONE);
            }

            if (CommonUtil.strNotEmpty(resCompanyMode.getContent())) {
                viewDetailPush.setTitleCenter("公司介绍");
                // The introduction is shown at most three lines long, under a "公司介绍" title.
                viewDetailPush.setContentMaxLine(3);
                viewDetailPush.setContent(resCompanyMode.getContent());
                viewDetailPush.setVisibility(View.VISIBLE);
            } else {
                viewDetailPush.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The add-info button is hidden only when background, logo, name and title are all non-empty.
     * If any one of them is missing, the button shows.
     */
    private void initCompany() {

        if (CommonUtil.strNotEmpty(resCompanyMode.getBackurl()) && CommonUtil.strNotEmpty(resCompanyMode.getImgurl()) &&
                CommonUtil.strNotEmpty(resCompanyMode.getName()) && CommonUtil.strNotEmpty(resCompanyMode.getTitle())) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the colors and the pull-to-refresh listener of swipe_layout.
     */
    private void initSwipRefresh() {

//        设置刷新时动画的颜色，可以设置4个
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color
                .holo_red_light);
//        设置下拉加载监听器
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, both flags are reset and a fresh reload starts. The
                // spinner is stopped as soon as the request is sent, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isHttp = false;
                        isLoad = true;
                        initBaseHttp(true);
                        LogUtils.LOGE("刷新");
                        swipe_layout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }


    /**
     * Posts loaded so far. Its size is the offset of the next page request.
     */
    private List<PostBean> mList = new ArrayList<>();
    /**
     * True while a bottom scroll may start a post request. It is opened by each reply and closed
     * before each request and at the end of the list.
     */
    private boolean isHttp = false;
    /**
     * False once the last page is known to be loaded. A bottom scroll uses it to show the end
     * toast once.
     */
    private boolean isLoad = true;
    private JobAdapter jobAdapter;


    /**
     * Appends one page of posts and closes paging when the reply is empty or the total is reached.
     * For example, with getTotalSize 25 and pages of 10, 10 and 5, mList reaches 25 and 25 <= 25
     * ends paging.
     */
    private void initParam(ResJob resJob) {
        if (!CommonUtil.listNotEmpty(resJob.getResult())) {

            isHttp = false;
            isLoad = false;
            // Refreshed even when nothing is added, so a fresh reload that cleared mList shows the
            // emptied list.
            jobAdapter.notifyDataSetChanged();
        } else {
            mList.addAll(resJob.getResult());
            jobAdapter.notifyDataSetChanged();
            if (resJob.getTotalSize() <= mList.size()) {
                isHttp = false;
                isLoad = false;
            }
        }
    }

    /**
     * Replaced by each request, whether for the company or for its posts.
     */
    private RequestParams requestParams;





    /**
     * The company request always sends start 0 and limit 10. isFresh only decides whether the
     * following post request clears mList.
     */
    private void initBaseHttp(final boolean isFresh) {


        showLoading(null);

        requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("start", "0");
        requestParams.addBodyParameter("limit", "10");
        HttpBase.httpBasePost(HttpPath.companyInfo134, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                Log.e("result", result);
                dismissLoading();
                // Paging is opened on any reply. When the company reply is good, isHttp is closed
                // again before the posts are requested.
                isHttp = true;
                LogUtils.LOGI("detail", result);
                if (bSuccess) {
                    BaseMode mode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(getActivity(), mode)) {

                        // Only the first company in the result is used; an empty body or empty
                        // result leaves the header and the list unchanged.
                        if (CommonUtil.objNotEmpty(mode.getBodyData())) {

                            ResCompany company = JsonUtils.fromJson(SystemUtil.tranJson(mode.getBodyData()), ResCompany.class);

                            if (CommonUtil.listNotEmpty(company.getResult())) {

                                resCompanyMode = company.getResult().get(0);

                                // The introduction is stored under CompanyIntroduction, so it
                                // outlives this screen.
                                MySPUtilsName.saveSP(MySPUtilsName.CompanyIntroduction, resCompanyMode.getContent());



                             // The header is redrawn through handler, while the posts are
                             // requested at the same time, with paging closed until they answer.
                             // A failed or empty company reply requests no posts at all.
                             handler.sendEmptyMessage(REF_VIEW);
                             isHttp = false;
                             initHttp(isFresh);
                            }
                        }

                    }else {
                        SystemUtil.httpBackErrorMsg(mode);
                    }

                }
            }
        });

    }



    /**
     * Null until the first company reply holds a result. addView checks it before use.
     */
    private ResCompanyMode resCompanyMode;

    /**
     * Requests one page of this company's posts. The start offset is 0 when fresh, otherwise
     * mList.size(): with 20 posts loaded it sends start "20" and limit "10".
     */
    private void initHttp(final boolean isFresh){
        requestParams = new RequestParams(HttpPath.getBasePath());
        requestParams.addBodyParameter("id", strId);
        if(isFresh)
            requestParams.addBodyParameter("start", "0");
        else
            requestParams.addBodyParameter("start", String.valueOf(mList.size()));
        requestParams.addBodyParameter("limit", String.valueOf(10));

        showLoading(null);
        HttpBase.httpBasePost(HttpPath.companyCheckAllPost142, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {

                // Reopened on every reply, including failures, so the next bottom scroll can
                // retry. initParam may close it again.
                isHttp = true;
                dismissLoading();
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                        ResJob resJob = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResJob.class);
                        // mList is cleared only after a successful fresh reply, so a failed
                        // refresh keeps the old posts.
                        if(isFresh)
                            mList.clear();
                        initParam(resJob);
                    } else {
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }
            }
        });
    }


    /**
     * Runs addView on this handler's looper when REF_VIEW is posted from the company callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REF_VIEW:
                    addView();
                    break;
            }

        }
    };

    private BaseRegisterBroadcast baseRegisterBroadcast;

    /**
     * On a REF_AllView broadcast both flags are reset and a fresh reload starts at once, with no
     * delay and no spinner, unlike pull-to-refresh.
     */
    private void initRegisterBroadcast(){
        baseRegisterBroadcast = new BaseRegisterBroadcast();
        baseRegisterBroadcast.registerBoradcastReceiver(mActivity, REF_AllView, new BaseRegisterBroadcast.CallBackInterface() {
            @Override
            public void callBackFunction(String message) {
                LogUtils.LOGE("收到主页刷新广播");
                isHttp = false;
                isLoad = true;
                initBaseHttp(true);
                LogUtils.LOGE("刷新");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The receiver registered in onViewCreated goes with the view. Wrapped because this
            // may run when initRegisterBroadcast never did, leaving baseRegisterBroadcast null.
            baseRegisterBroadcast.clearnBroadCast(mActivity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
