/*
 * Shows a list of ResCollectMode job entries in the view_collect row layout and reports row taps
 * back to the caller. The list comes from the constructor or setList, and the widget pulls rows
 * through getCount, getItem and getView. getView fills job name, time, address, pay, education,
 * company name, content and a ratio field, showing or hiding each field's companion view with its
 * text. Salary and education codes are turned into display text by SelectDialogUtils, using the
 * stored Activity. A CallBackInterface set with setmCallBackInterface receives the position of a
 * tapped row, and a tap does nothing while no callback is set.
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
import com.meldabex.qutoujianli.mode.result.ResCollectMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewCollectAdapter extends BaseAdapter {

	private final String TAG = ViewCollectAdapter.class.getSimpleName();
	private Activity mActivity;
	private int m_nSelectItem = -1;
	/**
	 * Stores the caller's list reference without copying, so edits to that list are seen on the
	 * next bind.
	 */
	private List<ResCollectMode> mList = null;
	/**
	 * Overwritten by every getView call with the item being bound, and only meaningful inside that
	 * call.
	 */
	private ResCollectMode collectMode;
	private LayoutInflater m_layInflater = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;
	private Resources resources = null;

	/**
	 * The Activity is kept for the SelectDialogUtils lookups in getView.
	 */
	public ViewCollectAdapter(Activity context, List<ResCollectMode> list) {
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
	 * Swaps the list reference only; nothing here tells the widget to redraw.
	 */
	public void setList(ArrayList<ResCollectMode> listData) {
		this.mList = listData;
	}

	@Override
	public int getCount() {
		// A null list reports 0 rows.
		try {
			if (null != mList)
				return mList.size();
		} catch (Exception e) {

		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		// A null list, or an index the list rejects, yields null instead of an exception.
		try {
			if (null != mList)
				return mList.get(arg0);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// Uses the position as the id, so the id of an item changes when items move.
		return arg0;
	}

	/**
	 * Stays null until setmCallBackInterface is called; the click handler checks for null before
	 * each call.
	 */
	private CallBackInterface mCallBackInterface = null;

	public void setmCallBackInterface(CallBackInterface mCallBackInterface) {
		this.mCallBackInterface = mCallBackInterface;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			ItemHolder itemHolder;
			if (convertView != null) {
				itemHolder = (ItemHolder) convertView.getTag();
			} else {
				// A null parent is passed, so the inflated root gets no layout params from the
				// list.
				convertView = m_layInflater.inflate(R.layout.view_collect, null);
				itemHolder = new ItemHolder();
				itemHolder.setTxt_title((TextView)convertView.findViewById(R.id.txt_title));
				itemHolder.setTxt_content((TextView)convertView.findViewById(R.id.txt_content));
				itemHolder.setTxt_area((TextView)convertView.findViewById(R.id.txt_area));
				itemHolder.setTxt_education((TextView)convertView.findViewById(R.id.txt_education));
				itemHolder.setTxt_name((TextView)convertView.findViewById(R.id.txt_name));
				itemHolder.setImg_area((TextView)convertView.findViewById(R.id.img_area));
				itemHolder.setImg_education((TextView)convertView.findViewById(R.id.img_area));
				itemHolder.setTxt_pay((TextView)convertView.findViewById(R.id.txt_pay));
				itemHolder.setTxt_time((TextView)convertView.findViewById(R.id.txt_time));
				itemHolder.setTxt_percent((TextView)convertView.findViewById(R.id.txt_percent));
				itemHolder.setTxt_percent_content((TextView)convertView.findViewById(R.id.txt_percent_content));
				itemHolder.setImg_time((TextView)convertView.findViewById(R.id.img_time));
				itemHolder.setLine_top_right((LinearLayout)convertView.findViewById(R.id.line_top_right));
				itemHolder.setLineAll((LinearLayout)convertView.findViewById(R.id.lineAll));
				
				convertView.setTag(itemHolder);
			}
			collectMode = mList.get(position);
			
			if(CommonUtil.strNotEmpty(collectMode.getJobName())){
				itemHolder.getTxt_title().setText(collectMode.getJobName());
			}else{
				itemHolder.getTxt_title().setText("");
			}
			
			// The time icon is shown only when there is a time to show, and both text and
			// visibility are set in each branch because rows are recycled.
			if(CommonUtil.strNotEmpty(collectMode.getJobTime())){
				itemHolder.getTxt_time().setText(collectMode.getJobTime());
				itemHolder.getImg_time().setVisibility(View.VISIBLE);
			}else{
				itemHolder.getTxt_time().setText("");
				itemHolder.getImg_time().setVisibility(View.GONE);
			}

			// The area icon follows the address the same way: an empty or missing address clears
			// the text and hides the icon.
			if(CommonUtil.strNotEmpty(collectMode.getAddress())){
				itemHolder.getTxt_area().setText(collectMode.getAddress());
				itemHolder.getImg_area().setVisibility(View.VISIBLE);
			}else{
				itemHolder.getTxt_area().setText("");
				itemHolder.getImg_area().setVisibility(View.GONE);
			}
			
			// Salary is passed to SelectDialogUtils.getWages with no empty check here, so whatever
			// that method returns for a missing salary is what the row shows.
			itemHolder.getTxt_pay().setText(SelectDialogUtils.getWages(mActivity, collectMode.getSalary()));
			
			itemHolder.getTxt_education().setText(SelectDialogUtils.getEducation(mActivity, collectMode.getEducation()));
			
			if(CommonUtil.strNotEmpty(collectMode.getCompanyName())){
				itemHolder.getTxt_name().setText(collectMode.getCompanyName());
			}else{
				itemHolder.getTxt_name().setText("");
			}
			
			if(CommonUtil.strNotEmpty(collectMode.getContent())){
				itemHolder.getTxt_content().setText(collectMode.getContent());
			}else{
				itemHolder.getTxt_content().setText("");
			}

			// The ratio value and its companion label switch together: a non-empty ratio shows
			// both, and an empty one clears the value and hides the label.
			if(CommonUtil.strNotEmpty(collectMode.getHandlRato())){
				itemHolder.getTxt_percent().setText(collectMode.getHandlRato());
				itemHolder.getTxt_percent_content().setVisibility(View.VISIBLE);
			}else{
				itemHolder.getTxt_percent().setText("");
				itemHolder.getTxt_percent_content().setVisibility(View.GONE);
			}
			

			// A new listener is attached on every bind so the captured final position matches the
			// item now shown; a recycled row keeps no listener for its old position.
			itemHolder.getLineAll().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallBackInterface != null) {
						// The callback gets the adapter position, which the caller can pass to
						// getItem to reach the tapped entry.
						mCallBackInterface.callBackFunction(position);
					}
				}
			});

		} catch (Exception e) {
			// On an exception the row is returned as far as it was filled, so the widget still
			// receives a view.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Implemented by the screen using this adapter to react to a tapped row by its position.
	 */
	public interface CallBackInterface {
		void callBackFunction(int position);
	}

	/**
	 * Caches the child views of one view_collect row; the img_ fields are typed as TextView and
	 * only their visibility is changed.
	 */
	private class ItemHolder {
		private TextView txt_title=null;
		private TextView txt_time=null;
		private TextView txt_pay=null;
		private TextView img_time=null;
		
		private TextView img_area=null;
		private TextView txt_area=null;
		private TextView img_education=null;
		private TextView txt_education=null;
		private TextView txt_name=null;
		private TextView txt_content=null;
		private TextView txt_percent=null;
		private TextView txt_percent_content=null;
		/**
		 * Only line_top_right has an explicit initializer, but both fields start as null as Java
		 * object fields.
		 */
		private LinearLayout lineAll,line_top_right=null;
		
		
		public TextView getImg_time() {
			return img_time;
		}

		public void setImg_time(TextView img_time) {
			this.img_time = img_time;
		}

		public TextView getTxt_title() {
			return txt_title;
		}

		public void setTxt_title(TextView txt_title) {
			this.txt_title = txt_title;
		}

		public TextView getTxt_time() {
			return txt_time;
		}

		public void setTxt_time(TextView txt_time) {
			this.txt_time = txt_time;
		}

		public TextView getTxt_pay() {
			return txt_pay;
		}

		public void setTxt_pay(TextView txt_pay) {
			this.txt_pay = txt_pay;
		}

		public TextView getImg_area() {
			return img_area;
		}

		public void setImg_area(TextView img_area) {
			this.img_area = img_area;
		}

		public TextView getTxt_area() {
			return txt_area;
		}

		public void setTxt_area(TextView txt_area) {
			this.txt_area = txt_area;
		}

		public TextView getImg_education() {
			return img_education;
		}

		public void setImg_education(TextView img_education) {
			this.img_education = img_education;
		}

		public TextView getTxt_education() {
			return txt_education;
		}

		public void setTxt_education(TextView txt_education) {
			this.txt_education = txt_education;
		}

		public TextView getTxt_name() {
			return txt_name;
		}

		public void setTxt_name(TextView txt_name) {
			this.txt_name = txt_name;
		}

		public TextView getTxt_content() {
			return txt_content;
		}

		public void setTxt_content(TextView txt_content) {
			this.txt_content = txt_content;
		}

		public TextView getTxt_percent() {
			return txt_percent;
		}

		public void setTxt_percent(TextView txt_percent) {
			this.txt_percent = txt_percent;
		}

		public TextView getTxt_percent_content() {
			return txt_percent_content;
		}

		public void setTxt_percent_content(TextView txt_percent_content) {
			this.txt_percent_content = txt_percent_content;
		}

		public LinearLayout getLineAll() {
			return lineAll;
		}

		public void setLineAll(LinearLayout lineAll) {
			this.lineAll = lineAll;
		}

		public LinearLayout getLine_top_right() {
			return line_top_right;
		}

		public void setLine_top_right(LinearLayout line_top_right) {
			this.line_top_right = line_top_right;
		}
		
	}
}
