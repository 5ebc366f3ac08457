/*
 * Lists the user's collected jobs ten at a time, with pull-to-refresh, load-more at the bottom and
 * an empty view when nothing is loaded. Rows accumulate in mList, which the adapter shares, so
 * each page is appended there and the adapter is told to redraw. Two flags steer paging: isHttp
 * gates new requests until the last one has answered, and isLoad turns false once the server has
 * no more rows. Tapping a row opens the detail screen for a result, and any return from it reloads
 * the list from the start.
 */
package com.meldabex.qutoujianli.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.ViewCollectAdapter;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.ResCollect;
import com.meldabex.qutoujianli.mode.result.ResCollectMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ViewNone;
import com.meldabex.qutoujianli.view.ViewSetTop;
import com.meldabex.qutoujianli.view.scorllview.ListRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的收藏
 * 你可以浏览我的收藏
 */
public class CollectActivity extends BaseActivity {

    @ViewInject(R.id.viewSetTop)
    public ViewSetTop viewSetTop;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;
    @ViewInject(R.id.lineList)
    public LinearLayout lineList;
    @ViewInject(R.id.listView)
    public ListRefreshView listView;
    @ViewInject(R.id.swipe_layout)
    public SwipeRefreshLayout swipe_layout;
    @ViewInject(R.id.viewNone)
    public ViewNone viewNone;


    /**
     * Built in init over mList itself, so changes to mList show once notifyDataSetChanged is
     * called.
     */
    private ViewCollectAdapter viewCollectAdapter;

    private Activity mActivity;
    /**
     * 列表数据
     */
    private List<ResCollectMode> mList = new ArrayList<>();
    /**
     * true即可进行下一次请求
     */
    private boolean isHttp = false;

    /**
     * 是否有加载更多
     */
    private boolean isLoad = true;

    @Override
    protected void initView() {

    }

    /**
     * 头部设置
     */
    private void initTop() {
        viewSetTop.setTitle("我的收藏");
        viewSetTop.setAllBgColor(getResources().getColor(R.color.top_title_bg_color));
        viewSetTop.setLeftVisible(true);
        viewSetTop.setRightVisible(false);
        viewSetTop.showTxtLineHint(true);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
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


    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        mActivity = this;
        // 加载注解
        try {
            x.view().inject(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        initTop();
        init();
    }

    private void init() {

        viewCollectAdapter = new ViewCollectAdapter(mActivity, mList);
        viewCollectAdapter.setmCallBackInterface(new ViewCollectAdapter.CallBackInterface() {
            @Override
            public void callBackFunction(int item) {
                // item is the tapped position in mList; request code 111 is never checked on
                // return, because onActivityResult reloads for any result.
                Intent intent = new Intent(CollectActivity.this.mActivity, CollectPostDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row goes to the detail screen as a Serializable, so ResCollectMode
                // must implement Serializable.
                bundle.putSerializable("postDetail", mList.get(item));
                intent.putExtras(bundle);
                startActivityForResult(intent, 111);
            }

        });
        listView.setAdapter(viewCollectAdapter);
        listView.setScrollBottomListener(new ListRefreshView.ScrollBottomListener() {

            @Override
            public void scrollBottom() {
                // Load-more runs only while both isLoad and isHttp are true. isHttp is cleared
                // here and by refresh before a request, and set true in every response callback,
                // so a bottom scroll sends no second page while one started here is pending. Once
                // the end is reached, the first bottom scroll only shows a toast and sets isLoad
                // back to true. isHttp stays false from initParam, so later scrolls send nothing
                // until a response sets it again, as after a refresh.
                if (isLoad) {
                    if (isHttp) {
                        isHttp = false;
                        initHttp(false);
                    }
                } else {
                    isLoad = true;
                    ToastUtils.toastMsg("没有更多信息加载了");
                }
            }
        });
        initSwipRefresh();
        // Opened before the first request so the first page goes out; mList is empty here, so it
        // asks from start 0.
        isHttp = true;
        initHttp(false);
        LogUtils.LOGE("初次加载");

    }

    /**
     * 下拉刷新
     */
    private void initSwipRefresh() {
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 设置下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 1秒钟后重新请求信息
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        // Runs one second after the pull: both flags are reset and the list is
                        // requested from start 0. The spinner is stopped right after the request
                        // is sent, not when its answer comes.
                        isHttp = false;
                        isLoad = true;
                        initHttp(true);
                        LogUtils.LOGE("刷新");

                        // 表示更新完毕
                        swipe_layout.setRefreshing(false);
                    }
                }, 1000);

            }
        });

    }

    /**
     * 参数初始化
     */
    private void initParam(ResCollect resCollect) {
        // When CommonUtil.listNotEmpty returns false for the page, no rows are added and paging
        // stops.
        if (!CommonUtil.listNotEmpty(resCollect.getResult())) {
            isHttp = false;
            isLoad = false;
        } else {
            mList.addAll(resCollect.getResult());
            viewCollectAdapter.notifyDataSetChanged();
            // Stops paging once every row is loaded: with a total of 25, pages of 10 give sizes
            // 10, 20 and 25, and at 25 the check 25 <= 25 clears both flags.
            if (resCollect.getTotalSize() <= mList.size()) {
                isHttp = false;
                isLoad = false;
            }
        }
    }

    /**
     * Sends start as an offset and limit 10. A refresh asks from 0; otherwise it asks from the
     * number of rows already held, so after two full pages start is 20.
     */
    private void initHttp(final boolean isFresh) {
        showLoading(null);
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        if (isFresh) {
            params.addBodyParameter("start", "0");
        } else {
            params.addBodyParameter("start", String.valueOf(mList.size()));
        }
        params.addBodyParameter("limit", "10");
        HttpBase.httpBasePost(HttpPath.CollectInfo121, params, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                dismissLoading();
                // Set before parsing, so a failed or rejected response still lets the next bottom
                // scroll request again.
                isHttp = true;
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    // Rows are read only when SystemUtil.httpBackForMode accepts the reply and the
                    // body is present; otherwise the rows already held are kept.
                    if (SystemUtil.httpBackForMode(mActivity, baseMode)) {

                        if (CommonUtil.objNotEmpty(baseMode.getBodyData())) {
                            ResCollect resCollect = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResCollect.class);
                            // The list is emptied only once a refresh answer with a body has
                            // arrived, so old rows stay on screen while the request is pending or
                            // if it fails.
                            if (isFresh) {
                                mList.clear();
                            }
                            initParam(resCollect);
                        }

                    } else {
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }

                }
                // Chooses between the empty view and the list from the result of
                // CommonUtil.listNotEmpty on mList.
                if (!CommonUtil.listNotEmpty(mList)) {
                    viewNone.setVisibility(View.VISIBLE);
                    lineList.setVisibility(View.GONE);
                } else {
                    viewNone.setVisibility(View.GONE);
                    lineList.setVisibility(View.VISIBLE);
                }
            }
        });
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
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 从详情返回后刷新列表
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every return from the detail screen, whatever the codes, and reloads from start
        // 0 so that changes made there show up here.
        initHttp(true);
    }
}
