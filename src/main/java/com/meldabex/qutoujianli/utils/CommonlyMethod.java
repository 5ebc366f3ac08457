/*
 * Starts image viewing and image picking flows for one Activity: a preview screen for a list of
 * URLs, a choice dialog that routes to crop screens, or direct system gallery and camera intents.
 * Every picker ends in startActivityForResult on that Activity, so results arrive in its
 * onActivityResult, tagged TAG_SELECT_IMG for crop screens and FLAG_GET_PHOTO or FLAG_TALK_PHOTO
 * for the system intents. Each method builds a fresh Intent into the shared intent field.
 */
package com.meldabex.qutoujianli.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.meldabex.qutoujianli.dialog.DialogChoice;
import com.meldabex.qutoujianli.file.MyPath;
import com.meldabex.qutoujianli.utils.pic.CropImage;
import com.meldabex.qutoujianli.utils.pic.CropSelectImage;
import com.meldabex.qutoujianli.utils.pic.CropSetWHImage;
import com.meldabex.qutoujianli.view.imgView.photoselector.model.PhotoModel;
import com.meldabex.qutoujianli.view.imgView.photoselector.ui.singlePhoto.SinglePhotoPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 关于图片的方法
 */
public class CommonlyMethod {
	/**
	 * Request code for every flow that goes through CropImage, CropSetWHImage or CropSelectImage.
	 */
	public static final int TAG_SELECT_IMG = 1111;

	/**
	 * Request codes for the system gallery and camera; the caller must compare against these in
	 * onActivityResult.
	 */
	public static final int FLAG_GET_PHOTO = 8497;
	public static final int FLAG_TALK_PHOTO = 8481;
	/**
	 * Camera output file name, appended to MyPath.getSdPathImg(); being a mutable static, changing
	 * it redirects every later takephoto call.
	 */
	public static String saveUrlAll = "getImg.png";

	private Intent intent;
	private Activity mActivity = null;

	public CommonlyMethod(Context context) {
		// The cast throws ClassCastException if context is not an Activity; a null context leaves
		// mActivity null.
		mActivity = (Activity) context;
	}

	/**
	 * 查看图片
	 */
	public void openpic(List<String> urls, int position) {
		// Skips everything when the constructor received a null context.
		if (mActivity != null) {
			LogUtils.LOGE("打开图片浏览");
			// A null or empty list opens nothing.
			if (CommonUtil.listNotEmpty(urls)) {
				// Wraps each URL in order, so position indexes the same item it indexed in urls;
				// position itself is not range-checked here.
				ArrayList<PhotoModel> photos = new ArrayList<>();
				for (int i = 0; i < urls.size(); i++) {
					PhotoModel photoModel = new PhotoModel();
					photoModel.setOriginalPath(urls.get(i));
					photos.add(photoModel);
				}
				intent = new Intent(mActivity, SinglePhotoPreviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("photos", photos);
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		}
	}


	/**
	 * 选择图片
	 */
	public void choosepic(final String width, final String height) {
		// The labels double as switch keys in the callback, so a label change must be mirrored in
		// the matching case.
		List<String> list = new ArrayList<>();
		list.add("拍照上传");
		list.add("从手机中选择");
		DialogChoice.getSelectDialog(mActivity, list, "图片选择", new DialogChoice.CallBackInterfaceForResult() {
			@Override
			public void callBackFunction(String objResult) {
				// A null or empty selection does nothing.
				if (CommonUtil.strNotEmpty(objResult)) {
					switch (objResult) {
						case "拍照上传": {
							intent = new Intent(mActivity, CropImage.class);
							intent.putExtra("type", "takephoto");
							// Only width is checked: width "600" with height null passes both as
							// given, while an empty width falls back to "400" by "400" and ignores
							// height.
							if (CommonUtil.strNotEmpty(width)) {
								intent.putExtra("width", width);
								intent.putExtra("height", height);
							} else {
								intent.putExtra("width", "400");
								intent.putExtra("height", "400");
							}
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
						case "从手机中选择": {
							intent = new Intent(mActivity, CropImage.class);
							// type is "takephoto" for the camera option and an empty string for
							// the gallery option.
							intent.putExtra("type", "");
							if (CommonUtil.strNotEmpty(width)) {
								intent.putExtra("width", width);
								intent.putExtra("height", height);
							} else {
								intent.putExtra("width", "400");
								intent.putExtra("height", "400");
							}
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * 选择图片
	 */
	public void choosepic() {
		// Same dialog as choosepic(width, height) but always passes 400 by 400.
		List<String> list = new ArrayList<>();
		list.add("拍照上传");
		list.add("从手机中选择");
		DialogChoice.getSelectDialog(mActivity, list, "图片选择", new DialogChoice.CallBackInterfaceForResult() {
			@Override
			public void callBackFunction(String objResult) {
				if (CommonUtil.strNotEmpty(objResult)) {
					switch (objResult) {
						case "拍照上传": {
							intent = new Intent(mActivity, CropImage.class);
							intent.putExtra("type", "takephoto");
							intent.putExtra("width", "400");
							intent.putExtra("height", "400");
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
						case "从手机中选择": {
							intent = new Intent(mActivity, CropImage.class);
							intent.putExtra("type", "");
							intent.putExtra("width", "400");
							intent.putExtra("height", "400");
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * 选择图片
	 */
	public void choosepicSpeacial(String width, String height) {
		// Like choosepic with sizes, but opens CropSetWHImage and passes width and height
		// unchecked, even if null.
		List<String> list = new ArrayList<>();
		list.add("拍照上传");
		list.add("从手机中选择");
		DialogChoice.getSelectDialog(mActivity, list, "图片选择", new DialogChoice.CallBackInterfaceForResult() {
			@Override
			public void callBackFunction(String objResult) {
				if (CommonUtil.strNotEmpty(objResult)) {
					switch (objResult) {
						case "拍照上传": {
							intent = new Intent(mActivity, CropSetWHImage.class);
							intent.putExtra("type", "takephoto");
							intent.putExtra("width", width);
							intent.putExtra("height", height);
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
						case "从手机中选择": {
							intent = new Intent(mActivity, CropSetWHImage.class);
							intent.putExtra("type", "");
							intent.putExtra("width", width);
							intent.putExtra("height", height);
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
					}
				}
			}
		});
	}
	/**
	 * 从手机中选择图片
	 */
	public void choosepicSelect() {
		// Offers only the gallery option and sends no size extras.
		List<String> list = new ArrayList<>();
		list.add("从手机中选择");
		DialogChoice.getSelectDialog(mActivity, list, "图片选择", new DialogChoice.CallBackInterfaceForResult() {
			@Override
			public void callBackFunction(String objResult) {
				if (CommonUtil.strNotEmpty(objResult)) {
					switch (objResult) {
						case "拍照上传": {
							intent = new Intent(mActivity, CropSelectImage.class);
							intent.putExtra("type", "takephoto");
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
						case "从手机中选择": {
							intent = new Intent(mActivity, CropSelectImage.class);
							intent.putExtra("type", "");
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
					}
				}
			}
		});
	}


	/**
	 * 选择图片
	 */
	public void choosepicBase() {
		// Both options open CropSelectImage with no size extras.
		List<String> list = new ArrayList<>();
		list.add("拍照上传");
		list.add("从手机中选择");
		DialogChoice.getSelectDialog(mActivity, list, "图片选择", new DialogChoice.CallBackInterfaceForResult() {
			@Override
			public void callBackFunction(String objResult) {
				if (CommonUtil.strNotEmpty(objResult)) {
					switch (objResult) {
						case "拍照上传": {
							intent = new Intent(mActivity, CropSelectImage.class);
							intent.putExtra("type", "takephoto");
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
						case "从手机中选择": {
							intent = new Intent(mActivity, CropSelectImage.class);
							intent.putExtra("type", "");
							mActivity.startActivityForResult(intent, TAG_SELECT_IMG);
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * 选择图片
	 */
	public void chooseOnlypic() {
		// Skips the crop screens and launches the system intents directly, so results carry the
		// FLAG_ request codes.
		List<String> list = new ArrayList<>();
		list.add("拍照上传");
		list.add("从手机中选择");
		DialogChoice.getSelectDialog(mActivity, list, "图片选择", new DialogChoice.CallBackInterfaceForResult() {
			@Override
			public void callBackFunction(String objResult) {
				if (CommonUtil.strNotEmpty(objResult)) {
					switch (objResult) {
						case "拍照上传": {
							takephoto();
							break;
						}
						case "从手机中选择": {
							pickphoto();
							break;
						}
					}
				}
			}
		});
	}




	/**
	 * 选择图片的方法
	 */
	public void chooseSelectpic(boolean isphoto) {

		// true launches the camera, false the gallery.
		if (isphoto) {
			takephoto();
		} else {
			pickphoto();
		}

	}




	/**
	 * 打开系统相册
	 */
	public void pickphoto() {
		Intent openCameraIntent = new Intent(Intent.ACTION_PICK, null);
		// Restricts the picker to images in external media storage.
		openCameraIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		mActivity.startActivityForResult(openCameraIntent, FLAG_GET_PHOTO);
	}

	/**
	 * 调用系统拍照的方法
	 */
	public void takephoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Every capture targets the same path, so a new photo overwrites the previous one.
		String path = MyPath.getSdPathImg() + saveUrlAll;
		Uri imageUri = Uri.fromFile(new File(path));
		// With EXTRA_OUTPUT the camera writes the full image to that file, so the result Intent
		// may carry no data and the caller should read the file.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		mActivity.startActivityForResult(openCameraIntent,
				FLAG_TALK_PHOTO);
	}
}
