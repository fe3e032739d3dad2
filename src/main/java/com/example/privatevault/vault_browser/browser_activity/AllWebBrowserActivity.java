package com.example.privatevault.vault_browser.browser_activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_utils.VaultPreference;

/**
 * The private browser. A web address opens as it is; other text opens as a search on the engine
 * chosen in BrowserSettingsActivity. Back goes back in the page history, then leaves.
 */
public class AllWebBrowserActivity extends BaseActivity {
    private EditText et_url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_web_browser);
        et_url = findViewById(R.id.et_url);
        webView = findViewById(R.id.webView);
        // Links open in this WebView, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_url.getText().toString().trim();
                if (text.equals("")) {
                    return;
                }
                if (Patterns.WEB_URL.matcher(text).matches()) {
                    webView.loadUrl(URLUtil.isNetworkUrl(text) ? text : "https://" + text);
                } else {
                    webView.loadUrl(searchUrl() + Uri.encode(text));
                }
            }
        });
        AutomaticLockScreen();
    }

    /**
     * The engine BrowserSettingsActivity shows as chosen: of the three keys, checked in the order
     * bing, google, yahoo, the last one set wins; Google by default.
     */
    private String searchUrl() {
        VaultPreference vaultPreference = new VaultPreference(getApplicationContext());
        String url = "https://www.google.com/search?q=";
        if (vaultPreference.get_boolean("browser_bing", false)) {
            url = "https://www.bing.com/search?q=";
        }
        if (vaultPreference.get_boolean("browser_google", true)) {
            url = "https://www.google.com/search?q=";
        }
        if (vaultPreference.get_boolean("browser_yahoo", false)) {
            url = "https://search.yahoo.com/search?p=";
        }
        return url;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
