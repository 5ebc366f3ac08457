/*
 * Feeds a list of ResCompanyMode items into a list view, with one inflated item_main_company row
 * per item, and reuses rows through an ItemHolder stored as each view's tag. getView copies each
 * item's title, name, job total and content into text views and loads its two images. It also
 * wires the row's lineAll container to report the row position to an optional CallBackInterface.
 * The data list is shared by reference with whoever passes it in or calls setList, and getCount,
 * getItem and getView all read it directly.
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
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.mode.result.ResCompanyMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.ImgLoadUtil;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.view.imgView.RoundImageView;
import com.meldabex.qutoujianli.view.imgView.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter extends BaseAdapter{

    private final String TAG = "CompanyAdapter";
    private int m_nSelectItem = -1;
    /**
     * Held by reference, as passed in, so changes made by the owner of the list show up on the
     * next redraw. A null list makes getCount report 0 rows.
     */
    private List<ResCompanyMode> mList = null;
    private LayoutInflater m_layInflater = null;
    private Activity mActivity;

    /**
     * Overwritten by every getView call with the item being bound, so it only means something
     * during that call.
     */
    private ResCompanyMode resCompanyMode;
    /**
     * Stays null until setmCallBackInterface is called, and row clicks before then do nothing.
     */
    private CallBackInterface mCallBackInterface = null;

    /**
     * The inflater is taken from the activity once here and used by getView whenever a new row has
     * to be created.
     */
    public CompanyAdapter(Activity context,List<ResCompanyMode> list) {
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
     * Only swaps the reference. The caller must call notifyDataSetChanged afterwards, or the list
     * keeps showing rows built from the old data.
     */
    public void setList(ArrayList<ResCompanyMode> list) {
        this.mList = list;
    }
    @Override
    public int getCount() {
        try {
            // A null list counts as empty, so the list view shows no rows instead of failing.
            if (mList != null)
                return mList.size();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            // An out-of-range position throws inside the try and is swallowed, so getItem returns
            // null for it, just as it does for a null list.
            if (mList != null)
                return mList.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id follows the row slot, not the company,
        // once setList or a reorder changes the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            ItemHolder holder;
            // A recycled row already carries the ItemHolder attached when it was inflated, so its
            // child views are not looked up again.
            if (convertView != null) {
                holder = (ItemHolder) convertView.getTag();
            } else {
                convertView = m_layInflater.inflate(R.layout.item_main_company, null);
                holder = new ItemHolder();

                holder.setImage((RoundImageView) convertView.findViewById(R.id.image));
                holder.setImage_bg((SelectableRoundedImageView) convertView.findViewById(R.id.image_bg));
                holder.setTxt_content((TextView) convertView.findViewById(R.id.txt_content));
                holder.setTxt_introduce((TextView) convertView.findViewById(R.id.txt_introduce));
                holder.setTxt_title((TextView) convertView.findViewById(R.id.txt_title));
                holder.setTxtNum((TextView) convertView.findViewById(R.id.txtNum));
                holder.setLineAll((LinearLayout) convertView.findViewById(R.id.lineAll));
                // Storing the holder as the tag is what lets the recycled branch above recover it.
                convertView.setTag(holder);
            }
            resCompanyMode = mList.get(position);

            // Each text field is written on every bind, with an empty value when the item has
            // none, so a recycled row never keeps the previous company's text.
            if (CommonUtil.strNotEmpty(resCompanyMode.getTitle())) {
                holder.getTxt_content().setText(resCompanyMode.getTitle());
            } else {
                holder.getTxt_content().setText("");
            }
            if (CommonUtil.strNotEmpty(resCompanyMode.getName())) {
                holder.getTxt_title().setText(resCompanyMode.getName());
            } else {
                holder.getTxt_title().setText("");
            }
            if (CommonUtil.strNotEmpty(resCompanyMode.getTotaljob())) {
                holder.getTxtNum().setText(resCompanyMode.getTotaljob());
            } else {
                // A missing job total shows as "0" rather than blank.
                holder.getTxtNum().setText("0");
            }
            if (CommonUtil.strNotEmpty(resCompanyMode.getContent())) {
                holder.getTxt_introduce().setText(resCompanyMode.getContent());
            } else {
                holder.getTxt_introduce().setText("");
            }
            // Image loads happen only when a URL is present. Each URL is first passed through
            // HttpPath.getmHeader. Without one, a recycled row gets the empty-image placeholder.
            if (CommonUtil.strNotEmpty(resCompanyMode.getBackurl())) {

                ImgLoadUtil.setImgPathTAG(HttpPath.getmHeader(resCompanyMode.getBackurl()), holder.getImage_bg());

            } else {
                ImgLoadUtil.setImgPathTAG("", holder.getImage_bg());
            }
            if (CommonUtil.strNotEmpty(resCompanyMode.getImgurl())) {
                ImgLoadUtil.setImgPathTAG(HttpPath.getmHeader(resCompanyMode.getImgurl()), holder.getImage());
            } else {
                ImgLoadUtil.setImgPathTAG("", holder.getImage());
            }

            // A new listener is set on each bind so it captures this call's position. A recycled
            // row therefore reports the position it is showing now, not the one it was created
            // for.
            holder.getLineAll().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallBackInterface != null){
                        mCallBackInterface.callBackFunction(position);
                    }
                }
            });


            // True only when the last row is bound, for example position 9 in a 10-item list, and
            // then logs that position.
            if(position == mList.size()-1 ){
                LogUtils.LOGE("加载"+(position)+"项");
            }

        } catch (Exception e) {
            // Any exception while binding is printed, and the view is returned in whatever state
            // it reached.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once for each inflated row.
     */
    private class ItemHolder {


        private SelectableRoundedImageView image_bg = null;
        private RoundImageView image = null;
        private TextView txt_title = null;
        private TextView txt_content = null;
        private TextView txt_introduce = null;
        private TextView txtNum = null;
        private LinearLayout lineAll = null;

        public LinearLayout getLineAll() {
            return lineAll;
        }

        public void setLineAll(LinearLayout lineAll) {
            this.lineAll = lineAll;
        }


        public SelectableRoundedImageView getImage_bg() {
            return image_bg;
        }

        public void setImage_bg(SelectableRoundedImageView image_bg) {
            this.image_bg = image_bg;
        }

        public RoundImageView getImage() {
            return image;
        }

        public void setImage(RoundImageView image) {
            this.image = image;
        }

        public TextView getTxt_title() {
            return txt_title;
        }

        public void setTxt_title(TextView txt_title) {
            this.txt_title = txt_title;
        }

        public TextView getTxt_content() {
            return txt_content;
        }

        public void setTxt_content(TextView txt_content) {
            this.txt_content = txt_content;
        }

        public TextView getTxt_introduce() {
            return txt_introduce;
        }

        public void setTxt_introduce(TextView txt_introduce) {
            this.txt_introduce = txt_introduce;
        }

        public TextView getTxtNum() {
            return txtNum;
        }

        public void setTxtNum(TextView txtNum) {
            this.txtNum = txtNum;
        }
    }

    /**
     * Implemented by the screen that uses this adapter. The int it receives is the clicked row's
     * position, not an id taken from the data.
     */
    public interface CallBackInterface{
        void callBackFunction(int id);
    }
}
