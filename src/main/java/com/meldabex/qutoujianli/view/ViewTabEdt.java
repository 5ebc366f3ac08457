/*
 * Builds a one-row labelled input by inflating view_tab_edt into itself and keeping a title and a
 * ClearEditText. Callers can set the title, hint, text and line limit, then read the trimmed input
 * back.
 */
package com.meldabex.qutoujianli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;

/** 自定义空间  */
public class ViewTabEdt extends LinearLayout {
    private TextView txt_title;
    private ClearEditText edt_txt;
    private LinearLayout lineAll;

    public ViewTabEdt(Context context) {
        super(context);
        initView(context);
    }

    public ViewTabEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this as the parent attaches the layout's children to this LinearLayout, so
     * the lookups below find them; both constructors come through here.
     */
    private void initView(Context context) {
        LayoutInflater service = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        service.inflate(R.layout.view_tab_edt, this);

        try {
            txt_title = (TextView) findViewById(R.id.txt_title);
            edt_txt = (ClearEditText) findViewById(R.id.edt_txt);
            lineAll = (LinearLayout) findViewById(R.id.lineAll); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces the previous listener on the row container, and the click is forwarded
     * without the view.
     */
    public void setAllClick(final AllClick allClick) {
        lineAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               allClick.click();
            }
        });
    }

    public interface AllClick{
        void click();
    }

    /**
     * 设置 txt_title
     *
     * @param str_title
     *            txt_title
     */
    public void setTitle(String str_title) {
        txt_title.setText(str_title);
        txt_title.setVisibility(View.VISIBLE);
    }

    public void setEdtHint(String Str_Right) {
        edt_txt.setHint(Str_Right);
        edt_txt.setVisibility(View.VISIBLE);
    }

    public void setEdtMAX(int count) {
    	// Limits how many lines the field is tall; it does not cap the number of characters typed.
    	edt_txt.setMaxLines(count);
    }

    public void setEdtText(String Str_Right) {
        edt_txt.setText(Str_Right);
        edt_txt.setVisibility(View.VISIBLE);
    }

    public String getEdtText() {
        // Trimmed, so input of only spaces reads back as an empty string.
        return  edt_txt.getText().toString().trim();
    }

    public interface CallBackInterface {
        void callBackFunction(View view);
    }
}
