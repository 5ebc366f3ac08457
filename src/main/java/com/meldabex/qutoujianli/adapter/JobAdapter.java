/*
 * Feeds a list of PostBean job entries into a list view, inflating item_job rows and reusing them
 * through an ItemHolder kept in each view's tag. getView fills in the job name and uses
 * SelectDialogUtils, with the activity as context, to turn the salary and education values into
 * display text. It shows the address, together with its ima_area view, only when an address
 * exists. Clicking a row's lineAll container passes the row position to an optional
 * CallBackInterface.
 */
package com.meldabex.qutoujianli.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends BaseAdapter{

    private final String TAG = "JobAdapter";
    private int m_nSelectItem = -1;
    /**
     * Held by reference, as passed in. getCount treats null as zero rows.
     */
    private List<PostBean> mList = null;
    private LayoutInflater m_layInflater = null;
    /**
     * Kept so getView can hand it to SelectDialogUtils when it formats salary and education.
     */
    private Activity mActivity;

    /**
     * Replaced on each getView call by the job being bound.
     */
    private PostBean resJobMode;
    /**
     * Stays null until setmCallBackInterface is called, so earlier clicks are ignored.
     */
    private CallBackInterface mCallBackInterface = null;

    public JobAdapter(Activity context,List<PostBean> list) {
        try {
            this.mActivity = context;
            this.mList = list;
            m_layInflater = LayoutInflater.from(context);
        } catch (Exception e) { }
    }

    public void setmCallBackInterface(CallBackInterface mCallBackInterface) {
        this.mCallBackInterface = mCallBackInterface;
    }
    public void setSelectItem(final int nPosition)
    {
        m_nSelectItem = nPosition;
    }
    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the list to show the
     * new jobs.
     */
    public void setList(ArrayList<PostBean> list) {
        this.mList = list;
    }
    @Override
    public int getCount() {
        try {
            if (mList != null)
                return mList.size();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            // An out-of-range position is caught here, so it returns null, as a null list does.
            if (mList != null)
                return mList.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are tied to row slots rather than to particular
        // jobs.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            ItemHolder holder;
            // A recycled row reuses the holder stored under its tag when it was inflated.
            if (convertView != null) {
                holder = (ItemHolder) convertView.getTag();
            } else {
                convertView = m_layInflater.inflate(R.layout.item_job, null);
                holder = new ItemHolder();

                holder.setIma_area((TextView) convertView.findViewById(R.id.ima_area));
                holder.setImg_education((TextView) convertView.findViewById(R.id.img_education));
                holder.setTxt_area((TextView) convertView.findViewById(R.id.txt_area));
                holder.setTxt_title((TextView) convertView.findViewById(R.id.txt_title));
                holder.setTxt_pay((TextView) convertView.findViewById(R.id.txt_pay));
                holder.setTxt_education((TextView) convertView.findViewById(R.id.txt_education));
                holder.setLineAll((LinearLayout) convertView.findViewById(R.id.lineAll));
                // Attaching the holder here is what the recycled branch above depends on.
                convertView.setTag(holder);
            }
            resJobMode = mList.get(position);

            // A blank name is written as empty text so a recycled row drops the previous job's
            // title.
            if (CommonUtil.strNotEmpty(resJobMode.getName())) {
                holder.getTxt_title().setText(resJobMode.getName());
            } else {
                holder.getTxt_title().setText("");
            }
            // A NumberFormatException here leaves the education text empty. If it comes from the
            // salary lookup, the pay text stays empty too.
            holder.getTxt_pay().setText("");
            holder.getTxt_education().setText("");
            try {
                holder.getTxt_pay().setText(SelectDialogUtils.getWages(mActivity,resJobMode.getSalary()));
                holder.getTxt_education().setText(SelectDialogUtils.getEducation(mActivity,resJobMode.getEducation()));
            }catch (NumberFormatException e){}
            // The address text and its ima_area view are switched together. With no address,
            // ima_area is GONE and takes no space in the row.
            if (CommonUtil.strNotEmpty(resJobMode.getAddress())) {
                holder.getTxt_area().setText(resJobMode.getAddress());
                holder.getIma_area().setVisibility(View.VISIBLE);
            } else {
                holder.getTxt_area().setText("");
                holder.getIma_area().setVisibility(View.GONE);
            }

            // Set on every bind so the listener captures the position a recycled row is showing
            // now.
            holder.getLineAll().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallBackInterface != null){
                        mCallBackInterface.callBackFunction(position);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while binding are printed, and the partly bound view is still returned.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds a row's child views, which are looked up once at inflation.
     */
    private class ItemHolder {


        private TextView txt_title = null;
        private TextView txt_pay = null;
        private TextView txt_area = null;
        private TextView txt_education = null;
        private TextView ima_area = null;
        private TextView img_education = null;
        private LinearLayout lineAll = null;

        public LinearLayout getLineAll() {
            return lineAll;
        }

        public void setLineAll(LinearLayout lineAll) {
            this.lineAll = lineAll;
        }

        public TextView getTxt_title() {
            return txt_title;
        }

        public void setTxt_title(TextView txt_title) {
            this.txt_title = txt_title;
        }

        public TextView getTxt_pay() {
            return txt_pay;
        }

        public void setTxt_pay(TextView txt_pay) {
            this.txt_pay = txt_pay;
        }

        public TextView getTxt_area() {
            return txt_area;
        }

        public void setTxt_area(TextView txt_area) {
            this.txt_area = txt_area;
        }

        public TextView getTxt_education() {
            return txt_education;
        }

        public void setTxt_education(TextView txt_education) {
            this.txt_education = txt_education;
        }

        public TextView getIma_area() {
            return ima_area;
        }

        public void setIma_area(TextView ima_area) {
            this.ima_area = ima_area;
        }

        public TextView getImg_education() {
            return img_education;
        }

        public void setImg_education(TextView img_education) {
            this.img_education = img_education;
        }
    }

    /**
     * Receives the clicked row's position, not an id taken from the PostBean.
     */
    public interface CallBackInterface{
        void callBackFunction(int id);
    }
}
