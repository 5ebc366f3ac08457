package com.meldabex.qutoujianli.adapter.company;

import android.app.Activity;

import com.meldabex.qutoujianli.mode.result.PostBean;

import java.util.List;

/**
 * Rows of the company's posts that received resumes; a tapped row opens CompanyResumeActivity
 * through ReceivedResumeFragment's OnItemClickListener.
 */
public class ReceivedResumeAdapter extends CompanyPostManageAdapter {

    /**
     * Same rows as CompanyPostManageAdapter. Only the tap differs, and that is handled in the
     * fragment.
     */
    public ReceivedResumeAdapter(Activity activity, List<PostBean> list) {
        super(activity, list);
    }
}
