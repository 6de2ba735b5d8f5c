/*
 * The WebView is created in code and set as the only content view, so it is child 0 of the content
 * frame; StartActivityTest relies on that.
 */
package com.wellafen.vpnturbomaster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.wellafen.vpnturbomaster.R;

/**
 * Shows the privacy policy page at privacy_link.
 */
public class DI_Priv_policyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.privacy_link));
    }
}
