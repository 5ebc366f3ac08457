/*
 * Feeds a grid of photo cells from a list of PhotoModel entries. getView reuses cells through an
 * ItemHolder kept in each view's tag, sizes the image square so three fit across the screen, greys
 * out and marks checked photos, and starts loading the file at the model's original path. A loaded
 * bitmap is stored back on its model, so later binds show it at once. When a load fails, the
 * position goes to the callback set by setCallBackListen.
 */
package com.meldabex.qutoujianli.view.imgView.photoselector.ui.newAdapt;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.AppApplication;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.view.imgView.photoselector.model.PhotoModel;

import java.util.List;

/**
 * 选择图片自定义adapter
 * 
 * 
 */
public class PhotoSelectorNewAdapter extends BaseAdapter {
	private final String TAG = "PhotoSelectorNewAdapter";
	private List<PhotoModel> mList;
	private int m_nSelectItem = -1;
	private int maxItem = -1;
	private LayoutInflater m_layInflater;
	private PhotoModel photoModel;
	private Activity mActivity;
	/**
	 * Optional; while it is null, a failed load only shows the placeholder image.
	 */
	private CallBackInterface mCallBackInterface;

	public interface CallBackInterface {
		void callBackFunction(int position);
	}
	/**
	 * The list is kept by reference, so later changes the caller makes to it appear in the grid.
	 */
	public PhotoSelectorNewAdapter(Activity context, List<PhotoModel> list) {
		m_layInflater = null;
		mCallBackInterface = null;
		try {
			mActivity = context;
			mList = list;
			m_layInflater = LayoutInflater.from(context);
		} catch (Exception ex) {

		}
	}

	public void setCallBackListen(CallBackInterface mCallBackInterface) {
		this.mCallBackInterface = mCallBackInterface;
	}

	public void setSelectItem(int id) {
		m_nSelectItem = id;
	}

	/**
	 * Replaces only the reference; the grid redraws once notifyDataSetChanged is called.
	 */
	public void setList(List<PhotoModel> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells.
		try {
			if (mList != null) {
				return mList.size();
			} else {
				return 0;
			}
		} catch (Exception ex) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		try {
			if (mList != null) {
				return mList.get(position);
			} else {
				return null;
			}

		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		try {
			// A recycled cell already carries its ItemHolder in its tag, so the child lookups run
			// once per inflated cell.
			if (convertView != null) {
				itemHolder = (ItemHolder) convertView.getTag();
			} else {
				convertView = m_layInflater.inflate(
						R.layout.item_new_select_photo, null);
				itemHolder = new ItemHolder();
				itemHolder
						.setImageView((ImageView) convertView
								.findViewById(R.id.iv_photo_lpsi));
				itemHolder
						.setM_layItem((RelativeLayout) convertView
								.findViewById(R.id.reyAll));
				itemHolder.setCbPhoto((TextView) convertView
						.findViewById(R.id.cb_photo_lpsi));
				convertView.setTag(itemHolder);
			}
			// 设置图片的LayoutParams
			setLayoutParamForImage(itemHolder.getImageView(), mActivity);
			photoModel = mList.get(position);
				// Both branches set state on every bind because a recycled cell keeps the filter
				// and selected flag of the photo it showed before; MULTIPLY with grey darkens the
				// thumbnail of a checked photo.
				if (photoModel.isChecked()) {
					itemHolder.getCbPhoto().setSelected(true);
					itemHolder.getImageView().setDrawingCacheEnabled(true);
					itemHolder.getImageView().buildDrawingCache();
					itemHolder.getImageView().setColorFilter(Color.GRAY,
							PorterDuff.Mode.MULTIPLY);
				} else {
					itemHolder.getCbPhoto().setSelected(false);
					itemHolder.getImageView().clearColorFilter();
				}
			// 加载图片
			if (CommonUtil.strNotEmpty(photoModel.getOriginalPath())) {
				loadImg(itemHolder.getImageView(), photoModel,position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 设置图像的paramsForImage高度跟宽度
	 */
	private int mWidth = -1, mHeight = -1, mSetHeight = -1, nM1 = -1;
	private RelativeLayout.LayoutParams paramsForImage = null;
	private Resources res = null;
	private WindowManager wm = null;

	// 每行三张图片，边长为 (屏幕宽度 - 4 * 间距) / 3
	@SuppressWarnings("deprecation")
	private void setLayoutParamForImage(ImageView imageView, Activity activity) {
		try {

			if (mSetHeight != -1) {
				if (paramsForImage == null) {
					paramsForImage = new RelativeLayout.LayoutParams(
							mSetHeight, mSetHeight);
					imageView.setLayoutParams(paramsForImage);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}

			} else {
				// The window manager, resources, gap and screen width are looked up on the first
				// call and then reused from the fields.
				if (wm == null) {
					wm = activity.getWindowManager();
				}
				if (res == null) {
					res = activity.getResources();
				}
				if (nM1 == -1) {
					nM1 = (int) res.getDimension(R.dimen.main_1h);
				}
				if (mWidth == -1) {
					mWidth = wm.getDefaultDisplay().getWidth();
				}
				if (mHeight == -1) {
					mHeight = wm.getDefaultDisplay().getHeight();
				}
				// With a 1080-pixel screen and a 12-pixel main_1h gap, this gives (1080 - 48) / 3
				// = 344, so each image is 344 by 344.
				int mSetHeight = (int) ((mWidth - (nM1 * 4)) / 3f);
				LogUtils.LOGE("高度", "高度mSetHeight:"
						+ String.valueOf(mSetHeight) + "'\n'");
				paramsForImage = new RelativeLayout.LayoutParams(
						mSetHeight, mSetHeight);
				imageView.setLayoutParams(paramsForImage);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载图片，已加载过的直接使用缓存的Bitmap
	 */
	private void loadImg(final ImageView imageView, final PhotoModel photoModel, final int position) {
		imageView.setTag(photoModel);//一个复用的格子只显示它最后要的图片
		if(photoModel.getBitmap()!=null){//已经加载过直接获取
			imageView.setImageBitmap(photoModel.getBitmap());
		}else{//加载图片
			try {
				// The image loader takes a URI, so the plain file path gets the file scheme in
				// front.
				String strPath =  "file://" + photoModel.getOriginalPath();
				AppApplication.getImageLoader().loadImage(
						strPath,
						AppApplication.getOptions(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								imageView
										.setImageDrawable(AppApplication
												.getAppResources()
												.getDrawable(R.drawable.ic_picture_loadfailed));
							}

							@Override
							public void onLoadingStarted(String imageUri, View view) {
								if(position==0){
									
								}
								// Shows the failure drawable as a placeholder while loading, so a
								// reused cell does not keep showing its previous photo until the
								// new one arrives.
								imageView
										.setImageDrawable(AppApplication
												.getAppResources()
												.getDrawable(R.drawable.ic_picture_loadfailed));
							}

							@Override
							public void onLoadingComplete(String imgUrl,
									View view, Bitmap bmp) {
								// Compares by reference against the tag set above: if the cell has
								// since been rebound to another photo, the bitmap is only cached,
								// not shown, so a late load cannot paint the wrong cell.
								if (imageView.getTag() == photoModel) {
									imageView.setImageBitmap(bmp);
									imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//居中并充满
								}
								photoModel.setBitmap(bmp);//保存图片
								mList.set(position, photoModel);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								imageView
										.setImageDrawable(AppApplication
												.getAppResources()
												.getDrawable(R.drawable.ic_picture_loadfailed));
								// 加载失败时回调
								if (mCallBackInterface != null) {
									// Passes the position that was bound when the load began.
									mCallBackInterface
											.callBackFunction(position);
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds the child views of one inflated cell, so getView can reach them again through the view
	 * tag instead of searching.
	 */
	private class ItemHolder {
		private ImageView imageView = null;
		private TextView cbPhoto = null;
		private RelativeLayout m_layItem = null;

		public TextView getCbPhoto() {
			return cbPhoto;
		}

		public void setCbPhoto(TextView cbSelectPhotoPhoto) {
			this.cbPhoto = cbSelectPhotoPhoto;
		}

		public ImageView getImageView() {
			return imageView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		public RelativeLayout getM_layItem() {
			return m_layItem;
		}

		public void setM_layItem(RelativeLayout layItem) {
			this.m_layItem = layItem;
		}
	}
}
