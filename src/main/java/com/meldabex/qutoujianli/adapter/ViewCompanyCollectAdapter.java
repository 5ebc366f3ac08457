/*
 * Shows a list of ResSelfJobMode personal profile entries in the view_company_collect row layout
 * and reports row taps to the caller. The list arrives through the constructor or setList, and the
 * widget asks getCount, getItem and getView for rows. getView fills name, school, pay, job sought,
 * self description, address and education, showing or hiding each optional row or icon with its
 * text. The isCollect flag, set through setIsCollect, decides whether a saved label may appear,
 * and then each item's status decides whether it does. A tap on a row calls the CallBackInterface
 * with the position and the fixed string "0".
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
import com.meldabex.qutoujianli.mode.result.ResSelfJobMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 收藏的个人信息
 *
 */
public class ViewCompanyCollectAdapter extends BaseAdapter {

	private final String TAG = ViewCompanyCollectAdapter.class.getSimpleName();
	private Activity mActivity;
	private int m_nSelectItem = -1;
	/**
	 * The caller's list is held by reference, so later changes to it appear on the next bind.
	 */
	private List<ResSelfJobMode> mList = null;
	/**
	 * Holds the item being bound and is replaced by each getView call.
	 */
	private ResSelfJobMode resSelfJobMode;
	private LayoutInflater m_layInflater = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;
	private Resources resources = null;
	/**
	 * Off by default, which keeps the saved label hidden on every row until setIsCollect(true) is
	 * called.
	 */
	private boolean isCollect=false;

	public boolean isCollect() {
		return isCollect;
	}

	/**
	 * Changes only the flag; rows already on screen show the new state after the widget rebinds
	 * them.
	 */
	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	/**
	 * The Activity is kept for the wage lookup in getView.
	 */
	public ViewCompanyCollectAdapter(Activity context, List<ResSelfJobMode> list) {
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
	 * Replaces the list reference without notifying the widget.
	 */
	public void setList(ArrayList<ResSelfJobMode> listData) {
		this.mList = listData;
	}

	@Override
	public int getCount() {
		// Reports 0 rows while no list is set.
		try {
			if (null != mList)
				return mList.size();
		} catch (Exception e) {

		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for a null list or for an index the list rejects.
		try {
			if (null != mList)
				return mList.get(arg0);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids shift when the list changes order.
		return arg0;
	}

	/**
	 * Null until set; tap handling skips the call while it is null.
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
				// Inflated with a null parent, so the root view's layout params are not taken from
				// the list.
				convertView = m_layInflater.inflate(R.layout.view_company_collect, null);
				itemHolder = new ItemHolder();

				itemHolder.setTxt_name((TextView)convertView.findViewById(R.id.txt_name));
				itemHolder.setTxt_job((TextView)convertView.findViewById(R.id.txt_job));
				itemHolder.setTxt_area((TextView)convertView.findViewById(R.id.txt_area));
				itemHolder.setTxt_education((TextView)convertView.findViewById(R.id.txt_education));
				itemHolder.setTxt_name((TextView)convertView.findViewById(R.id.txt_name));
				itemHolder.setImg_area((TextView)convertView.findViewById(R.id.img_area));
				itemHolder.setImg_education((TextView)convertView.findViewById(R.id.img_education));
				itemHolder.setTxt_pay((TextView)convertView.findViewById(R.id.txt_pay));
				itemHolder.setTxt_school((TextView)convertView.findViewById(R.id.txt_school));
				itemHolder.setTxt_collect((TextView)convertView.findViewById(R.id.txt_collect));
				itemHolder.setTxt_msg((TextView)convertView.findViewById(R.id.txt_msg));
				itemHolder.setImg_msg((TextView)convertView.findViewById(R.id.img_msg));
				itemHolder.setLine_job((LinearLayout)convertView.findViewById(R.id.line_job));
				itemHolder.setLine_school((LinearLayout)convertView.findViewById(R.id.line_school));
				itemHolder.setLineAll((LinearLayout)convertView.findViewById(R.id.lineAll));
				
				convertView.setTag(itemHolder);
			}
			resSelfJobMode = mList.get(position);
			
			if(CommonUtil.strNotEmpty(resSelfJobMode.getName())){
				itemHolder.getTxt_name().setText(resSelfJobMode.getName());
			}else{
				itemHolder.getTxt_name().setText("");
			}
			
			// School text and its containing row switch together; with no school the whole school
			// row is GONE instead of showing an empty field.
			if(CommonUtil.strNotEmpty(resSelfJobMode.getSchool())){
				itemHolder.getTxt_school().setText(resSelfJobMode.getSchool());
				itemHolder.getLine_school().setVisibility(View.VISIBLE);
			}else{
				itemHolder.getTxt_school().setText("");
				itemHolder.getLine_school().setVisibility(View.GONE);
			}
			
			// Salary goes to SelectDialogUtils.getWages with no empty check here, so the row shows
			// whatever that method returns for the value.
			itemHolder.getTxt_pay().setText(SelectDialogUtils.getWages(mActivity, resSelfJobMode.getSalary()));
			
			//求职岗位
			if(CommonUtil.strNotEmpty(resSelfJobMode.getPosition())){
				// With a position set, the job row is shown; an empty position clears the text and
				// hides the whole row.
				itemHolder.getTxt_job().setText(resSelfJobMode.getPosition());
				itemHolder.getLine_job().setVisibility(View.VISIBLE);
			}else{
				itemHolder.getTxt_job().setText("");
				itemHolder.getLine_job().setVisibility(View.GONE);
			}
			//自我描述
			if(CommonUtil.strNotEmpty(resSelfJobMode.getSelfContext())){
				// The description is always cleared when empty, since a recycled row would
				// otherwise keep the previous item's text.
				itemHolder.getTxt_msg().setText(resSelfJobMode.getSelfContext());
			}else{
				itemHolder.getTxt_msg().setText("");
			}

			// The area icon is shown only together with a non-empty address.
			if(CommonUtil.strNotEmpty(resSelfJobMode.getAddress())){
				itemHolder.getTxt_area().setText(resSelfJobMode.getAddress());
				itemHolder.getImg_area().setVisibility(View.VISIBLE);
			}else{
				itemHolder.getTxt_area().setText("");
				itemHolder.getImg_area().setVisibility(View.GONE);
			}
			
			// Education is shown as the stored text here, and its icon is hidden when the text is
			// empty.
			if(CommonUtil.strNotEmpty(resSelfJobMode.getEducation())){
				itemHolder.getTxt_education().setText(resSelfJobMode.getEducation());
				itemHolder.getImg_education().setVisibility(View.VISIBLE);
			}else{
				itemHolder.getTxt_education().setText("");
				itemHolder.getImg_education().setVisibility(View.GONE);
			}
			
			
			// The label shows only when the flag is on and the status is 1 or 2: for example
			// status 2 shows the fixed label text, status 0 clears and hides it, and with the flag
			// off every row hides it whatever the status.
			if(isCollect){
				if(resSelfJobMode.getStatus() == 1 || resSelfJobMode.getStatus() == 2){
					itemHolder.getTxt_collect().setText("已收藏");
					itemHolder.getTxt_collect().setVisibility(View.VISIBLE);
				}else{
					itemHolder.getTxt_collect().setText("");
					itemHolder.getTxt_collect().setVisibility(View.GONE);
				}
			}else{
				itemHolder.getTxt_collect().setVisibility(View.GONE);
			}
			

			// Rebinding attaches a new listener so the captured position always matches the item
			// now shown in the row.
			itemHolder.getLineAll().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallBackInterface != null) {
						// This adapter always passes "0" as the second argument, so receivers can
						// rely only on the position to tell rows apart.
						mCallBackInterface.callBackFunction(position,"0");
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * The screen implements this to handle a tapped row; the string argument comes from the
	 * adapter and is always "0" in this class.
	 */
	public interface CallBackInterface {
		void callBackFunction(int position,String selectIndex);
	}

	/**
	 * Caches the child views of one view_company_collect row; the img_ fields are TextViews whose
	 * visibility tracks their matching text.
	 */
	private class ItemHolder {
		private TextView txt_collect = null;
		private TextView txt_job=null;
		private TextView txt_school=null;
		private TextView txt_name=null;
		private TextView txt_area=null;
		private TextView txt_msg=null;
		private TextView img_msg=null;
		private TextView txt_pay=null;
		private TextView img_area=null;
		private TextView txt_education=null;
		private TextView img_education=null;
		/**
		 * Only line_job has an explicit initializer, but lineAll and line_school also start as
		 * null as Java object fields.
		 */
		private LinearLayout lineAll,line_school,line_job=null;
		
		

		public TextView getImg_msg() {
			return img_msg;
		}

		public void setImg_msg(TextView img_msg) {
			this.img_msg = img_msg;
		}

		public TextView getTxt_msg() {
			return txt_msg;
		}

		public void setTxt_msg(TextView txt_msg) {
			this.txt_msg = txt_msg;
		}

		public TextView getTxt_name() {
			return txt_name;
		}

		public void setTxt_name(TextView txt_name) {
			this.txt_name = txt_name;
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

		public TextView getTxt_school() {
			return txt_school;
		}

		public void setTxt_school(TextView txt_school) {
			this.txt_school = txt_school;
		}

		public TextView getTxt_job() {
			return txt_job;
		}

		public void setTxt_job(TextView txt_job) {
			this.txt_job = txt_job;
		}

		public TextView getTxt_collect() {
			return txt_collect;
		}

		public void setTxt_collect(TextView txt_collect) {
			this.txt_collect = txt_collect;
		}

		public LinearLayout getLineAll() {
			return lineAll;
		}

		public void setLineAll(LinearLayout lineAll) {
			this.lineAll = lineAll;
		}

		public LinearLayout getLine_job() {
			return line_job;
		}

		public void setLine_job(LinearLayout line_job) {
			this.line_job = line_job;
		}

		public LinearLayout getLine_school() {
			return line_school;
		}

		public void setLine_school(LinearLayout line_school) {
			this.line_school = line_school;
		}
		
		
	}
}
