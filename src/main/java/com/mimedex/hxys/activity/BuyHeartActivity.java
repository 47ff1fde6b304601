/*
 * Recharge screen that only builds its toolbar, with a title and a back button that closes the
 * activity, and inflates its layout. Both content hooks are empty, so nothing is loaded or wired
 * beyond what the layout itself declares.
 */
package com.mimedex.hxys.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;

public class BuyHeartActivity extends ToolBarActivity {

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The shared back-button layout has to be inflated into the Toolbar first, because the
        // back and title views are looked up inside it just after.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView titleText = (TextView) toolbar.findViewById(R.id.text_title);
        titleText.setText(R.string.recharge_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_heart;
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareContentData() {
    }
}
