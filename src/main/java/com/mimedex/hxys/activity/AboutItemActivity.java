/*
 * Shows one about entry: the toolbar title starts from the titleResId extra, then a GET to
 * ABOUT_URL with the subject extra returns a title and HTML content that replace it and fill the
 * WebView. Failures only show a toast and leave the title from the extra in place.
 */
package com.mimedex.hxys.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.IntentKeys;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res00011;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AboutItemActivity extends ToolBarActivity {

    WebView webView;
    private TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_item;
    }

    @Override
    public void prepareContentView() {
        webView = (WebView) findViewById(R.id.wv_about);
    }

    @Override
    public void prepareContentData() {
        loadingData();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        title = (TextView) toolbar.findViewById(R.id.text_title);
        // Without the extra the blank string resource is shown until the response supplies a
        // title.
        title.setText(getString(getIntent().getIntExtra("titleResId", R.string.blank)));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutItemActivity.this.finish();
            }
        });
    }


    private void loadingData() {

        Map<String, String> req = new HashMap<>();
        // Query parameters are sent as strings; subject falls back to 0 when the launching intent
        // carried none.
        req.put("appType", "16");
        req.put("via", String.valueOf(IntentKeys.INTEGER_ONE));
        req.put("subject", String.valueOf(getIntent().getIntExtra("subject", 0)));
        //请求关于
        RequestHelper.getInstance(this).get(ApiUrls.ABOUT_URL, Res00011.class, req, new ResponseCallback<Res00011>() {
            @Override
            public void onSuccess(Res00011 response) {
                // An empty response body or missing data leaves the page as it is, with no toast.
                if (null == response || null == response.data) {
                    return;
                }
                // Uses the title view found in onCreateCustomToolBar, so the toolbar must have
                // been set up before this callback runs.
                title.setText(response.data.title);
                String content = response.data.content;
                // The charset sits in the MIME type, which is why the encoding argument is null.
                webView.loadData(content, "text/html;charset=UTF-8", null);
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                // A business error shows the server's message; a transport error at onError shows
                // the fixed get_data_fail string.
                showToast(response.message);
            }

            @Override
            public void onError(VolleyError volleyError) {
                showToast(R.string.get_data_fail);
            }
        });
    }

}
