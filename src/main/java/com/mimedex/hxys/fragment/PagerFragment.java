package com.mimedex.hxys.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One tab page of ProjectIntroduceActivity: shows a block of text from the server (project
 * description, manual or aid mode) in a WebView. The text may be HTML; plain text is escaped
 * and its line breaks are kept.
 */
public class PagerFragment extends Fragment {

    private static final String ARG_CONTENT = "content";

    private WebView mWebView;

    /**
     * content may be null or "" (the placeholder pages used while offline), which shows an empty
     * page.
     */
    public static PagerFragment newInstance(String content) {
        PagerFragment fragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String content = getArguments() == null ? null : getArguments().getString(ARG_CONTENT);
        mWebView.loadDataWithBaseURL(null, toHtml(content), "text/html", "utf-8", null);
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The WebView is detached first, otherwise destroy() logs that it is still attached.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /**
     * Text that contains a tag is taken as HTML; anything else is escaped and "\n" becomes
     * "<br/>".
     */
    private static String toHtml(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (content.contains("<") && content.contains(">")) {
            return content;
        }
        return TextUtils.htmlEncode(content).replace("\n", "<br/>");
    }
}
