/*
 * Binds a list of TitleContentMode rows to the item_title_content layout for a ListView-style
 * widget, filling a title, a content text, an optional divider, an optional right-hand view and a
 * row background. The caller passes the row list in the constructor or swaps it later with
 * setList, and the widget then asks getCount, getItem and getView for each visible position.
 * getView reuses rows through an ItemHolder kept in the view tag, so every row field is written on
 * every bind to clear values left over from the row's last use.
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
import com.meldabex.qutoujianli.mode.TitleContentMode;
import com.meldabex.qutoujianli.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class TitleContentAdapter extends BaseAdapter {

	private final String TAG = TitleContentAdapter.class.getSimpleName();
	private Activity mActivity;
	private int m_nSelectItem = -1;
	/**
	 * Holds the caller's list reference as given, so changes the caller makes to that list show up
	 * on the next getCount or getView call.
	 */
	private List<TitleContentMode> mList = null;
	/**
	 * Scratch field for the row currently being bound; each getView call overwrites it, so it only
	 * holds meaning during that call.
	 */
	private TitleContentMode titleContentMode;
	private LayoutInflater m_layInflater = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;
	private Resources resources = null;

	/**
	 * Keeps the Activity because getView reads a color resource from it for rows without a
	 * background color.
	 */
	public TitleContentAdapter(Activity context, List<TitleContentMode> list) {
		try {
			this.mActivity = context;
			mList = list;
			m_layInflater = LayoutInflater.from(context);
		} catch (Exception e) {
		}
	}

	public void setSelectItem(int n) {
		m_nSelectItem = n;
	}

	/**
	 * Only replaces the list reference and does not call notifyDataSetChanged, so the widget
	 * redraws only after a refresh is triggered.
	 */
	public void setList(ArrayList<TitleContentMode> listData) {
		this.mList = listData;
	}

	@Override
	public int getCount() {
		// A null list counts as empty and returns 0, so the widget builds no rows before any list
		// is set.
		try {
			if (null != mList)
				return mList.size();
		} catch (Exception e) {

		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for a null list, and also for a bad index, because the index exception is
		// caught.
		try {
			if (null != mList)
				return mList.get(arg0);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position is the id, so ids are not stable when the list is reordered.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			final ItemHolder itemHolder;
			// A recycled row already carries its ItemHolder in its tag, which skips the
			// findViewById lookups; only newly inflated rows build and attach a holder.
			if (convertView != null) {
				itemHolder = (ItemHolder) convertView.getTag();
			} else {
				// Inflating with a null parent means the item root's layout params are not
				// resolved against the list.
				convertView = m_layInflater.inflate(R.layout.item_title_content,
						null);
				itemHolder = new ItemHolder();
				itemHolder.setTxtTitle((TextView)convertView.findViewById(R.id.txt_title));
				itemHolder.setTxtContent((TextView)convertView.findViewById(R.id.txt_content));
				itemHolder.setTxt_line((TextView)convertView.findViewById(R.id.txt_line));
				
				itemHolder.setTxt_right((TextView)convertView.findViewById(R.id.txt_right));
				itemHolder.setLineAll((LinearLayout)convertView.findViewById(R.id.lineAll));
				
				convertView.setTag(itemHolder);
			}
			titleContentMode = mList.get(position);
			
			// Empty content writes "" rather than skipping the call, because a recycled row would
			// otherwise keep the previous item's text.
			if(CommonUtil.strNotEmpty(titleContentMode.getContent())){
				itemHolder.getTxtContent().setText(titleContentMode.getContent());
			}else{
				itemHolder.getTxtContent().setText("");
			}
			
			if(CommonUtil.strNotEmpty(titleContentMode.getTitle())){
				itemHolder.getTxtTitle().setText(titleContentMode.getTitle());
			}else{
				itemHolder.getTxtTitle().setText("");
			}
			
			// GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
			if(titleContentMode.isShowLine()){
				itemHolder.getTxt_line().setVisibility(View.VISIBLE);
			}else{
				itemHolder.getTxt_line().setVisibility(View.GONE);
			}
			
			if(titleContentMode.isShowRight()){
				itemHolder.getTxt_right().setVisibility(View.VISIBLE);
			}else{
				itemHolder.getTxt_right().setVisibility(View.GONE);
			}
			
			// A color value of 0 counts as "no color set": for example bgColor 0 takes the else
			// branch and paints the transparent resource color, while any nonzero ARGB value is
			// applied as is.
			if(titleContentMode.getBgColor()!=0){
				itemHolder.getLineAll().setBackgroundColor(titleContentMode.getBgColor());
			}else{
				itemHolder.getLineAll().setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
			}
			
		} catch (Exception e) {
			// On an exception the row may be only partly filled, but the view is still returned
			// below so the widget always gets a view.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the five child views of one row so rebinding a recycled row needs no lookups.
	 */
	private class ItemHolder {
		private TextView txtTitle = null;
		private TextView txtContent = null;
		private TextView txt_line = null;
		private TextView txt_right = null;
		private LinearLayout lineAll=null;
		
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

		public TextView getTxtContent() {
			return txtContent;
		}

		public void setTxtContent(TextView txtContent) {
			this.txtContent = txtContent;
		}

		public TextView getTxt_line() {
			return txt_line;
		}

		public void setTxt_line(TextView txt_line) {
			this.txt_line = txt_line;
		}
	}
}
