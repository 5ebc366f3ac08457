/*
 * Shows one company's details above a paged list of its job posts. The company arrives in the
 * launching intent as a ResCompanyMode under "resCompanyMode", and the posts are fetched from the
 * DETAIL116 endpoint using the company id. onCreate injects the views, reads the company from the
 * extras and calls init. init fills the header, wires the job adapter, scroll paging and
 * pull-to-refresh, and starts the first fetch. Two flags steer paging: isHttp lets a bottom event
 * fetch only after the previous response, and isLoad records whether more rows are expected.
 */
package com.meldabex.qutoujianli.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.me.PostDetailActivity;
import com.meldabex.qutoujianli.adapter.JobAdapter;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.PostBean;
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
 * 公司详情
 */
public class CompanyDetailActivity extends BaseActivity {
    private Activity mActivity;
    private Intent intent;
    private Bundle bundle;
    private RequestParams requestParams;
    /**
     * Company id sent as the id parameter. It stays 0 if the extras could not be read.
     */
    private int strId = 0;
    /**
     * A bottom event fetches only while this is true. Each response sets it to true; a scroll
     * fetch, a refresh, a return from a child screen and the end of data set it to false.
     */
    private boolean isHttp = false;

    /**
     * Set to false once no more rows are expected. The next bottom event then shows the no-more
     * toast instead of fetching.
     */
    private boolean isLoad = true;
    @ViewInject(R.id.listView)
    public MyListView listView;
    @ViewInject(R.id.scrollView)
    public ScrollBottomScrollView scrollView;
    @ViewInject(R.id.swipe_layout)
    public SwipeRefreshLayout swipe_layout;
    @ViewInject(R.id.img_back)
    public ImageView img_back;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;
    @ViewInject(R.id.image_logo)
    public RoundImageView image_logo;
    @ViewInject(R.id.img_bg)
    public ImageView img_bg;
    @ViewInject(R.id.txt_title)
    public TextView txt_title;
    @ViewInject(R.id.txt_content)
    public TextView txt_content;
    @ViewInject(R.id.txt_btn1)
    public TextView txt_btn1;
    @ViewInject(R.id.txt_btn2)
    public TextView txt_btn2;
    @ViewInject(R.id.txt_btn3)
    public TextView txt_btn3;
    @ViewInject(R.id.viewDetailPush)
    public ViewDetailPush viewDetailPush;

    private JobAdapter jobAdapter;
    private ResCompanyMode resCompanyMode;
    /**
     * Job rows backing the adapter; they are changed only through clear and addAll.
     */
    private List<PostBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        mActivity = this;
        try {
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure here, such as missing extras or a wrong type, is only printed.
        // resCompanyMode may then be left null and strId 0, for init to deal with.
        try {
            intent = getIntent();
            bundle = intent.getExtras();
            resCompanyMode = (ResCompanyMode) bundle.getSerializable("resCompanyMode");
            strId = resCompanyMode.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 实体类按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen without a transition animation. It returns true so the
        // default back handling does not also run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception e) {

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * xUtils binds this method to img_back clicks during the inject call in onCreate. Unlike the
     * back key, it finishes with the default transition.
     */
    @Event(value = {
            R.id.img_back
    }, type = View.OnClickListener.class)
    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 初始化adapter
     */
    private void init() {
        // Without a company the screen closes and nothing below is set up, so no fetch is made.
        if (!CommonUtil.objNotEmpty(resCompanyMode)) {
            finish();
        } else {
            // Image paths from the model are resolved through HttpPath.getmHeader before loading.
            // An empty path leaves the view's current image.
            if (CommonUtil.strNotEmpty(resCompanyMode.getBackurl())) {
                ImgLoadUtil.setImgPath(HttpPath.getmHeader(resCompanyMode.getBackurl()), img_bg);
            }
            if (CommonUtil.strNotEmpty(resCompanyMode.getImgurl())) {
                ImgLoadUtil.setImgPath(HttpPath.getmHeader(resCompanyMode.getImgurl()), image_logo);
            }
            // Each text field is shown only when it has a value. Empty ones are set to GONE, so
            // they take no space.
            if (CommonUtil.strNotEmpty(resCompanyMode.getName())) {
                txt_title.setText(resCompanyMode.getName());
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
            // SelectDialogUtils turns the finance, scale and direction codes into display text. A
            // code that yields empty text hides its label.
            String finance = SelectDialogUtils.getCompanyFinancing(mActivity, resCompanyMode.getFinance());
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
            // The introduction is capped at three lines, and the whole block is hidden when the
            // content is empty.
            if (CommonUtil.strNotEmpty(resCompanyMode.getContent())) {
                viewDetailPush.setTitleCenter("公司介绍");
                viewDetailPush.setContentMaxLine(3);
                viewDetailPush.setContent(resCompanyMode.getContent());
                viewDetailPush.setVisibility(View.VISIBLE);
            } else {
                viewDetailPush.setVisibility(View.GONE);
            }
            jobAdapter = new JobAdapter(mActivity, mList);
            jobAdapter.setmCallBackInterface(new JobAdapter.CallBackInterface() {
                @Override
                public void callBackFunction(int item) {
                    Intent intent = new Intent(mActivity, PostDetailActivity.class);
                    intent.putExtra("companyContent", resCompanyMode.getContent());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("postDetail", mList.get(item));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 111);
                }
            });
            listView.setAdapter(jobAdapter);
            scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
                @Override
                public void scrollBottom() {
                    LogUtils.LOGE("滑动到底部了");
                    // Example: after the last page both flags are false. The first bottom event
                    // shows the toast and sets isLoad back to true. Later bottom events then send
                    // nothing, because isHttp is still false.
                    if (!isLoad) {
                        isLoad = true;
                        ToastUtils.toastMsg("没有更多信息加载了");
                    } else {
                        if (isHttp) {
                            // Setting isHttp to false before the request stops further bottom
                            // events from asking for the same offset until this one answers.
                            isHttp = false;
                            initHttp(false);
                        }
                    }
                }
            });
            initSwipRefresh();
            // The first load uses the append path with an empty list, so it also sends start=0.
            // isHttp stays closed until it answers, so a scroll cannot ask for that page again.
            isHttp = false;
            isLoad = true;
            initHttp(false);
            LogUtils.LOGE("初次加载");
        }
    }

    private void initSwipRefresh() {
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1000 ms after the pull, and the spinner is cleared as soon as
                // the request is sent rather than when it answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both flags are reset, so paging resumes after the reload even if an
                        // earlier load had reached the end.
                        isHttp = false;
                        isLoad = true;
                        initHttp(true);
                        swipe_layout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    private void initParam(ResJob resJob) {
        if (CommonUtil.listNotEmpty(resJob.getResult())) {
            // Here the size is checked after the page is added. Example: with totalSize 12 and
            // pages of 10, the first page gives 12 <= 10, which is false, so paging continues. The
            // second request sends start=10 and gets 2 rows, and 12 <= 12 closes both flags.
            mList.addAll(resJob.getResult());
            jobAdapter.notifyDataSetChanged();
            if (resJob.getTotalSize() <= mList.size()) {
                isHttp = false;
                isLoad = false;
            }
        } else {
            // An empty page also ends paging.
            isHttp = false;
            isLoad = false;
        }
    }

    /**
     * 请求招聘列表
     */
    private void initHttp(final boolean isFresh) {
        requestParams = new RequestParams(HttpPath.getBasePath());
        // The offset is 0 for a refresh, otherwise the number of rows held; for example, 10 rows
        // held sends start=10.
        requestParams.addBodyParameter("id", String.valueOf(strId));
        if (isFresh) {
            requestParams.addBodyParameter("start", "0");
        } else {
            requestParams.addBodyParameter("start", String.valueOf(mList.size()));
        }
        requestParams.addBodyParameter("limit", String.valueOf(10));
        HttpBase.httpBasePost(HttpPath.DETAIL116, requestParams, new HttpBase.HttpInterface() {
            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                Log.e("detail", result);
                // Set before parsing, so paging reopens even when the request failed. initParam
                // may close it again right after.
                isHttp = true;
                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                    if (SystemUtil.httpBackForMode(mActivity, baseMode)) {
                        ResJob resJob = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), ResJob.class);
                        // Old rows are dropped only after a valid response to a refresh, so a
                        // failed refresh keeps the current list.
                        if (isFresh)
                            mList.clear();
                        initParam(resJob);
                    } else {
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page after any return, whatever the request or result code. As on
        // a pull, paging is closed until the reload answers.
        isHttp = false;
        initHttp(true);
    }
}
