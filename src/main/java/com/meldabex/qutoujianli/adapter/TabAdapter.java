/*
 * Supplies item_title rows for a list of TabMode entries, each row showing one title. getView
 * writes the title, then sets its size and colour from the entry. It uses the select values for
 * the position last passed to setSelectItem and the normal values for every other row. Rows are
 * reused through an ItemHolder kept in each view's tag.
 */
package com.meldabex.qutoujianli.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.mode.TabMode;
import com.meldabex.qutoujianli.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends BaseAdapter {

	private final String TAG = "TabAdapter";
	/**
	 * Starts at -1, which matches no position, so no row gets the selected style until
	 * setSelectItem is called.
	 */
	private int m_nSelectItem = -1;
	/**
	 * Held by reference, as passed in. A null list means zero rows.
	 */
	private List<TabMode> mList = null;
	private LayoutInflater m_layInflater = null;
	private Activity mActivity;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;
	private Resources resources=null;
	private TabMode tabMode;
	private CallBackInterface mCallBackInterface = null;
	public TabAdapter(Activity context,List<TabMode> list) {
		try {
			this.mActivity = context;
			this.mList = list;
			m_layInflater = LayoutInflater.from(context);
		} catch (Exception e) { }
	}

	public void setmCallBackInterface(CallBackInterface mCallBackInterface) {
		this.mCallBackInterface = mCallBackInterface;
	}

	/**
	 * Only records the position. The caller must call notifyDataSetChanged for the rows to be
	 * restyled.
	 */
	public void setSelectItem(final int nPosition)
	{
		m_nSelectItem = nPosition;
	}
	/**
	 * Only swaps the reference. A notifyDataSetChanged call is needed for the list to redraw.
	 */
	public void setList(ArrayList<TabMode> list) {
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
			// An out-of-range position is caught and yields null, like a null list.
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
				convertView = m_layInflater.inflate(R.layout.item_title, null);
				holder = new ItemHolder();
				holder.setTxt_title((TextView) convertView.findViewById(R.id.textView));
				holder.setLineAll((LinearLayout) convertView.findViewById(R.id.lineAll));
				convertView.setTag(holder);
			}

			tabMode = mList.get(position);
			// An empty title is written explicitly so a recycled row loses the previous tab's
			// text.
			if(CommonUtil.strNotEmpty(tabMode.getTitle())){
				holder.getTxt_title().setText(tabMode.getTitle());
			}else{
				holder.getTxt_title().setText("");
			}

			// In TabMode, -1 means "not set". For m_nSelectItem's position, the select size and
			// select colour are tried first, falling back to the normal ones. For any other
			// position, only the normal size and colour are used. When nothing is set, a recycled
			// view keeps its previous style.
			if(m_nSelectItem == position){
				// Example: with m_nSelectItem 2 and position 2, a selectSize of -1 and a size of
				// 16 give text size 16. If selectColor and normalColor are both -1, the colour is
				// left as it was.
				if(tabMode.getSelectSize()!=-1){
					holder.getTxt_title().setTextSize(tabMode.getSelectSize());
				}else if(tabMode.getSize()!=-1){
					holder.getTxt_title().setTextSize(tabMode.getSize());
				}
				if(tabMode.getSelectColor()!=-1){
					holder.getTxt_title().setTextColor(tabMode.getSelectColor());
				}else if(tabMode.getNormalColor()!=-1){
					holder.getTxt_title().setTextColor(tabMode.getNormalColor());
				}
			}else{
				// Rows other than the selected one never read the select values, even when those
				// are set.
				if(tabMode.getSize()!=-1){
					holder.getTxt_title().setTextSize(tabMode.getSize());
				}
				if(tabMode.getNormalColor()!=-1){
					holder.getTxt_title().setTextColor(tabMode.getNormalColor());
				}
			}

		} catch (Exception e) {
			// Exceptions while binding are printed, and the view is still returned.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches the title and container views so they are looked up once for each inflated row.
	 */
	private class ItemHolder {


		private TextView txt_title;

		private LinearLayout lineAll;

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

	}

	public interface CallBackInterface{
		void callBackFunction(int id);
	}
}
