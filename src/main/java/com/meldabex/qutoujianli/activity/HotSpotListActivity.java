/*
 * Hotspot list screen with one wired control: the make-video image opens VideoRecorderActivity.
 */
package com.meldabex.qutoujianli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.BaseActivity;

public class HotSpotListActivity extends BaseActivity {

    private ImageView ivMakeVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that initView, which this class does not call
        // itself, can find iv_makeVideo.
        super.setContentView(R.layout.activity_hotspot_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ivMakeVideo = (ImageView) findViewById(R.id.iv_makeVideo);
                // Passing this as the listener relies on the base class providing
                // View.OnClickListener, whose onClick is overridden below.
                ivMakeVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_makeVideo:
                startActivity(new Intent(HotSpotListActivity.this,VideoRecorderActivity.class));
                break;

        }

    }
}
