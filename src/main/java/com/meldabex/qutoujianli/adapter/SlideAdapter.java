/*
 * Supplies item_slide rows for a list of SlideMode entries. Each row has a title, a txt_img view,
 * a divider and a right-hand marker. getView sets the title text, shows or hides the divider and
 * marker from the entry's flags, and uses the entry's drawable as the background of txt_img. Rows
 * are reused through an ItemHolder stored in each view's tag, and no click handling is wired here.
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
import com.meldabex.qutoujianli.mode.SlideMode;
import com.meldabex.qutoujianli.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SlideAdapter extends BaseAdapter{

    private final String TAG = "SlideAdapter";
    private int m_nSelectItem = -1;
    /**
     * Held by reference, as passed in. A null list makes getCount return 0.
     */
    private List<SlideMode> mList = null;
    private LayoutInflater m_layInflater = null;
    private Activity mActivity;

    /**
     * Overwritten on each getView call by the entry being bound.
     */
    private SlideMode slideMode;
    public SlideAdapter(Activity context,List<SlideMode> list) {
        try {
            this.mActivity = context;
            this.mList = list;
            // The inflater is created once from the activity and reused whenever getView needs a
            // new row.
            m_layInflater = LayoutInflater.from(context);
        } catch (Exception e) { }
    }

    public void setSelectItem(final int nPosition)
    {
        m_nSelectItem = nPosition;
    }
    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the rows to change.
     */
    public void setList(ArrayList<SlideMode> list) {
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
            // An out-of-range position is caught and yields null, the same as a null list.
            if (mList != null)
                return mList.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            ItemHolder holder;
            // A recycled row reuses the holder that was attached as its tag at inflation.
            if (convertView != null) {
                holder = (ItemHolder) convertView.getTag();
            } else {
                convertView = m_layInflater.inflate(R.layout.item_slide, null);
                holder = new ItemHolder();
                holder.setTxtTitle((TextView) convertView.findViewById(R.id.txt_title));
                holder.setTxt_img((TextView) convertView.findViewById(R.id.txt_img));
                holder.setTxt_line((TextView) convertView.findViewById(R.id.txt_line));
                holder.setTxt_right((TextView) convertView.findViewById(R.id.txt_right));
                holder.setLineAll((LinearLayout) convertView.findViewById(R.id.lineAll));
                // The recycled branch above relies on this tag to find the child views.
                convertView.setTag(holder);
            }
            slideMode = mList.get(position);

            // An empty title is written explicitly so a recycled row does not keep the previous
            // entry's text.
            if(CommonUtil.strNotEmpty(slideMode.getTitle())){
                holder.getTxtTitle().setText(slideMode.getTitle());
            }else{
                holder.getTxtTitle().setText("");
            }

            // Both flags set visibility on every bind, using GONE rather than INVISIBLE. A hidden
            // divider or marker therefore takes no space, and a recycled row never keeps the
            // previous entry's state.
            if(slideMode.isShowLine()){
                holder.getTxt_line().setVisibility(View.VISIBLE);
            }else{
                holder.getTxt_line().setVisibility(View.GONE);
            }
            if(slideMode.isShowRight()){
                holder.getTxt_right().setVisibility(View.VISIBLE);
            }else{
                holder.getTxt_right().setVisibility(View.GONE);
            }
            // A null drawable clears the background so a recycled row does not show the previous
            // entry's image.
            if(slideMode.getDrawable()!=null){
                holder.getTxt_img().setBackgroundDrawable(slideMode.getDrawable());
            }else{
                holder.getTxt_img().setBackgroundDrawable(null);
            }

        } catch (Exception e) {
            // Exceptions while binding are printed, and the view is still returned.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up only once for each inflated row.
     */
    private class ItemHolder {


        private TextView txtTitle = null;
        private TextView txt_img = null;
        private TextView txt_line = null;
        private TextView txt_right = null;
        private LinearLayout lineAll = null;

        public LinearLayout getLineAll() {
            return lineAll;
        }

        public void setLineAll(LinearLayout lineAll) {
            this.lineAll = lineAll;
        }

        public TextView getTxt_right() {
            return txt_right;
        }

        public void setTxt_right(TextView txt_right) {
            this.txt_right = txt_right;
        }

        public TextView getTxtTitle() {
            return txtTitle;
        }

        public void setTxtTitle(TextView txtTitle) {
            this.txtTitle = txtTitle;
        }

        public TextView getTxt_line() {
            return txt_line;
        }

        public void setTxt_line(TextView txt_line) {
            this.txt_line = txt_line;
        }

        public TextView getTxt_img() {
            return txt_img;
        }

        public void setTxt_img(TextView txt_img) {
            this.txt_img = txt_img;
        }
    }

}
