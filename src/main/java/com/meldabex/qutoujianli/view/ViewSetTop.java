/*
 * Builds a title bar in code: a horizontal row of menu, back, title and right text, with a 2-pixel
 * divider under it. Each item is a padded TextView that sends its clicks to onClick, and onClick
 * forwards them to the registered CallBackInterface. The title has no id, so its clicks are
 * dropped. Back shows by default, while menu, right text and divider start hidden. The visibility
 * setters keep menu and back from showing at the same time.
 */
package com.meldabex.qutoujianli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;

/**
 * 标题栏: left back (lineLeft) or left menu (txt_set), the title, and a right text (lineRight);
 * a tap on any of the three reaches the CallBackInterface with that view.
 */
public class ViewSetTop extends LinearLayout implements View.OnClickListener {
    private TextView txt_set;
    private TextView lineLeft;
    private TextView txt_title;
    private TextView lineRight;
    private View txt_line;
    /**
     * Null until setClickBack is called. Clicks before that are ignored.
     */
    private CallBackInterface callBackInterface;

    public interface CallBackInterface {
        void callBackFunction(View view);
    }

    public ViewSetTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Added in this order, so from left to right the row is menu, back, title, right. Menu and
        // back share the left slot because at most one is shown.
        txt_set = item(bar, R.id.txt_set, "菜单", 0);
        lineLeft = item(bar, R.id.lineLeft, "返回", 0);
        // View.NO_ID marks the title as not clickable for callers, since onClick skips views
        // without an id.
        txt_title = item(bar, View.NO_ID, "", 1);
        txt_title.setGravity(Gravity.CENTER);
        lineRight = item(bar, R.id.lineRight, "", 0);
        txt_set.setVisibility(GONE);
        lineRight.setVisibility(GONE);
        addView(bar);
        txt_line = new View(context);
        // The divider exists but stays hidden until showTxtLineHint(true).
        txt_line.setBackgroundColor(getResources().getColor(R.color.bg_gray2));
        txt_line.setVisibility(GONE);
        addView(txt_line, LayoutParams.MATCH_PARENT, 2);
        setAllBgColor(getResources().getColor(R.color.top_title_bg_color));
        // Sets the colour of the title, back and menu texts. The right text keeps its own colour.
        setTitleColor(0xFF333333);
    }

    private TextView item(LinearLayout bar, int id, String text, float weight) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(this);
        // Weight 0 gives a wrap-content item. Weight 1 gives width 0 and takes all spare width,
        // which centres the title between the side items.
        bar.addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    @Override
    public void onClick(View view) {
        // Callers tell the items apart by the view's id: R.id.txt_set, R.id.lineLeft or
        // R.id.lineRight.
        if (callBackInterface != null && view.getId() != View.NO_ID) {
            callBackInterface.callBackFunction(view);
        }
    }

    public void setClickBack(CallBackInterface callBackInterface) {
        this.callBackInterface = callBackInterface;
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void setTitleColor(int color) {
        txt_title.setTextColor(color);
        // lineRight is left alone, so setRightColor is its only colour setter.
        lineLeft.setTextColor(color);
        txt_set.setTextColor(color);
    }

    public void setAllBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Where the menu button is shown, it stands in for the back button.
     */
    public void setLeftVisible(boolean visible) {
        // Example: after setLeftSetVisible(true), setLeftVisible(true) keeps back hidden, while
        // setLeftVisible(false) always hides it.
        lineLeft.setVisibility(visible && txt_set.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    public void setLeftSetVisible(boolean visible) {
        txt_set.setVisibility(visible ? VISIBLE : GONE);
        // Always shows exactly one of menu or back. setLeftSetVisible(false) shows back again even
        // if setLeftVisible(false) hid it before.
        lineLeft.setVisibility(visible ? GONE : VISIBLE);
    }

    public void setRightVisible(boolean visible) {
        lineRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightContent(String content) {
        lineRight.setText(content);
        // Setting the text also shows the item, with no separate setRightVisible call needed.
        lineRight.setVisibility(VISIBLE);
    }

    public void setRightColor(int colorRes) {
        // Takes a colour resource id and resolves it, unlike setTitleColor, which takes a colour
        // value.
        lineRight.setTextColor(getResources().getColor(colorRes));
    }

    public void showTxtLineHint(boolean show) {
        txt_line.setVisibility(show ? VISIBLE : GONE);
    }
}
