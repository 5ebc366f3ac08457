/*
 * Lets a company user publish a new job posting or edit an existing one, with the boolean "isAdd"
 * intent extra choosing the mode. onCreate sets the layout, has xUtils fill the annotated view
 * fields and bind the button handler, and labels the rows in init. In edit mode it then fills the
 * form from the serialized PostBean in the "postInfo" extra. A tap on the submit button runs
 * addJobPost, which checks the fields in order and posts them to the add or update endpoint. After
 * an accepted reply it broadcasts "REF_AllView" and closes.
 */
package com.meldabex.qutoujianli.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SelectDialogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ViewSetTop;
import com.meldabex.qutoujianli.view.ViewTabCheck;
import com.meldabex.qutoujianli.view.ViewTabEdt;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布职位
 */
public class PublishPostedActivity extends BaseActivity {

	@ViewInject(R.id.viewSetTop)
	private ViewSetTop viewSetTop;
	@ViewInject(R.id.viewTabEdtName)
	private ViewTabEdt viewTabEdtName;
	@ViewInject(R.id.viewTabCheckEducation)
	private ViewTabCheck viewTabCheckEducation;
	@ViewInject(R.id.viewTabCheckWages)
	private ViewTabCheck viewTabCheckWages;
	@ViewInject(R.id.viewTabCheckLocation)
	private ViewTabEdt viewTabCheckLocation;
	@ViewInject(R.id.job_introduction)
	private EditText job_introduction;
	@ViewInject(R.id.btn_toPost)
	private Button btn_toPost;

	private boolean isAdd = false;

	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_job_posted);
		super.onCreate(savedInstanceState);
		activity = this;
		try {
			// Fills every @ViewInject field and binds onButtonClick, so it must run before init(),
			// which uses those fields.
			x.view().inject(this); // 初始化控件
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		init();
		// A missing extra reads as false, so a caller that sets nothing opens the screen in edit
		// mode.
		isAdd = getIntent().getBooleanExtra("isAdd", false);
		initTop();
		try {
			if (!isAdd) {
				// Any exception here is caught by the surrounding catch and printed, for example
				// when the extras bundle or "postInfo" is absent or holds another type; setData is
				// then skipped and the form stays unfilled.
				postBean = (PostBean) getIntent().getExtras().getSerializable("postInfo");
				setData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private PostBean postBean;

	private void setData() {
		// Edit mode relabels the button even when postBean is null.
		btn_toPost.setText("保存");
		if (postBean != null) {
			viewTabEdtName.setEdtText(postBean.getName());
			// The stored education and salary values go through SelectDialogUtils to get display
			// text; addJobPost turns the shown text back into values with checkEducation and
			// checkWages.
			viewTabCheckEducation.setTxtRightContent(SelectDialogUtils.getEducation(this, postBean.getEducation()));
			viewTabCheckWages.setTxtRightContent(SelectDialogUtils.getWages(this, postBean.getSalary()));
			viewTabCheckLocation.setEdtText(postBean.getAddress());
			job_introduction.setText(postBean.getContent());
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {

	}

	/**
	 * xUtils binds this private method to btn_toPost during injection, so these clicks never reach
	 * the empty onClick above.
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.btn_toPost })
	private void onButtonClick(View v) {
		switch (v.getId()) {

		case R.id.btn_toPost:
			addJobPost(); // 发布职位
			break;

		default:
			break;
		}
	}

	// 初始化
	private void init() {
		viewTabEdtName.setTitle("职位名称:");
		viewTabEdtName.setEdtHint("请输入");
		viewTabCheckWages.setTitle("薪资范围:");
		viewTabCheckWages.setTxt_right("请选择");
		// A tap on the whole row opens the wages picker, which writes the choice into the row's
		// right-hand TextView; addJobPost reads it back from there.
		viewTabCheckWages.setAllClick(new ViewTabCheck.AllClick() {

			@Override
			public void click() {
				LogUtils.LOGE("薪资范围");
				SelectDialogUtils.selectWages(activity, viewTabCheckWages.getRightTextView());
			}
		});
		viewTabCheckEducation.setTitle("学历要求:");
		viewTabCheckEducation.setTxt_right("请选择");
		viewTabCheckEducation.setAllClick(new ViewTabCheck.AllClick() {

			@Override
			public void click() {
				LogUtils.LOGE("学历要求");
				SelectDialogUtils.selectEducation(activity, viewTabCheckEducation.getRightTextView());
			}
		});
		viewTabCheckLocation.setTitle("工作地点:");
		viewTabCheckLocation.setEdtHint("请输入");
		// Passes 10 as the location field's maximum.
		viewTabCheckLocation.setEdtMAX(10);
	}

	// 发布职位
	private void addJobPost() {
		String jobName = viewTabEdtName.getEdtText().toString().trim();
		String wages = viewTabCheckWages.getTxt_right().toString().trim();
		String education = viewTabCheckEducation.getTxt_right().toString().trim();
		String location = viewTabCheckLocation.getEdtText().toString().trim();
		String introduction = job_introduction.getText().toString().trim();

		// Checks run in this order and only the first failure shows a toast; nothing is sent until
		// every check passes.
		if (CommonUtil.strIsEmpty(jobName)) {
			ToastUtils.showButtomToast("请输入职位名称");
		} else if (CommonUtil.strIsEmpty(wages)) {
			ToastUtils.showButtomToast("请选择薪资范围");
		} else if (CommonUtil.strIsEmpty(education)) {
			ToastUtils.showButtomToast("请选择学历要求");
		} else if (CommonUtil.strIsEmpty(location)) {
			ToastUtils.showButtomToast("请输入工作地点");
		} else if (CommonUtil.strIsEmpty(introduction) || introduction.length() < 20) {
			ToastUtils.showButtomToast("职位介绍字数不符");
		} else {

			RequestParams requestParams = new RequestParams(HttpPath.BasePath);
			if (!isAdd) {
				// The id is sent only in edit mode, so the update endpoint knows which posting to
				// change.
				requestParams.addBodyParameter("id", String.valueOf(postBean.getId()));
			}
			requestParams.addBodyParameter("name", jobName);
			requestParams.addBodyParameter("salary",
					SelectDialogUtils.checkWages(activity, viewTabCheckWages.getRightTextView()));
			requestParams.addBodyParameter("education",
					SelectDialogUtils.checkEducation(activity, viewTabCheckEducation.getRightTextView()));
			requestParams.addBodyParameter("content", introduction);
			requestParams.addBodyParameter("address", location);
			// The loading indicator is dismissed first in the callback, whatever the result.
			showLoading(null);

			String httpPath = HttpPath.addJobPost115;
			if (!isAdd) {
				httpPath = HttpPath.updateJobPost117;
			}

			HttpBase.httpBasePost(httpPath, requestParams, new HttpBase.HttpInterface() {
				@Override
				public void callBackFunction(boolean bSuccess, String json) {
					dismissLoading();
					// When the request itself fails, only the indicator is dismissed and the form
					// stays open for another try.
					if (bSuccess) {
						BaseMode baseMode = JsonUtils.fromJson(json, BaseMode.class);
						if (SystemUtil.httpBackForMode(activity, baseMode)) {
							if (isAdd) {
								ToastUtils.showButtomToast("发布成功");
							} else {
								ToastUtils.showButtomToast("修改成功");
							}
							// Other screens that register for this action can refresh their lists
							// before this one closes.
							sendBroadcast(new Intent("REF_AllView"));
							finish();
						} else {
							SystemUtil.httpBackErrorMsg(baseMode);
						}
					}
				}
			});
		}
	}

	// 初始化标题
	private void initTop() {
		// This local variable hides the injected field but looks up the same view id.
		ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
		viewSetTop.setTitle("发布职位");
		viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {

			@Override
			public void callBackFunction(View v) {
				switch (v.getId()) {
				case R.id.lineLeft:
					finish();
					break;
				}
			}
		});
	}
}
