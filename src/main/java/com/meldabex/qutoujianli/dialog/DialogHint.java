/*
 * Builds a hint dialog with a title, a message and one positive button through a chained Builder.
 * The setters only store values, and the int overloads resolve resource ids to text through the
 * builder's Context. create() inflates the dialog_hint layout, copies the stored text into its
 * views and attaches the positive listener. Each call to create() makes a new DialogHint with the
 * Dialog style.
 */
package com.meldabex.qutoujianli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;

public class DialogHint extends Dialog {

	public DialogHint(Context context) {
		super(context);
	}

	public DialogHint(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns the builder so calls can be chained; no view is touched until create().
	 */
	public static class Builder {
		private Context mcontext;
		private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
		/**
		 * These view fields are reassigned on every create(), so they always point at the views of
		 * the most recently created dialog.
		 */
		Button btnPositive;
		private String title;
		private String message;
		TextView tvContent, tvTittle;
		private String positiveButtonText, negativeButtonText;
		private View contentView;

		/**
		 * 设置构造器
		 * 
		 * @param context
		 */
		public Builder(Context context) {
			this.mcontext = context;
		}

		/**
		 * 设置内容提示
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置内容显示
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// Resolves a string resource id through the builder's Context; the String overload
			// stores its text as given.
			this.message = mcontext.getText(message).toString();
			return this;
		}

		/**
		 * 设置Dialog的标题
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = mcontext.getText(title).toString();
			return this;
		}

		/**
		 * 设置Dialog的标题
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 设置Dialog的显示内容
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * 设置确定按钮
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			// The stored text and listener are applied to the button only in create().
			this.positiveButtonText = (String) mcontext.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置确定按钮
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) mcontext.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 完成配置
		 */
		public DialogHint create() {
			LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 实例化Dialog样式
			final DialogHint dialog = new DialogHint(mcontext, R.style.Dialog);
			// 为Dialog的布局创建
			View layout = inflater.inflate(R.layout.dialog_hint, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 将布局添加到Dialog中
			dialog.addContentView(layout, params);

			tvTittle = (TextView) layout.findViewById(R.id.dialog_title);
			tvContent = (TextView) layout.findViewById(R.id.dialog_message);

			btnPositive = (Button) layout.findViewById(R.id.dialog_positive);

			// A title or message that was never set passes null to setText, so that view shows no
			// text.
			tvTittle.setText(title);
			tvContent.setText(message);

			// Without stored button text, the button keeps the label defined in the layout.
			if (positiveButtonText != null) {
				btnPositive.setText(positiveButtonText);
			}

			// With no listener, create() attaches no click handler. When a listener is set, it
			// receives this dialog and BUTTON_POSITIVE and has to dismiss the dialog itself,
			// because create() never dismisses it.
			if (positiveButtonClickListener != null) {
				btnPositive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			}

			dialog.setContentView(layout);

			return dialog;
		}

	}
}
