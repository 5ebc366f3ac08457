/*
 * Shows the company post-management layout and, in initView, looks up its add-post text and its
 * post list; it loads no data and handles no clicks.
 */
package com.meldabex.qutoujianli.activity.company;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.view.MyListView;

public class PostManageActivity extends BaseActivity {


    private TextView tvAddNewPost;
    private MyListView lvHasPost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_post_manage);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvAddNewPost = (TextView) findViewById(R.id.tv_addNewPost);
        lvHasPost = (MyListView) findViewById(R.id.lv_hasPost);
    }


    @Override
    public void onClick(View view) {
    }
}
