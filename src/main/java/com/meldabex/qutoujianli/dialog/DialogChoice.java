/*
 * Shows a dialog at the bottom of the screen for picking one string from a list, with a title and
 * a cancel button. The cancel button and the list items both report through a single
 * ClickBackInterface. That interface passes the clicked view, so the handler tells the two apart
 * by view id. getSelectDialog supplies a handler that gives the chosen string to a
 * CallBackInterfaceForResult and dismisses the dialog.
 */
package com.meldabex.qutoujianli.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.SingleTextAdapt;
import com.meldabex.qutoujianli.utils.CommonUtil;

import java.util.List;

public class DialogChoice extends Dialog {

	private Context mContext;

	private ListView listView;

	private SingleTextAdapt singleTextAdapt;
	private TextView txtcCancel, txtTitle;

	// 回调接口
	public interface ClickBackInterface {
		public void callBackFunction(View clickView, int position);
	}

	// 回调接口
	public interface CallBackInterfaceForResult {
		public void callBackFunction(String result);
	}

	/**
	 * Receives both cancel and item clicks; only the five-argument constructor sets it.
	 */
	private ClickBackInterface mClickBackInterface;

	/**
	 * Items shown in the list; the position an item click reports is an index into this same list.
	 */
	private List<String> stringContentList;

	private String strTitle = "";

	public DialogChoice(Context context) {
		super(context);
		this.mContext = context;
	}

	public DialogChoice(Context context, int theme,String title, List<String> stringList,
			ClickBackInterface clickBackInterface) {
		super(context, theme);
		this.mContext = context;
		this.stringContentList = stringList;
		this.mClickBackInterface = clickBackInterface;
		this.strTitle = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choice);

		setCanceledOnTouchOutside(true);

		Window win = this.getWindow();
		// Bottom gravity together with a full-width, wrap-height layout pins the dialog along the
		// bottom edge of the screen.
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtcCancel = (TextView) findViewById(R.id.txtcCancel);
		listView = (ListView) findViewById(R.id.list);
		
		txtTitle.setText(strTitle);

		txtcCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel reports the cancel view with a fixed position of 0, so a handler must
				// check the view id, not the position, to tell it apart from the first item.
				mClickBackInterface.callBackFunction(txtcCancel, 0);
			}
		});

		// The list adapter and item clicks are set up only when listNotEmpty(stringContentList) is
		// true; otherwise the list has no adapter.
		if (CommonUtil.listNotEmpty(stringContentList)) {
			singleTextAdapt = new SingleTextAdapt(mContext, stringContentList);
			listView.setAdapter(singleTextAdapt);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The ListView itself is reported, not the row view, so R.id.list is the id a
					// handler switches on.
					mClickBackInterface.callBackFunction(listView, position);
				}
			});
		}
	}

	/**
	 * Static: holds only the most recently created dialog. Each handler dismisses its own dialog.
	 */
	private static DialogChoice dialogChoice;

	/**
	 * 获取单选结果 对话框
	 * 
	 * @param callBackInterfaceForResult
	 */
	public static void getSelectDialog(Activity mActivity,
			final List<String> list,String title,
			final CallBackInterfaceForResult callBackInterfaceForResult) {
		// The one-element array lets the anonymous handler reach the dialog it is being passed
		// into; a plain local variable would not be assigned until after the constructor returns.
		final DialogChoice[] shown = new DialogChoice[1];
		dialogChoice = shown[0] = new DialogChoice(mActivity, R.style.dialog_style,title, list,
				new ClickBackInterface() {

					@Override
					public void callBackFunction(View clickView,
							final int position) {
						switch (clickView.getId()) {
						case R.id.list:
							// The result callback runs before the dialog is dismissed; position
							// indexes the same list given to the adapter, so tapping the third row
							// passes list.get(2).
							callBackInterfaceForResult.callBackFunction(list
									.get(position));
							shown[0].dismiss();
							break;
						case R.id.txtcCancel:
							shown[0].dismiss();
							break;
						default:
							break;
						}
					}
				});
		dialogChoice.show();
	}

}
