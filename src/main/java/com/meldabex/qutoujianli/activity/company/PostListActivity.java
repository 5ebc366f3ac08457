/*
 * This fragment lists the company's published job posts, fetches them from the server ten at a
 * time and shows them through CompanyPostManageAdapter. The first page is requested when the view
 * is created and again on every resume. Pull-to-refresh and a broadcast on
 * REF_PostListActivityView also reload from offset zero, and reaching the bottom of the scroll
 * view fetches the next page. canLoadMore ends paging once everything is loaded or a reply's
 * status is not "1000", and isRequest keeps scroll-triggered loads from overlapping. Tapping a
 * post opens CompanyCheckPostActivity, and the add button opens PublishPostedActivity in add mode.
 */
package com.meldabex.qutoujianli.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.company.CompanyPostManageAdapter;
import com.meldabex.qutoujianli.base.BaseFragment;
import com.meldabex.qutoujianli.broadcast.BaseRegisterBroadcast;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 公司发布岗位列表界面
 */
public class PostListActivity extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The action value is "REF_AllView", not the constant's name, so senders must use this
     * constant's value for the refresh to reach this list.
     */
    public static final String REF_PostListActivityView = "REF_AllView";
    @ViewInject(R.id.lv_hasPost)
    private MyListView lvHasPost;
    @ViewInject(R.id.tv_addNewPost)
    private TextView tvAddNewPost;
    @ViewInject(R.id.swipe_layout) public SwipeRefreshLayout swipe_layout;
    @ViewInject(R.id.scrollView) public ScrollBottomScrollView scrollView;
    /**
     * Posts shown by the adapter. Its size is the start offset for the next page, and it is
     * cleared only by a successful first-page reply.
     */
    private List<PostBean> postList = new ArrayList<PostBean>();
    CompanyPostManageAdapter adapter;
    /**
     * Set false when the last page is reached or a reply's status is not "1000". Only
     * pull-to-refresh and the broadcast set it back to true; the reload in onResume leaves it as
     * it is.
     */
    private boolean canLoadMore = true;
    private Activity mActivity;

    private BaseRegisterBroadcast baseRegisterBroadcast;
    /**
     * Set while a request is in flight and reset by every reply. Only the scroll-to-bottom path
     * checks it before requesting.
     */
    private boolean isRequest = false;//重复加载

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_list, null);
        mActivity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the annotated fields and the @Event click handler to the inflated view. A second
        // injection into the host activity follows, and any failure there is only logged.
        x.view().inject(this, view);
        try {
            x.view().inject(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.initView();
        initRegisterBroadcast();
        // onResume also reloads page one, so the first display sends two first-page requests.
        getData(true);
    }

    @Override
    public void onResume() {
        getData(true);
        super.onResume();
    }

    private void initView() {
        adapter = new CompanyPostManageAdapter(getActivity(), postList);
        lvHasPost.setAdapter(adapter);
        lvHasPost.setOnItemClickListener(this);

        //滑动到底部加载
        scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                // The next page is requested only while more rows remain and no request is
                // pending.
                if (canLoadMore && !isRequest) {
                    isRequest = true;
                    getData(false);
                }

            }
        });


        // 设置下拉进度的颜色
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // 设置下拉刷新的监听
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, page one is requested and canLoadMore is reopened before
                // the reply arrives, so that reply's end check can close it again.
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

    @Event(value = {R.id.tv_addNewPost}, type = View.OnClickListener.class)
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addNewPost:
                LogUtils.LOGE("点击");
                // Opens the publish screen with "isAdd" set to true.
                startActivity(new Intent(getActivity(), PublishPostedActivity.class).putExtra("isAdd", true));
                break;
        }
    }

    private void initRegisterBroadcast() {
        baseRegisterBroadcast = new BaseRegisterBroadcast();
        baseRegisterBroadcast.registerBoradcastReceiver(mActivity, REF_PostListActivityView,
                new BaseRegisterBroadcast.CallBackInterface() {
                    @Override
                    public void callBackFunction(String msg) {
                        LogUtils.LOGE("收到主页刷新广播");
                        // The broadcast reloads page one at once and reopens paging.
                        isRequest = true;
                        getData(true);
                        canLoadMore = true;
                    }
                });


    }

    private void progressData() {
    }

    private void getData(final boolean isFresh) {
        // A refresh asks for start 0. A next page uses the current count, so with 10 posts loaded
        // it asks for start 10, limit 10.
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        //判断是否下拉刷新
        if (isFresh) {
            params.addBodyParameter("start", "0");
        } else {
            params.addBodyParameter("start", String.valueOf(postList.size()));
        }
        params.addBodyParameter("limit", "10");
        showLoading(null);
        HttpBase.httpBasePost(HttpPath.companyCheckAllPost142, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean isSuccess, String httpMsg) {
                // Every reply, success or failure, clears the pending flag and stops both the
                // loading dialog and the refresh spinner.
                isRequest = false;
                dismissLoading();
                swipe_layout.setRefreshing(false);
                if (isSuccess) {
                    BaseMode basemode = JsonUtils.fromJson(httpMsg, BaseMode.class);
                    // When the base response check fails, the error message is shown and the
                    // method returns, leaving the list and canLoadMore unchanged.
                    if (!SystemUtil.httpBackForMode(PostListActivity.this.getActivity(), basemode)) {
                        SystemUtil.httpBackErrorMsg(basemode);
                        return;
                    }

                    try {
                        // Only status "1000" yields rows; any other status stops paging. Parse
                        // exceptions are only logged and leave the list as it was.
                        if (basemode.getStatusCode().equals("1000")) {
                            PostInfo postInfo = JsonUtils.fromJson(SystemUtil.tranJson(basemode.getBodyData()), PostInfo.class);
                            // The list is cleared only after the body parses, so a refresh that
                            // fails keeps the old posts.
                            if (isFresh) {
                                postList.clear();
                            }
                            postList.addAll(postInfo.getResult());
                            adapter.notifyDataSetChanged();

                            // Paging stops once the total is reached or passed, or a page comes
                            // back empty, for instance when rows change server-side.
                            if (postList.size() >= basemode.getTotalSize() || postInfo.getResult().isEmpty()) {
                                ToastUtils.showButtomToast("已加载全部");
                                canLoadMore = false;
                            }
                        } else {
                            canLoadMore = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes postList directly, and the post is passed under the key "postInfo".
        Intent intent = new Intent(getActivity(), CompanyCheckPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("postInfo", postList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // This unregisters the receiver that onViewCreated registered, using the current
            // activity, which must be the one used at registration.
            baseRegisterBroadcast.clearnBroadCast(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
