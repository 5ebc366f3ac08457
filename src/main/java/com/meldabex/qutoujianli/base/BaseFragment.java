/*
 * Fragment base offering a loading dialog tied to the host activity and a SET_REF code for
 * refresh.
 */
package com.meldabex.qutoujianli.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.view.ProgressDialog;

/**
 * 自定义fragment
 */
public class BaseFragment extends Fragment {
    public static final int SET_REF = 1;//刷新页面
    private ProgressDialog progressDialog;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * loading
     */
    public void showLoading(String strHint) {
        // The dialog is created only once, so its hint text is fixed by the first call and later
        // hints are ignored. getActivity supplies its context on that first call.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createLoadingDialog(getActivity(), CommonUtil.strIsEmpty(strHint) ? "请稍后..." : strHint);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭进度条
     */
    public void dismissLoading() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
