/*
 * Shows the app name and version on an about screen and opens AboutItemActivity for the tapped
 * entry. prepareContentData builds the version line, the toolbar's back button closes the screen,
 * and onButtonClick maps each of six entry views to a subject number and a title resource passed
 * as intent extras. Page start and end are reported to MobclickAgent on resume and pause.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends ToolBarActivity {

    private String mAppName;
    private TextView mTextVersion;
    /**
     * Title resource and subject of the last tapped entry; kept as fields, so each tap overwrites
     * the previous values before they are sent.
     */
    private int mTitleResId;
    private int mSubject = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back-button toolbar layout is inflated into the toolbar, so bar_back and text_title
        // are found inside it.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        //设置toolbar文字
        title.setText(R.string.my_about_us);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the class's simple name, here AboutActivity, as the page key; onPause
        // ends the same key.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void prepareContentData() {
        mAppName = getResources().getString(R.string.app_name);
        mTextVersion = (TextView) findViewById(R.id.tv);
        String version_name = DialogUtils.getVersionName(this);

        LogUtil.debug("version_name=" + version_name);
        String app_version = getResources().getString(R.string.app_version);
        StringBuilder builder = new StringBuilder();
        // Concatenated with no separators: if version_name is 2.1.0 the text is app_name, then
        // V2.1.0, then app_version.
        builder.append(mAppName)
                .append("V")
                .append(version_name)
                .append(app_version);

        mTextVersion.setText(builder.toString());
    }

    @OnClick({R.id.itemFunction, R.id.itemProtocol,
            R.id.itemSecret, R.id.itemVersion, R.id.itemSupport, R.id.itemUs})
    public void onButtonClick(View view) {
        Intent intent = new Intent(this, AboutItemActivity.class);
        switch (view.getId()) {
            case R.id.itemFunction:
                mSubject = 4;
                mTitleResId = R.string.about_function;
                break;
            case R.id.itemProtocol:
                mSubject = 1;
                mTitleResId = R.string.about_protocol;
                break;
            case R.id.itemSecret:
                mSubject = 2;
                mTitleResId = R.string.about_secret;
                break;
            case R.id.itemVersion:
                mSubject = 3;
                mTitleResId = R.string.about_version;
                break;
            case R.id.itemSupport:
                mSubject = 6;
                mTitleResId = R.string.about_support;
                break;
            case R.id.itemUs:
                mSubject = 5;
                mTitleResId = R.string.about_us;
                break;
        }
        // Every clickable id is a case above, so both extras are set from the tapped entry;
        // AboutItemActivity reads them back under the same keys.
        intent.putExtra("subject", mSubject);
        intent.putExtra("titleResId", mTitleResId);
        startActivity(intent);
    }

}
