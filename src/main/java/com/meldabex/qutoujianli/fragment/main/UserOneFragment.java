/*
 * Shows a paged list of companies in a fragment. init wires a CompanyAdapter over mList, adds a
 * bottom-scroll listener for further pages and a pull-to-refresh handler, then starts the first
 * load. Every load goes through initHttp, which posts start and limit values to
 * HttpPath.companyList113, parses the reply into ResCompany and hands it to initParam, which
 * appends rows and decides whether more pages exist. The listeners and the callback share two
 * flags, isHttp and isLoad: they keep scroll-triggered requests from overlapping and stop paging
 * at the end. After each reply the loading footer from showLoad is removed and either the list or
 * the no-company text is shown.
 */
package com.meldabex.qutoujianli.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.company.CompanyDetailActivity;
import com.meldabex.qutoujianli.adapter.CompanyAdapter;
import com.meldabex.qutoujianli.base.BaseFragment;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.ResCompany;
import com.meldabex.qutoujianli.mode.result.ResCompanyMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ViewListBtm;
import com.meldabex.qutoujianli.view.scorllview.ListRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserOneFragment extends BaseFragment {

    @ViewInject(R.id.listView)
    public ListRefreshView listView;
    @ViewInject(R.id.tv_noCompany)
    public TextView tv_noCompany;
    @ViewInject(R.id.lineList)
    public LinearLayout lineList;
    @ViewInject(R.id.swipe_layout)
    public SwipeRefreshLayout swipe_layout;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;

    private Activity mActivity;
    private View view;

    private ViewListBtm viewListBtm;

    private CompanyAdapter companyAdapter;
    /**
     * Rows shown by companyAdapter. init replaces this list just before passing it to the
     * CompanyAdapter constructor; after that it is never reassigned, only changed in place
     * (addAll, clear), with notifyDataSetChanged after each change.
     */
    private List<ResCompanyMode> mList = new ArrayList<>();

    /**
     * True when no scroll-triggered request is pending and more pages may be fetched. It is
     * cleared before each scroll or refresh load, set again when each reply arrives, and cleared
     * by initParam once the end is reached.
     */
    private boolean isHttp = false;
    /**
     * False once initParam finds there are no more rows; the next bottom scroll then only resets
     * it to true and shows the no-more toast instead of loading.
     */
    private boolean isLoad  = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company, null);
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
        mList = new ArrayList<>();
        companyAdapter = new CompanyAdapter(mActivity, mList);
        companyAdapter.setmCallBackInterface(new CompanyAdapter.CallBackInterface() {
            @Override
            public void callBackFunction(int item) {

                Intent intent = new Intent(mActivity,CompanyDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position reported by the adapter indexes mList directly, and the chosen
                // ResCompanyMode is sent to CompanyDetailActivity as a Serializable extra under
                // resCompanyMode.
                bundle.putSerializable("resCompanyMode",mList.get(item));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);

            }
        });
        listView.setAdapter(companyAdapter);

        listView.setScrollBottomListener(new ListRefreshView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {

                // With isLoad true, a page is requested only if isHttp shows no earlier scroll
                // request pending; clearing isHttp first makes repeated bottom events do nothing
                // until the callback sets it again. With isLoad false the flag is reset and a
                // toast shown, but isHttp stays false, so later bottom scrolls do nothing until a
                // refresh reply sets it back.
                if(isLoad) {
                    if (isHttp) {
                        isHttp = false;
                        initHttp(false);
                    }
                }else{
                    isLoad = true;
                    ToastUtils.toastMsg("没有更多信息加载了");
                }

            }
        });

        initSwipRefresh();

        // For the first load, initHttp(false) starts at mList.size(), which is 0 here, and asks
        // for 7 rows.
        isHttp = true;
        isLoad = true;
        initHttp(false);

    }

    private void initSwipRefresh() {
        swipe_layout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After one second both flags are reset and page one is fetched again with start 0
                // and limit 10. The spinner stops as soon as the request is sent, not when the
                // reply comes back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        isHttp = false;
                        isLoad = true;
                        initHttp(true);
                        swipe_layout.setRefreshing(false);
                    }
                }, 1000);

            }
        });

    }

    /**
     * Adds or removes the ViewListBtm footer that marks a request in progress. The footer is
     * created once and reused, and any exception from adding or removing it is only printed.
     */
    private void showLoad(boolean v) {
        if(viewListBtm == null){
            viewListBtm = new ViewListBtm(mActivity);
        }
        try {
            if (v) {
                listView.addFooterView(viewListBtm);
            } else {
                listView.removeFooterView(viewListBtm);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The first branch runs when CommonUtil.listNotEmpty returns false for the result; it appends
     * nothing and stops further paging.
     */
    private void initParam(ResCompany resCompany) {
        //判断集合是否为空
        if (!CommonUtil.listNotEmpty(resCompany.getResult())) {
            isHttp = false;
            isLoad = false;
        } else {
            mList.addAll(resCompany.getResult());
            companyAdapter.notifyDataSetChanged();
            // Paging ends once the rows held reach the server total: with a total of 12, pages of
            // 7 and 5 bring mList to 12, so 12 >= 12 clears both flags.
            if (mList.size() >= resCompany.getTotalSize()) {
                isHttp = false;
                isLoad = false;
            }
        }
    }

    /**
     * isFresh picks a refresh (start 0, limit 10, list replaced) over a next page (start at the
     * current row count, limit 7, rows appended). After a refresh of 10 rows, the following pages
     * ask for start 10 and then start 17, each with limit 7.
     */
    private void initHttp(final boolean isFresh) {

        showLoad(true);

        RequestParams request = new RequestParams(HttpPath.getBasePath());

        if(isFresh){
            request.addBodyParameter("start", "0");
        }else {
            request.addBodyParameter("start", String.valueOf(mList.size()));
        }

        if(isFresh){
            request.addBodyParameter("limit", String.valueOf(10));
        }else {
            request.addBodyParameter("limit", String.valueOf(7));
        }

        HttpBase.httpBasePost(HttpPath.companyList113, request, new HttpBase.HttpInterface() {

            @Override
            public void callBackFunction(boolean bSuccess, String result) {
                // Set on every reply, failures included, so a failed page can be retried by
                // scrolling to the bottom; initParam may clear it again right after.
                isHttp = true;

                showLoad(false);

                if (bSuccess) {
                    BaseMode baseMode = JsonUtils.fromJson(result,BaseMode.class);
                    // Only a reply that httpBackForMode accepts is used: its body data is
                    // converted with tranJson and read as ResCompany. Any other reply goes to
                    // httpBackErrorMsg.
                    if(SystemUtil.httpBackForMode(getActivity(),baseMode)){
                        ResCompany resCompany = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()),ResCompany.class);

                        // Old rows are dropped only here, after an accepted refresh reply, so a
                        // failed refresh keeps the previous list on screen.
                        if(isFresh){
                            mList.clear();
                            companyAdapter.notifyDataSetChanged();
                        }

                        initParam(resCompany);
                    }else{
                        SystemUtil.httpBackErrorMsg(baseMode);
                    }

                }

                // Runs after every reply, failures included: the list container is shown when any
                // rows are held, and the no-company text otherwise.
                if(mList.size()>0){
                    lineList.setVisibility(View.VISIBLE);
                    tv_noCompany.setVisibility(View.GONE);
                }else{
                    lineList.setVisibility(View.GONE);
                    tv_noCompany.setVisibility(View.VISIBLE);
                }

            }
        });
    }
}
