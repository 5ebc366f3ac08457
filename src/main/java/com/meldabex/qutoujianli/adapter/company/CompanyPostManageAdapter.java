/*
 * Fills item_job rows from a list of PostBean posts: the title, the address, and the salary and
 * education codes that SelectDialogUtils turns into text. Rows are recycled, and all four fields
 * are set on every call, so nothing from an earlier post remains.
 */
package com.meldabex.qutoujianli.adapter.company;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;

import java.util.List;

/**
 * Rows of a company's posts (item_job); taps go to the list's OnItemClickListener.
 */
public class CompanyPostManageAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<PostBean> mList;

    public CompanyPostManageAdapter(Activity activity, List<PostBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the list supplies the row's layout params; item_job
            // must contain all four text views looked up below.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_job, null);
        }
        // Salary and education are stored as int codes and need the activity's resources to become
        // readable text.
        PostBean postBean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(postBean.getName());
        ((TextView) convertView.findViewById(R.id.txt_pay)).setText(SelectDialogUtils.getWages(mActivity, postBean.getSalary()));
        ((TextView) convertView.findViewById(R.id.txt_education)).setText(SelectDialogUtils.getEducation(mActivity, postBean.getEducation()));
        ((TextView) convertView.findViewById(R.id.txt_area)).setText(postBean.getAddress());
        return convertView;
    }
}
