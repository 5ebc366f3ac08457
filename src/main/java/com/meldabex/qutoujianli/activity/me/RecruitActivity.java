/*
 * Offers two choices, txt_company and txt_self, and reacts to them according to the strType string
 * passed in the intent. Both choices are bound through xUtils injection in onCreate and handled in
 * onButtonClick. Depending on strType, a choice clears the data stored through SPUtils and opens
 * CompanyLoginActivity or UserLoginActivity as a fresh task. Every tap then finishes this
 * activity.
 */
package com.meldabex.qutoujianli.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.CompanyLoginActivity;
import com.meldabex.qutoujianli.activity.UserLoginActivity;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.utils.CommonlyMethod;
import com.meldabex.qutoujianli.utils.SPUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecruitActivity extends BaseActivity {

    private Activity mActivity;
    /**
     * Holds the raw intent extra "strType". The values "1", "2" and "3" are mapped to item numbers
     * 0, 1 and 2 in onButtonClick.
     */
    private String strType = "";
    private CommonlyMethod commonlyMethod;
    @ViewInject(R.id.txt_company)
    public TextView txt_company;
    @ViewInject(R.id.txt_self)
    public TextView txt_self;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_b);
        mActivity = this;
        try {
            // Fills the @ViewInject fields and binds the @Event handler onButtonClick; a failure
            // is only printed.
            x.view().inject(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        strType = mActivity.getIntent().getStringExtra("strType");

        init();
    }



    private void openChangeIcon() {
        commonlyMethod = new CommonlyMethod(mActivity);
        commonlyMethod.choosepic();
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

    /**
     * xUtils calls this private method for clicks on either text view once injection has run.
     */
    @Event(value = {
            R.id.txt_company,
            R.id.txt_self}
            , type = View.OnClickListener.class)
    private void onButtonClick(View v) {

        int ItemNo = 0;
        switch (v.getId()) {
            case R.id.txt_company:

                // strType maps to ItemNo as "1" to 0, "2" to 1 and "3" to 2; any other value
                // leaves -1.
                ItemNo = -1;
                switch (strType) {
                    case "1":
                        ItemNo = 0;
                        break;
                    case "2":
                        ItemNo = 1;
                        break;
                    case "3":
                        ItemNo = 2;
                        break;
                }

                // The company choice acts only for ItemNo 0 or 2. Stored data is cleared, and
                // CompanyLoginActivity opens with NEW_TASK and CLEAR_TASK, which clears the
                // existing task so the login screen becomes its only activity. With strType "2",
                // for example, ItemNo is 1, nothing matches, and the tap just finishes.
                switch (ItemNo) {
                    case 0:
                        SPUtils.clear(mActivity);
                        startActivity(new Intent(mActivity, CompanyLoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;
                    case 2:
                        SPUtils.clear(mActivity);
                        startActivity(new Intent(mActivity, CompanyLoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;
                }
                // Runs whether or not a login screen was started, so each tap on either choice
                // closes this screen.
                finish();
                break;
            case R.id.txt_self:

                ItemNo = -1;
                switch (strType) {
                    case "1":
                        ItemNo = 0;
                        break;
                    case "2":
                        ItemNo = 1;
                        break;
                    case "3":
                        ItemNo = 2;
                        break;
                }

                // The self choice mirrors the company branch for ItemNo 1 or 2, opening
                // UserLoginActivity. Under strType "3" both choices lead to a login screen.
                switch (ItemNo) {
                    case 1:
                        SPUtils.clear(mActivity);
                        startActivity(new Intent(mActivity, UserLoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;
                    case 2:
                        SPUtils.clear(mActivity);
                        startActivity(new Intent(mActivity, UserLoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;
                }
                finish();
                break;
        }
    }

    private void init() {


    }
}
