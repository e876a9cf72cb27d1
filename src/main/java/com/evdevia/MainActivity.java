/*
 * Shows the site in a WebView inside a drawer layout, and keeps the drawer in step with data the
 * loaded page reports about itself. Page script reaches the activity through the object registered
 * as "Android", and that object hands each page's WebPageInfo to setWebPageInfo, which updates the
 * title, user name, inbox count and photo and records the page's own back target. Drawer rows map
 * by position onto MENU_URLS. Main-page load failures and 403 responses open a separate screen for
 * a result, and onActivityResult either reloads the page or closes the app.
 */
package com.evdevia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

public class MainActivity extends AppCompatActivity implements Constants {

    // In the order of R.array.menu
    static final String[] MENU_URLS = {
        CONST_URL_HOME, CONST_URL_JOIN, CONST_URL_TERMS, CONST_URL_PRIVACY, CONST_URL_CONTACT,
        CONST_URL_LOGIN, CONST_URL_LOGOUT, CONST_URL_PANEL, CONST_URL_PROFILE, CONST_URL_PHOTO,
        CONST_URL_SEARCH, CONST_URL_ONLINE, CONST_URL_COMM, CONST_URL_MESSAGES, CONST_URL_INBOX,
        CONST_URL_OUTBOX, CONST_URL_ENCOUNTERS
    };
    /**
     * Index of CONST_URL_INBOX in MENU_URLS, counting from 0, so it is also the drawer row whose
     * title carries the message count.
     */
    static final int MENU_INBOX = 14;

    WebView webView;
    /**
     * Stays null until the page first reports its data, which is why onBackPressed checks it.
     */
    WebPageInfo mWebPageInfo;
    TextView textUser;
    /**
     * menuTitles keeps the titles as loaded, while menuItems is the copy the adapter shows and the
     * inbox row is rewritten in, so each rewrite starts again from the plain title.
     */
    String[] menuTitles, menuItems;
    ArrayAdapter<String> menuAdapter;
    DrawerPhotoLoader drawerPhotoLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.setWebViewClient(new WebViewClient() {
            // The site's pages stay in the app, other links open outside it
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL with no host, such as a mailto link, compares unequal and is handed to
                // another app; returning false lets the WebView load same-host pages itself.
                if (Uri.parse(CONST_DOMAIN).getHost().equals(Uri.parse(url).getHost())) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            // Called for the main page only
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error screen's answer arrives in onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, ActivityNotAvailable.class),
                    ActivityNotAvailable.ACTIVITY_NA_ID);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                // Only a 403 on the main page opens the screen; 403s for images or scripts, and
                // other status codes, are ignored.
                if (request.isForMainFrame() && response.getStatusCode() == 403) {
                    startActivityForResult(new Intent(MainActivity.this, Activity403.class),
                        Activity403.ACTIVITY_NA_403);
                }
            }
        });
        webView.loadUrl(CONST_URL_HOME);

        DrawerLayout drawer = findViewById(R.id.drawer);
        textUser = findViewById(R.id.user);
        drawerPhotoLoader = DrawerPhotoLoader.newInstance(findViewById(R.id.photo),
            R.drawable.icon_default, R.drawable.icon_no_photo);

        menuTitles = getResources().getStringArray(R.array.menu);
        menuItems = menuTitles.clone();
        menuAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, menuItems);
        ListView menu = findViewById(R.id.menu);
        menu.setAdapter(menuAdapter);
        // The row position indexes MENU_URLS directly, so R.array.menu must have the same order
        // and at least as many entries as it has rows.
        menu.setOnItemClickListener((parent, view, position, id) -> {
            webView.loadUrl(MENU_URLS[position]);
            drawer.closeDrawers();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both error screens report here. A result other than RESULT_OK, such as one left by
        // pressing back on them, leaves the WebView as it is.
        super.onActivityResult(requestCode, resultCode, data);
        // Retry reloads the page; Close, on either screen, closes the app
        if (resultCode == RESULT_OK && data.getIntExtra(ActivityNotAvailable.NA_ACTION, 0)
                == ActivityNotAvailable.NA_ACTION_RETRY) {
            webView.reload();
        } else if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the target the page reported, not the WebView's history; an empty target
        // falls through to the default, which finishes the activity.
        if (mWebPageInfo != null && !mWebPageInfo.getBackUrl().isEmpty()) {
            webView.loadUrl(mWebPageInfo.getBackUrl());
        } else {
            super.onBackPressed();
        }
    }

    public void saveLastAuth(String lastMember, String lastPasswd) {
        // Written to this activity's own preferences; apply saves in the background without
        // blocking the caller.
        getPreferences(MODE_PRIVATE).edit()
            .putString("lastMember", lastMember)
            .putString("lastPasswd", lastPasswd)
            .apply();
    }

    // Called by the page bridge on a background thread
    public void setWebPageInfo(WebPageInfo webPageInfo) {
        // Views may only be touched on the UI thread; setting mWebPageInfo here too means
        // onBackPressed reads it on the same thread.
        runOnUiThread(() -> {
            mWebPageInfo = webPageInfo;
            setTitle(webPageInfo.getWebPageTitle());
            textUser.setText(webPageInfo.getWebPageUser());
            // With Inbox true, 3 messages and the title "Inbox", the row becomes "Inbox (3)"; with
            // Inbox false it goes back to "Inbox".
            menuItems[MENU_INBOX] = webPageInfo.getInbox()
                ? menuTitles[MENU_INBOX] + " (" + webPageInfo.getMessages() + ")" : menuTitles[MENU_INBOX];
            menuAdapter.notifyDataSetChanged();
            // The last argument is true only when the page reports a non-empty user name.
            drawerPhotoLoader.LoadPhoto(webPageInfo.getPhotoUrl(), webPageInfo.getPhotoSize(),
                !webPageInfo.getWebPageUser().isEmpty());
        });
    }
}
