/*
 * Shows a paged list of ResCollectMode items in a bottom-detecting scroll view, with
 * pull-to-refresh and an empty-state view whose texts are set in init. Loads go through initHttp,
 * which posts start, limit 10 and a status parameter to HttpPath.TMSGInfo119, parses the reply
 * into ResCollect and passes it to initParam. The scroll listener and the reply callback share the
 * isHttp flag: it keeps bottom-scroll loads from overlapping and stops them once initParam finds
 * the end. A refresh replaces the list only when its reply carries body data, so older rows stay
 * through a failed refresh.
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

public class MessageOneFragment extends BaseFragment {

    @ViewInject(R.id.listView)
    public MyListView listView;
    @ViewInject(R.id.scrollView)
    public ScrollBottomScrollView scrollView;
    @ViewInject(R.id.swipe_layout)
    public SwipeRefreshLayout swipe_layout;
    @ViewInject(R.id.viewNone)
    public ViewNone viewNone;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;


    private Activity mActivity;
    private View view;

    /**
     * Backing list for viewCollectAdapter; it is never reassigned, only changed in place, and
     * adapter click positions index it directly.
     */
    private List<ResCollectMode> mList = new ArrayList<>();

    private ViewCollectAdapter viewCollectAdapter;

    /**
     * True when a bottom scroll may fetch another page. It is cleared before each request and at
     * the end of the data, and set again by every reply.
     */
    private boolean isHttp = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_one, null);
        mActivity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        x.view().inject(this, view);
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
                Intent intent = new Intent(mActivity, CollectPostDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped item is passed to CollectPostDetailActivity as a Serializable extra
                // under postDetail.
                bundle.putSerializable("postDetail", mList.get(item));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setAdapter(viewCollectAdapter);

        scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                LogUtils.LOGE("滑动到底部了");
                // Clearing isHttp before requesting makes repeated bottom events do nothing until
                // the reply sets it again.
                if (isHttp) {
                    isHttp = false;
                    initHttp(false);
                }
            }
        });

        initSwipRefresh();

        // The first load is a refresh: it starts at 0, and an accepted reply with body data clears
        // the list before its rows are added.
        isHttp = false;
        initHttp(true);
        LogUtils.LOGE("初次加载");
        viewNone.setTitle("您还未投递任何职位");
        viewNone.setContent("快去投递你感兴趣的职位吧");
    }

    private void initSwipRefresh() {
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After a one-second delay page one is requested again. The spinner stops as soon
                // as the request is sent, and the existing rows remain until the reply clears
                // them.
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

    /**
     * The first branch runs when CommonUtil.listNotEmpty returns false for the result: it stops
     * paging and shows what a refresh left.
     */
    private void initParam(ResCollect resCollect) {
        //判断集合是否为空
        if (!CommonUtil.listNotEmpty(resCollect.getResult())) {
            isHttp = false;
            viewCollectAdapter.notifyDataSetChanged();
        } else {

            // The end test runs on the count before this page is appended. With a total of 15, the
            // check sees 0 rows on the first page and 10 on the second, so paging goes on even
            // though mList then holds 15. The next request starts at 15, and paging ends when a
            // page comes back empty or a later check sees the count already at the total.
            if (mList.size() >= resCollect.getTotalSize()) {
                isHttp = false;
            }
            mList.addAll(resCollect.getResult());
            viewCollectAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Builds one page request: start is 0 for a refresh and the current row count otherwise, so
     * after 10 rows the next page asks for start 10; limit is always 10.
     */
    private void initHttp(final boolean isFresh) {

        // showLoading here and dismissLoading at the top of the callback bracket each request.
        showLoading(null);

        RequestParams request = new RequestParams(HttpPath.getBasePath());

        if (isFresh) {
            request.addBodyParameter("start", "0");
        } else {
            request.addBodyParameter("start", String.valueOf(mList.size()));
        }

        request.addBodyParameter("limit", "10");
        request.addBodyParameter("status", "");

        HttpBase.httpBasePost(HttpPath.TMSGInfo119, request, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {

                dismissLoading();

                // Set on every reply, failures included, so scrolling to the bottom can retry;
                // initParam may clear it again when the end is reached.
                isHttp = true;

                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    // Only a reply that httpBackForMode accepts is parsed: its body data is
                    // converted with tranJson before being read as ResCollect. Other replies go to
                    // httpBackErrorMsg.
                    if (SystemUtil.httpBackForMode(mActivity, baseMode)) {

                        // Parsing runs only when CommonUtil.objNotEmpty returns true for the body
                        // data.
                        if (CommonUtil.objNotEmpty(baseMode.getBodyData())) {
                            ResCollect resCollect = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResCollect.class);

                            // A refresh replaces the rows here, so a failed refresh, or one whose
                            // reply has no body data, keeps the previous list.
                            if (isFresh) {
                                mList.clear();
                            }

                            initParam(resCollect);
                        }
                    } else {
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }

                }

                // Runs after every reply and shows the empty-state view whenever no rows are held.
                if (!CommonUtil.listNotEmpty(mList)) {
                    viewNone.setVisibility(View.VISIBLE);
                } else {
                    viewNone.setVisibility(View.GONE);
                }

            }
        });
    }
}
