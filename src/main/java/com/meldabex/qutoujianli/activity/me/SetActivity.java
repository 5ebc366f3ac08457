/*
 * Shows a settings screen with a top bar and a list of two rows. The left button of the bar closes
 * the screen. onCreate inflates the layout, injects the annotated views, then sets up the bar and
 * builds the list, in that order, because both steps use the injected fields. A tap on the first
 * row opens AboutActivity and a tap on the second opens AgreementActivity; the row is picked by
 * its position in the list.
 */
package com.meldabex.qutoujianli.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.TitleContentAdapter;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.mode.TitleContentMode;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.view.MyListView;
import com.meldabex.qutoujianli.view.ViewSetTop;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SetActivity extends BaseActivity {

    /**
     * Holds this activity so that the anonymous listeners can pass it as a Context to the adapter
     * and to the Intents they build.
     */
    private Activity mActivity;
    private TitleContentMode titleContentMode;
    private List<TitleContentMode> mList;
    private TitleContentAdapter titleContentAdapter;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;

    @ViewInject(R.id.viewSetTop)
    public ViewSetTop viewSetTop;

    @ViewInject(R.id.listView)
    public MyListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        mActivity = this;
        try {
            // Fills the @ViewInject fields. If injection throws, the exception is only printed and
            // the fields stay unset, yet initTop and init still run against them.
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTop();
        init();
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
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTop() {
        viewSetTop.setTitle("设置");
        viewSetTop.setAllBgColor(getResources().getColor(R.color.top_title_bg_color));
        viewSetTop.setLeftVisible(true);
        viewSetTop.setRightVisible(false);
        viewSetTop.showTxtLineHint(true);
        // The bar passes the clicked view back here. Only lineLeft does real work, by closing the
        // screen; the right side is hidden a few lines above, so the lineRight case just logs.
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
                }
            }
        });
    }

    private void init() {
        mList = new ArrayList<>();
        // The one field is reused for every row. Each assignment creates a new object, so rows
        // already in mList keep their own titles.
        titleContentMode = new TitleContentMode();
        titleContentMode.setTitle("关于趣投简历");
        titleContentMode.setBgColor(getResources().getColor(R.color.white));
        mList.add(titleContentMode);
        titleContentMode = new TitleContentMode();
        titleContentMode.setTitle("用户协议");
        titleContentMode.setBgColor(getResources().getColor(R.color.white));
        mList.add(titleContentMode);
        // The adapter gets the list before the listener is set, so row positions match the indexes
        // in mList.
        titleContentAdapter = new TitleContentAdapter(mActivity, mList);
        listView.setAdapter(titleContentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which init added the rows. Row 0 is the first
                // title added and row 1 the second, so changing that order means changing these
                // cases to match. Any other position does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(mActivity, AboutActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(mActivity, AgreementActivity.class));
                        break;
                }
            }
        });
    }
}
