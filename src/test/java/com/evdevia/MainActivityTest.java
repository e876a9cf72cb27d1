package com.evdevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    WebView webView = activity.findViewById(R.id.webview);
    WebAppInterface bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");

    static String page(String title, String user, int messages, boolean inbox, String back, String photoUrl, int photoSize) {
        return "{\"Title\":\"" + title + "\",\"User\":\"" + user + "\",\"Messages\":" + messages + ",\"Inbox\":" + inbox
            + ",\"Back\":\"" + back + "\",\"PhotoURL\":\"" + photoUrl + "\",\"PhotoSize\":" + photoSize + "}";
    }

    @Test
    public void start() {
        assertEquals(Constants.CONST_URL_HOME, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge);
    }

    @Test
    public void bridge() {
        bridge.showToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());

        bridge.saveLastAuth("anna", "pw1");
        activity.finish();
        Activity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals("anna", again.getPreferences(Activity.MODE_PRIVATE).getString("lastMember", null));
        assertEquals("pw1", again.getPreferences(Activity.MODE_PRIVATE).getString("lastPasswd", null));

        bridge.setJsonData(page("Search", "", 0, false, "", "", 0));
        assertEquals("Search", activity.getTitle().toString());
        bridge.setJsonData("{\"Title\":\"Broken\"");
        assertEquals("Search", activity.getTitle().toString());
    }
}
