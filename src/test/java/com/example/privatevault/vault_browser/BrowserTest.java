/*
 * Checks the in-app browser's address bar. go types text, presses Go and returns the URL the
 * shadow WebView last loaded, and the test compares that URL with what the text should become. A
 * choice in browser settings changes the engine that later searches use.
 */
package com.example.privatevault.vault_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.example.privatevault.App;
import com.example.privatevault.R;
import com.example.privatevault.vault_activity.MainActivity;
import com.example.privatevault.vault_browser.browser_activity.AllWebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private App app;

    @Before
    public void setUp() {
        App.resetStatics();
        app = App.unlockedHome();
    }

    private String go(String text) {
        app.type(R.id.et_url, text);
        app.click(R.id.iv_go);
        return shadowOf((WebView) app.front().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void addressesOpenAndTextIsSearchedOnTheChosenEngine() {
        app.click(R.id.ly_browser);
        assertNull(go(" "));
        assertEquals("https://example.org", go("example.org"));
        assertEquals("https://www.google.com/search?q=vault%20notes", go("vault notes"));
        // Two pages in the history: Back goes back once, then leaves.
        ShadowWebView page = shadowOf((WebView) app.front().findViewById(R.id.webView));
        // Two history entries let the WebView go back. The first Back calls goBack once and stays
        // in the browser, and the second leaves to home.
        page.pushEntryToHistory("https://example.org");
        page.pushEntryToHistory("https://www.google.com/search?q=vault%20notes");
        app.back();
        assertEquals(1, page.getGoBackInvocations());
        app.front(AllWebBrowserActivity.class);
        app.back();
        app.front(MainActivity.class);

        app.click(R.id.iv_setting);
        app.click(R.id.rl_browser_settings);
        // After picking Bing and backing out twice to home, the same words search on Bing.
        app.click(R.id.rl_bing);
        app.back();
        app.back();
        app.click(R.id.ly_browser);
        assertEquals("https://www.bing.com/search?q=vault%20notes", go("vault notes"));
    }
}
