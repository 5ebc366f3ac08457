/*
 * Shows a paged list of received résumé posts, loaded ten at a time from the receivedResumePost141
 * endpoint into postList, which the adapter displays directly. A first load starts shortly after
 * the view is created, scrolling to the bottom appends the next page, and a pull-to-refresh
 * reloads from offset zero. The flags canLoadMore and isRequest decide whether a bottom scroll may
 * start another request. Tapping a row opens CompanyResumeActivity with that row's PostBean.
 */
package com.meldabex.qutoujianli.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.company.CompanyResumeActivity;
import com.meldabex.qutoujianli.adapter.company.ReceivedResumeAdapter;
import com.meldabex.qutoujianli.base.BaseFragment;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.PostInfo;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.MyListView;
import com.meldabex.qutoujianli.view.scorllview.ScrollBottomScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已投递简历
 */

public class ReceivedResumeFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    @ViewInject(R.id.lv_receivedResume)
    private MyListView lv_receivedResume;
    /**
     * Built over postList itself, so rows added to or cleared from the list appear after
     * notifyDataSetChanged.
     */
    ReceivedResumeAdapter adapter;

    @ViewInject(R.id.scrollView)
    public ScrollBottomScrollView scrollView;
    @ViewInject(R.id.swipe_layout)
    public SwipeRefreshLayout swipe_layout;

    /**
     * Rows loaded so far. Its size is also the offset of the next page request.
     */
    private List<PostBean> postList = new ArrayList<>();
    /**
     * Cleared when every row is loaded, on a status other than "1000", or when the reply check
     * fails. Only a pull-to-refresh sets it again.
     */
    private boolean canLoadMore = true;
    /**
     * Set before a paging request and cleared in its callback, so a bottom scroll starts at most
     * one request at a time.
     */
    private boolean isRequest = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_received_resume_list, null);
        x.view().inject(this, v);
        initView();
        // The first load is delayed by 100 ms on a background thread. getData itself runs in
        // handler.handleMessage, on the looper the handler was created with.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    handler.sendEmptyMessage(REF_DATA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return v;
    }

    private void initView() {
        adapter = new ReceivedResumeAdapter(getActivity(), postList);
        lv_receivedResume.setAdapter(adapter);
        lv_receivedResume.setOnItemClickListener(this);
        scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                LogUtils.LOGE("刷新");
                // A second bottom scroll while a page is still pending does nothing, and so does
                // any scroll once paging has ended.
                if (canLoadMore && !isRequest) {
                    isRequest = true;
                    getData(false);
                }
            }
        });

//        设置刷新时动画的颜色，可以设置4个
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color
                .holo_red_light);
//        设置下拉加载监听器
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh runs 1000 ms after the pull, blocking paging until it answers.
                // canLoadMore is reset after getData is called, so the callback of that same
                // refresh can still clear it again if everything fits in one page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRequest = true;
                        getData(true);
                        canLoadMore = true;
                    }

                }, 1000);
            }
        });


    }

    /**
     * With isFresh the request starts at 0. Otherwise it starts at postList.size(): for example,
     * with 20 rows loaded it sends start "20" and limit "10".
     */
    private void getData(final boolean isFresh) {
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        if(isFresh)
            params.addBodyParameter("start", "0");
        else
            params.addBodyParameter("start", String.valueOf(postList.size()));
        params.addBodyParameter("limit", "10");
        // Every callback, failed or not, dismisses this loading view.
        showLoading(null);
        HttpBase.httpBasePost(HttpPath.receivedResumePost141, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                dismissLoading();
                // Reset on every reply so that scrolling and refreshing can start again, even
                // after a failure.
                isRequest = false;
               swipe_layout.setRefreshing(false);
                // A failed transport leaves canLoadMore unchanged, so the next bottom scroll
                // retries the same offset.
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(getActivity(), baseMode)) {
                        try{
                            // Only status "1000" is parsed into rows. Any other status ends
                            // paging.
                            if(baseMode.getStatusCode().equals("1000")){
                                PostInfo postInfo = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), PostInfo.class);
                                // The list is cleared only once a refresh has succeeded, so a
                                // failed refresh keeps the old rows on screen.
                                if(isFresh)
                                    postList.clear();
                                postList.addAll(postInfo.getResult());
                                adapter.notifyDataSetChanged();
                                // Paging ends once the loaded count reaches getTotalSize, or a page
                                // comes back empty, even if the server total changes between pages.
                                if (postList.size() >= baseMode.getTotalSize() || postInfo.getResult().isEmpty()) {
                                    ToastUtils.showButtomToast("已加载全部");
                                    canLoadMore = false;
                                }
                            }else {
                                canLoadMore = false;
                            }
                        }catch (Exception e){
                            // A parse error is only printed, and canLoadMore keeps its value.
                            e.printStackTrace();
                        }
                    } else {
                        canLoadMore = false;
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(getActivity(), CompanyResumeActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes postList directly. The tapped post reaches the next screen as the
        // serializable extra "postBean".
        bundle.putSerializable("postBean", postList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Message code that handler turns into a fresh load.
     */
    public static final int REF_DATA = 0;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REF_DATA:
                    LogUtils.LOGE("刷新");
                    getData(true);
                    break;
            }
        }
    };

}
