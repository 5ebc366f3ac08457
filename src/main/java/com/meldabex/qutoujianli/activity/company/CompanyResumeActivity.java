/*
 * Lists the resumes received for one job post, which arrives as the "postBean" extra, and loads
 * them from the server ten at a time. The first page loads on creation. Later pages load when the
 * scroll view reports reaching the bottom, and a pull-to-refresh or a broadcast on
 * REF_CompanyResumeActivityView reloads from offset zero. These paths share the isHttp flag: it is
 * cleared while a request is pending or once paging has ended, and each server reply sets it again
 * unless that reply ends paging. Tapping a row opens CompanyCheckResumeActivity with that resume
 * and the same post.
 */
package com.meldabex.qutoujianli.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.ViewCompanyCollectAdapter;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.broadcast.BaseRegisterBroadcast;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.mode.result.ResSelfJob;
import com.meldabex.qutoujianli.mode.result.ResSelfJobMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.view.MyListView;
import com.meldabex.qutoujianli.view.ViewNone;
import com.meldabex.qutoujianli.view.ViewSetTop;
import com.meldabex.qutoujianli.view.scorllview.ScrollBottomScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收到的简历列表
 */
public class CompanyResumeActivity extends BaseActivity {
    @ViewInject(R.id.lineAll) public LinearLayout lineAll;
    @ViewInject(R.id.viewSetTop) public ViewSetTop viewSetTop;
    @ViewInject(R.id.listView) public MyListView listView;
    @ViewInject(R.id.swipe_layout) public SwipeRefreshLayout swipe_layout;
    @ViewInject(R.id.scrollView) public ScrollBottomScrollView scrollView;
    @ViewInject(R.id.viewNone) public ViewNone viewNone;
    private Activity mActivity;
    private PostBean postBean;
    private ViewCompanyCollectAdapter viewCompanyCollectAdapter;
    /**
     * Backing list passed to the adapter in init. It is cleared and appended in place, and its
     * size is the start offset for the next page.
     */
    private List<ResSelfJobMode> mList = new ArrayList<ResSelfJobMode>();
    /**
     * True when a scroll-to-bottom may start a page request. Scrolling, refresh and the broadcast
     * clear it before requesting, every reply sets it back to true, and initParam clears it again
     * when a reply is empty or the total is reached.
     */
    private boolean isHttp = true;


    /**
     * Action string for the broadcast receiver registered in initRegisterBroadcast; any broadcast
     * with this action reloads the first page.
     */
    public static final String REF_CompanyResumeActivityView = "REF_CompanyResumeActivityView";
    private BaseRegisterBroadcast baseRegisterBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_resume);
        mActivity = this;
        try {
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the extras or the key are missing, the exception is only logged and postBean
            // stays null, so initHttp never sends a request.
            postBean = (PostBean) getIntent().getExtras().getSerializable("postBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // postBean must be read before init(), because init calls initHttp(true) at once and that
        // call needs it.
        initTop();
        init();
        initRegisterBroadcast();

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        // Back finishes the screen with no transition animation and consumes the key; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception e) {
            }
            isBack = true;
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }


    private void initTop() {
        viewSetTop.setTitle("收到的简历");
        viewSetTop.setAllBgColor(this.getResources().getColor(R.color.top_title_bg_color));
        viewSetTop.setLeftVisible(true);
        viewSetTop.setRightVisible(false);
        viewSetTop.showTxtLineHint(true);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View v) {
                switch (v.getId()) {
                    case R.id.lineLeft:
                        LogUtils.LOGE("点击了左边");
                        finish();
                        break;
                    case R.id.lineRight:
                        LogUtils.LOGE("点击了添加");
                        break;
                }
            }
        });
    }


    private void init() {
        viewCompanyCollectAdapter = new ViewCompanyCollectAdapter(mActivity, mList);
        viewCompanyCollectAdapter.setIsCollect(true);
        viewCompanyCollectAdapter.setmCallBackInterface(new ViewCompanyCollectAdapter.CallBackInterface() {
            @Override
            public void callBackFunction(int item, String type) {
                LogUtils.LOGE("选了：" + item);
                switch (type) {
                    case "0": {//查看全部
                        LogUtils.LOGE("全部");
                        Intent intent = new Intent(mActivity, CompanyCheckResumeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resSelfJobMode", mList.get(item));
                        bundle.putSerializable("postBean", postBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                    case "1": {//收藏
                        LogUtils.LOGE("收藏");
                    }
                    break;
                }
            }
        });
        listView.setAdapter(viewCompanyCollectAdapter);
        scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                LogUtils.LOGE("滑动到底部了");
                // Only one scroll-triggered request runs at a time, since the flag is cleared here
                // and restored by the reply. If postBean is null, initHttp sends nothing, so the
                // flag stays false and later scrolls do nothing.
                if (isHttp) {
                    isHttp = false;
                    initHttp(false);
                }
            }
        });
        initSwipRefresh();
        initHttp(true);
        LogUtils.LOGE("初次加载");
    }

    private void initSwipRefresh() {
        // 设置下拉进度的颜色
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // 设置下拉刷新的监听
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms, and the spinner is hidden right after the request is
                // sent, not when the reply arrives. Clearing isHttp first keeps a scroll-to-bottom
                // from starting a page request in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isHttp = false;
                        initHttp(true);
                        LogUtils.LOGE("刷新");
                        swipe_layout.setRefreshing(false);
                    }
                }, 1000);

            }
        });
    }


    //处理数据返回json
    private void initParam(ResSelfJob resSelfJob) {
        // This branch runs when listNotEmpty(result) is false. In that case it stops paging without
        // appending anything. Rows are only appended in the else branch.
        if (!CommonUtil.listNotEmpty(resSelfJob.getResult())) {
            isHttp = false;
        } else {
            if (mList.size() >= resSelfJob.getTotalSize()) {
                isHttp = false;
            }
            mList.addAll(resSelfJob.getResult());
            viewCompanyCollectAdapter.notifyDataSetChanged();
        }
    }


    /*初始化广播*/
    private void initRegisterBroadcast() {
        baseRegisterBroadcast = new BaseRegisterBroadcast();
        baseRegisterBroadcast.registerBoradcastReceiver(mActivity, REF_CompanyResumeActivityView, new BaseRegisterBroadcast.CallBackInterface() {
            @Override
            public void callBackFunction(String msg) {
                // A broadcast reloads from offset zero the same way a pull-to-refresh does, but
                // with no delay.
                isHttp = false;
                initHttp(true);
                LogUtils.LOGE("刷新");
            }
        });
    }

    //请求网络
    private void initHttp(final boolean isFresh) {
        // The request is only sent when objNotEmpty(postBean) is true, and postBean.getId() is read
        // inside the branch. So the extras must carry a non-null "postBean" for anything to load.
        if (CommonUtil.objNotEmpty(postBean)) {
            RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
            // A refresh asks for start 0. A next-page call uses the current row count, so with 20
            // rows loaded it asks for start 20, limit 10.
            if (isFresh) {
                requestParams.addBodyParameter("start", "0");
            } else {
                requestParams.addBodyParameter("start", String.valueOf(mList.size()));
            }
            requestParams.addBodyParameter("limit", "10");
            showLoading(null);
            requestParams.addBodyParameter("id", String.valueOf(postBean.getId()));
            HttpBase.httpBasePost(HttpPath.companyResume131, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean isSuccess, String httpMsg) {
                    dismissLoading();
                    // The flag is set back even when the call failed, so a later scroll can retry;
                    // initParam may clear it again below.
                    isHttp = true;
                    if (isSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(httpMsg, BaseMode.class);
                        if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                            if (CommonUtil.objNotEmpty(baseMode.getBodyData())) {
                                ResSelfJob resSelfJob = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResSelfJob.class);
                                // The old rows are cleared only after a reply with a body has been
                                // parsed, so a refresh that fails keeps the current list on
                                // screen.
                                if (isFresh) {
                                    mList.clear();
                                }
                                initParam(resSelfJob);
                            }
                        } else {
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    }
                    // This check runs after every reply, failed ones included, and shows the empty
                    // view whenever no rows are held.
                    if (!CommonUtil.listNotEmpty(mList)) {
                        viewNone.setVisibility(View.VISIBLE);
                    } else {
                        viewNone.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters the receiver set up in onCreate; any exception here is only logged.
            baseRegisterBroadcast.clearnBroadCast(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
