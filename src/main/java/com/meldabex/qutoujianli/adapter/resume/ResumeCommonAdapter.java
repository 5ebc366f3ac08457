/*
 * Builds list rows for resume entries from the supplied list. It caches a Holder in each row's tag
 * so recycled rows skip the view lookups. Each row shows a time label trimmed to seven characters,
 * plus top and bottom text chosen by the entry's type. Only the first row shows the iv_first
 * image.
 */
package com.meldabex.qutoujianli.adapter.resume;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.mode.result.ResumsBean;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;

import java.util.List;

/**
 * 简历条目适配器
 */
public class ResumeCommonAdapter extends BaseAdapter {
    /**
     * Backing list read by getCount and getView. The constructor stores this reference, so later
     * changes to the list appear after notifyDataSetChanged.
     */
    private List<ResumsBean> dataList;
    private Activity context;

    public ResumeCommonAdapter(Activity fragmentFind, List<ResumsBean> list) {
        context = fragmentFind;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means a fresh row: inflate it, look up the four views once and store
        // them in the tag. Otherwise the stored Holder is reused.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resume_adapter, null);
            holder.iv_first = (ImageView) convertView.findViewById(R.id.iv_first);
            holder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);
            holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both branches set the visibility because a recycled row may still carry the state of a
        // previous position.
        if (position == 0) {
            holder.iv_first.setVisibility(View.VISIBLE);
        } else {
            holder.iv_first.setVisibility(View.GONE);
        }
        String startTime = dataList.get(position).getStarttime();
        String endTime = dataList.get(position).getEndtime();
        // Keeps only the first seven characters, so a value shaped like "yyyy-MM-dd" becomes
        // "yyyy-MM". Empty values and values of seven characters or fewer pass through unchanged.
        if (!CommonUtil.strIsEmpty(startTime) && startTime.length() > 7) {
            startTime = startTime.substring(0, 7);
        }
        if (!CommonUtil.strIsEmpty(endTime) && endTime.length() > 7) {
            endTime = endTime.substring(0, 7);
        }
        // 类型1、3、4显示起止时间和底部文本
        if (Integer.valueOf(dataList.get(position).getType()) == 1
                || Integer.valueOf(dataList.get(position).getType()) == 3
                || Integer.valueOf(dataList.get(position).getType()) == 4) {
            holder.tv_bottom.setVisibility(View.VISIBLE);
            holder.time.setText(startTime + "--" + endTime);
        } else {
            // Type 2, and any type other than 1, 3 or 4, shows only the start time and hides the
            // bottom line.
            holder.time.setText("" + startTime);
            holder.tv_bottom.setVisibility(View.GONE);
        }
        // Type 1 shows the school on top and the subject plus the education label from
        // SelectDialogUtils below. Types 3 and 4 show the title and the context field, and type 2
        // sets only the title.
        if (Integer.valueOf(dataList.get(position).getType()) == 1) {
            holder.tv_top.setText(dataList.get(position).getSchool());
            holder.tv_bottom.setText(dataList.get(position).getSubject()
                    + " | " + SelectDialogUtils.getEducation(context, dataList.get(position).getEducation()));
        } else if (Integer.valueOf(dataList.get(position).getType()) == 2) {
            holder.tv_top.setText(dataList.get(position).getTitle());
        } else if (Integer.valueOf(dataList.get(position).getType()) == 3) {
            holder.tv_top.setText(dataList.get(position).getTitle());
            holder.tv_bottom.setText(dataList.get(position).getContext());
        } else if (Integer.valueOf(dataList.get(position).getType()) == 4) {
            holder.tv_top.setText(dataList.get(position).getTitle());
            holder.tv_bottom.setText(dataList.get(position).getContext());

        }

        return convertView;
    }

    /**
     * Holds the row's views. getView stores it with setTag and reads it back for recycled rows.
     */
    private class Holder {
        ImageView iv_first;
        TextView tv_top, tv_bottom;
        TextView time;
    }
}
