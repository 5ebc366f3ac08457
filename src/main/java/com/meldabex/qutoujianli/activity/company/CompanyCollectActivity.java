/*
 * Shows the company's collected entries as a paged list, fetched ten at a time from the
 * CompanyCollectInfo135 endpoint into mList, which backs the list adapter. onCreate injects the
 * views before initTop, init and initRegisterBroadcast run, because all three use the injected
 * fields. The first fetch starts at offset zero. Later pages are requested when the scroll view
 * reports its bottom, using the current list size as the offset. A pull-to-refresh or a broadcast
 * on REF_CompanyCollectActivityView reloads from zero. The isLoad flag is shared by all these
 * paths and decides whether a bottom event may start a fetch.
 */
package com.meldabex.qutoujianli.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.ViewCompanyCollectAdapter;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.broadcast.BaseRegisterBroadcast;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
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
 * 公司我的收藏
 */
public class CompanyCollectActivity extends BaseActivity {
    /**
     * Key under which initRegisterBroadcast registers its receiver. A broadcast under this key
     * makes the list reload from the first page.
     */
    public static final String REF_CompanyCollectActivityView = "REF_CompanyCollectActivityView";
    private Activity mActivity;
    /**
     * Reused by the adapter callback: each row click replaces both intent and bundle before
     * launching.
     */
    private Intent intent;
    private Bundle bundle;
    @ViewInject(R.id.viewSetTop)
    public ViewSetTop viewSetTop;
    @ViewInject(R.id.scrollView)
    public ScrollBottomScrollView scrollView;
    @ViewInject(R.id.swipe_layout)
    public SwipeRefreshLayout swipe_layout;
    @ViewInject(R.id.listView)
    public MyListView listView;
    @ViewInject(R.id.lineList)
    public LinearLayout lineList;
    @ViewInject(R.id.viewNone)
    public ViewNone viewNone;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;
    private ViewCompanyCollectAdapter viewCompanyCollectAdapter;
    private BaseRegisterBroadcast baseRegisterBroadcast;
    /**
     * Only cleared or appended to in place, and never reassigned after it is handed to the adapter
     * in init.
     */
    private List<ResSelfJobMode> mList = new ArrayList<>();

    /**
     * True when a bottom event may start the next page. Scroll, refresh and broadcast reloads set
     * it to false before fetching. Every response sets it back to true, success or failure, and
     * initParam sets it false again once no more rows are expected.
     */
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_collect);
        mActivity = this;
        try {
            // The calls below all touch the injected view fields, so injection has to run first.
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTop();
        init();
        initRegisterBroadcast();
    }

    @Override
    protected void initView() {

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
    public void onClick(View v) {

    }

    private void initTop() {
        viewSetTop.setTitle("我的收藏");
        viewSetTop.setAllBgColor(getResources().getColor(R.color.top_title_bg_color));
        viewSetTop.setLeftVisible(true);
        viewSetTop.setRightVisible(false);
        viewSetTop.showTxtLineHint(true);
        // Only the left button does anything, closing the screen. The right button is hidden just
        // above and only logs if pressed.
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.lineRight:
                        LogUtils.LOGE("点击了添加");
                        break;
                    case R.id.lineLeft:
                        LogUtils.LOGE("点击了左边");
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void init() {
        viewCompanyCollectAdapter = new ViewCompanyCollectAdapter(mActivity, mList);
        viewCompanyCollectAdapter.setmCallBackInterface(new ViewCompanyCollectAdapter.CallBackInterface() {
            @Override
            public void callBackFunction(int item, String type) {
                LogUtils.LOGE("选了：" + item);
                switch (type) {
                    case "0"://全部
                        LogUtils.LOGE("全部");
                        intent = new Intent(mActivity, CompanyCheckResumeActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("resSelfJobMode", mList.get(item));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "1"://收藏
                        LogUtils.LOGE("收藏");
                        break;
                    default:
                        break;
                }
            }
        });
        listView.setAdapter(viewCompanyCollectAdapter);
        scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                // Setting isLoad to false before the request stops repeated bottom events from
                // sending the same offset twice. The response sets it back to true.
                if (isLoad) {
                    isLoad = false;
                    initHttp(false);
                }
            }
        });
        initSwipRefresh();
        // The first load asks for start=0 and, unlike the refresh paths, leaves isLoad unchanged.
        initHttp(true);
        LogUtils.LOGE("初次加载");
    }

    private void initSwipRefresh() {
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1000 ms after the pull. The spinner is hidden as soon as the
                // request is sent, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting isLoad to false keeps a bottom event from fetching while the
                        // reload is pending; the response reopens it.
                        isLoad = false;
                        initHttp(true);
                        swipe_layout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    private void initParam(ResSelfJob resSelfJob) {
        if (CommonUtil.listNotEmpty(resSelfJob.getResult())) {
            // The total is compared with the size before this page is added. Example: from an
            // empty list, a page of 10 with totalSize 10 gives 10 <= 0, which is false, so paging
            // stays open. The next bottom event sends start=10, and an empty result then closes
            // paging through the else branch.
            if (resSelfJob.getTotalSize() <= mList.size())
                isLoad = false;
            mList.addAll(resSelfJob.getResult());
            viewCompanyCollectAdapter.notifyDataSetChanged();
        } else {
            isLoad = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters the receiver set up in initRegisterBroadcast. Any exception here is only
            // printed, so the destroy still completes.
            baseRegisterBroadcast.clearnBroadCast(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRegisterBroadcast() {
        baseRegisterBroadcast = new BaseRegisterBroadcast();
        // The callback reloads from start=0, so once a valid response arrives the rows are
        // replaced rather than appended. As on a pull, the spinner is turned off right away.
        baseRegisterBroadcast.registerBoradcastReceiver(mActivity, REF_CompanyCollectActivityView, new BaseRegisterBroadcast.CallBackInterface() {
            @Override
            public void callBackFunction(String content) {
                LogUtils.LOGE("收到主页刷新广播");
                isLoad = false;
                initHttp(true);
                swipe_layout.setRefreshing(false);
            }
        });
    }

    private void initHttp(final boolean isFresh) {
        // 请求我的收藏
        RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
        // A fresh load starts at 0. An append uses the number of rows already held as the offset;
        // for example, 20 rows held gives start=20 with limit 10.
        if (isFresh) {
            requestParams.addBodyParameter("start", "0");
        } else {
            requestParams.addBodyParameter("start", String.valueOf(mList.size()));
        }
        requestParams.addBodyParameter("limit", "10");
        // The loading indicator shown here is dismissed at the top of the callback, whether the
        // request succeeded or not.
        showLoading(null);
        HttpBase.httpBasePost(HttpPath.CompanyCollectInfo135, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                // Reopens paging on every response, before initParam gets a chance to close it
                // again.
                isLoad = true;
                dismissLoading();
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                        if (CommonUtil.objNotEmpty(baseMode.getBodyData())) {
                            ResSelfJob resSelfJob = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResSelfJob.class);
                            // On a fresh load the old rows are dropped only here, after a
                            // non-empty body has been parsed. A failed or empty refresh therefore
                            // leaves the previous rows on screen.
                            if (isFresh)
                                mList.clear();
                            initParam(resSelfJob);
                        }
                    } else {
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }
                // Runs whatever the outcome: shows the empty-state view or the list depending on
                // whether mList holds any rows.
                if (CommonUtil.listNotEmpty(mList)) {
                    viewNone.setVisibility(View.GONE);
                    lineList.setVisibility(View.VISIBLE);
                } else {
                    viewNone.setVisibility(View.VISIBLE);
                    lineList.setVisibility(View.GONE);
                }
            }
        });
    }
}
