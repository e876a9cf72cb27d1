package com.evdevia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pkmmte.view.CircularImageView;

public class MainActivity extends AppCompatActivity implements Constants {

    // The drawer's pages, in the order of the titles in R.array.menu
    static final String[] MENU_URLS = {
        CONST_URL_HOME, CONST_URL_JOIN, CONST_URL_TERMS, CONST_URL_PRIVACY, CONST_URL_CONTACT,
        CONST_URL_LOGIN, CONST_URL_LOGOUT, CONST_URL_PANEL, CONST_URL_PROFILE, CONST_URL_PHOTO,
        CONST_URL_SEARCH, CONST_URL_ONLINE, CONST_URL_COMM, CONST_URL_MESSAGES, CONST_URL_INBOX,
        CONST_URL_OUTBOX, CONST_URL_ENCOUNTERS
    };
    static final int MENU_INBOX = 14;

    WebView webView;
    WebPageInfo mWebPageInfo;
    DrawerLayout drawer;
    TextView textUser;
    String[] menuTitles, menuItems;
    ArrayAdapter<String> menuAdapter;
    DrawerPhotoLoader drawerPhotoLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.loadUrl(CONST_URL_HOME);

        drawer = (DrawerLayout) findViewById(R.id.drawer);
        textUser = (TextView) findViewById(R.id.user);
        drawerPhotoLoader = DrawerPhotoLoader.newInstance((CircularImageView) findViewById(R.id.photo),
            R.drawable.icon_default, R.drawable.icon_no_photo);

        menuTitles = getResources().getStringArray(R.array.menu);
        menuItems = menuTitles.clone();
        menuAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menuItems);
        ListView menu = (ListView) findViewById(R.id.menu);
        menu.setAdapter(menuAdapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                webView.loadUrl(MENU_URLS[position]);
                drawer.closeDrawers();
            }
        });
    }

    public void saveLastAuth(String lastMember, String lastPasswd) {
        getPreferences(MODE_PRIVATE).edit()
            .putString("lastMember", lastMember)
            .putString("lastPasswd", lastPasswd)
            .apply();
    }

    // Called by the page bridge on a background thread
    public void setWebPageInfo(final WebPageInfo webPageInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebPageInfo = webPageInfo;
                setTitle(webPageInfo.getWebPageTitle());
                textUser.setText(webPageInfo.getWebPageUser());
                menuItems[MENU_INBOX] = webPageInfo.getInbox()
                    ? menuTitles[MENU_INBOX] + " (" + webPageInfo.getMessages() + ")" : menuTitles[MENU_INBOX];
                menuAdapter.notifyDataSetChanged();
                drawerPhotoLoader.LoadPhoto(webPageInfo.getPhotoUrl(), webPageInfo.getPhotoSize(),
                    !webPageInfo.getWebPageUser().isEmpty());
            }
        });
    }
}
