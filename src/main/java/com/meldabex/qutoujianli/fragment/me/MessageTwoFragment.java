/*
 * Shows a paged list of ResCollectMode entries from the TMSGInfo119 endpoint with status "1", ten
 * per request. init sets up the adapter over mList, a bottom-scroll pager and pull-to-refresh,
 * then fetches the first page. Each response passes through initHttp's callback into initParam,
 * which appends the page and decides whether more pages may be requested. The shared isHttp flag
 * is cleared before a request, set again when its callback runs, and cleared when the last page is
 * reached. A pull-to-refresh keeps the old rows until a successful response replaces them.
 */
package com.meldabex.qutoujianli.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.me.CollectPostDetailActivity;
import com.meldabex.qutoujianli.adapter.ViewCollectAdapter;
import com.meldabex.qutoujianli.base.BaseFragment;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.ResCollect;
import com.meldabex.qutoujianli.mode.result.ResCollectMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.view.MyListView;
import com.meldabex.qutoujianli.view.ViewNone;
import com.meldabex.qutoujianli.view.scorllview.ScrollBottomScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageTwoFragment extends BaseFragment {
    private View view;
    private Activity mActivity;


    /**
     * Given to the adapter in init and only changed in place, each change followed by
     * notifyDataSetChanged.
     */
    private List<ResCollectMode> mList = new ArrayList<ResCollectMode>();  //列表
    private ViewCollectAdapter viewCollectAdapter;

    @ViewInject(R.id.listView)
    public MyListView listView;

    @ViewInject(R.id.scrollView)
    public ScrollBottomScrollView scrollView;

    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;

    @ViewInject(R.id.viewNone)
    public ViewNone viewNone;   //无网络和空数据的控件

    @ViewInject(R.id.swipe_layout)
    public SwipeRefreshLayout swipe_layout;

    /**
     * True lets a bottom-scroll start a fetch; false while a request is pending or once paging has
     * ended.
     */
    private boolean isHttp = true;  //是否可加载

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_two, null);
        mActivity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binds the @ViewInject fields from v, which init needs, so the order of these two calls
        // matters.
        x.view().inject(this, v);//注入view和事件
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        viewCollectAdapter = new ViewCollectAdapter(mActivity, mList);
        viewCollectAdapter.setmCallBackInterface(new ViewCollectAdapter.CallBackInterface() {
            @Override
            public void callBackFunction(int item) {
                Intent intent = new Intent(mActivity,CollectPostDetailActivity.class);
                Bundle bundle = new Bundle();
                // The row position from the adapter's callback indexes mList directly.
                bundle.putSerializable("postDetail",mList.get(item));
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
        listView.setAdapter(viewCollectAdapter);


        scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                LogUtils.LOGE("滑动到底部了");
                // Clearing the flag before the call stops repeated bottom events from sending a
                // second request for the same offset.
                if (isHttp) {
                    isHttp = false;
                    initHttp(false);
                }
            }
        });

        initSwipRefresh();

        // Blocks bottom-scroll fetches until the first page's callback runs.
        isHttp = false;
        initHttp(true);
        LogUtils.LOGE("初次加载");

        viewNone.setTitle("您还未接收到新的信息反馈");
        viewNone.setContent("");
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipRefresh() {
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {   //下拉刷新
                // After a 1000 ms delay a fresh request starts from offset 0; the spinner is
                // hidden as soon as it is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh data here
                        isHttp = false;
                        initHttp(true);
                        LogUtils.LOGE("刷新");
                        swipe_layout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * 转换参数
     *
     * @param resCollect 返回信息
     */
    private void initParam(ResCollect resCollect) {
        // When CommonUtil.listNotEmpty reports false for this page, paging stops and nothing is
        // added; the list shows what a refresh left.
        if (!CommonUtil.listNotEmpty(resCollect.getResult())) {
            isHttp = false;
            viewCollectAdapter.notifyDataSetChanged();
            return;
        }
        // Checked against the size before this page is appended. With 10 held and a total of 10, a
        // page arriving here stops paging; with 10 held and a total of 15, paging stays on.
        if (mList.size() >= resCollect.getTotalSize()) {
            isHttp = false;
        }
        mList.addAll(resCollect.getResult());
        viewCollectAdapter.notifyDataSetChanged();
    }

    /**
     * 加载数据
     *
     * @param isFresh 是否刷新
     */
    private void initHttp(final boolean isFresh) {

        LogUtils.LOGE("面试");
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        if (isFresh) {
            // A refresh restarts at offset 0; otherwise the current list size is the offset, so 30
            // held items ask for 30 to 39.
            params.addBodyParameter("start", "0");
        } else {
            params.addBodyParameter("start", String.valueOf(mList.size()));
        }
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("status", "1");


        showLoading(null);
        HttpBase.httpBasePost(HttpPath.TMSGInfo119, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                dismissLoading();
                // Set on every response, so scrolling can retry after a failure; initParam may
                // clear it again.
                isHttp = true;
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    // A response that SystemUtil.httpBackForMode rejects goes to httpBackErrorMsg
                    // and leaves the list as it was.
                    if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                        if (CommonUtil.objNotEmpty(baseMode.getBodyData())) {
                            ResCollect resCollect = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResCollect.class);
                            if (isFresh) {//刷新
                                // For a refresh this is the only place the list is emptied, just
                                // before the new first page is added.
                                mList.clear();
                            }
                            initParam(resCollect);
                        }
                    } else {
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }

                // Evaluated after every response, so the empty view reflects mList even when the
                // request failed.
                if (!CommonUtil.listNotEmpty(mList)) {
                    viewNone.setVisibility(View.VISIBLE);
                } else {
                    viewNone.setVisibility(View.GONE);
                }

            }
        });
    }
}
