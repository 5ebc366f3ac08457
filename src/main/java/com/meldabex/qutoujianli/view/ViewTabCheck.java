/*
 * Builds a one-row labelled entry by inflating view_tab_check into itself and keeping handles to a
 * title, a right-hand text and an indicator. Its setters fill these parts and make them visible.
 * Clicks on the whole row go to an AllClick callback, and callers read the right-hand text back
 * with getTxt_right.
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
public class ViewTabCheck extends LinearLayout {
    private TextView txt_title;
    private TextView txt_right;
    private TextView txt_img;
    private LinearLayout lineAll;

    public ViewTabCheck(Context context) {
        super(context);
        initView(context);
    }

    public ViewTabCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this as the parent attaches the layout's children to this LinearLayout, so
     * the findViewById calls below search the freshly added views; both constructors come through
     * here.
     */
    private void initView(Context context) {
        LayoutInflater service = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        service.inflate(R.layout.view_tab_check, this);

        try {
            txt_title = (TextView) findViewById(R.id.txt_title);
            txt_img = (TextView) findViewById(R.id.txt_img);
            txt_right = (TextView) findViewById(R.id.txt_right);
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

    /**
     * 设置 imgView
     *
     */
    public void setImgRightVisible(boolean bl) {
        // GONE rather than INVISIBLE, so a hidden indicator also gives up its space in the row.
        if (bl) {
            txt_img.setVisibility(View.VISIBLE);
        } else {
            txt_img.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 Txt_right
     */
    public void setTxt_right(String Str_Right) {
        // Fills the hint, not the text, so getTxt_right still returns an empty string until
        // setTxtRightContent is called.
        txt_right.setHint(Str_Right);
        txt_right.setVisibility(View.VISIBLE);
    }
    /**
     * 设置 Txt_right
     */
    public void setTxtRightContent(String Str_Right) {
        txt_right.setText(Str_Right);
        txt_right.setVisibility(View.VISIBLE);
    }

    /**
     * 设置 Txt_rightColor
     */
    public void setTxt_rightColor(int Color) {
        // Expects a color resource id, which is resolved through getResources, not a raw ARGB
        // value.
        txt_right.setTextColor(getResources().getColor(Color));
    }
    /**
     *   getTxt_right
     */
    public String getTxt_right() {
        // Trimmed, so text made only of spaces reads back as an empty string.
        return  txt_right.getText().toString().trim();
    }

    public TextView getRightTextView(){
        return  txt_right;
    }

    public interface CallBackInterface {
        void callBackFunction(View view);
    }
}
