/*
 * Exposes methods to JavaScript in a WebView, which pass toasts, the last login details and page
 * data on to MainActivity. setJsonData turns the page's JSON into a WebPageInfo for the activity.
 */
package com.evdevia;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import org.json.JSONObject;

public class WebAppInterface {

    MainActivity mContext;

    WebAppInterface(Context c) {
        // The context must be a MainActivity, or this cast throws ClassCastException.
        mContext = (MainActivity)c;
    }

    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void saveLastAuth(String lastMember, String lastPasswd) {
        mContext.saveLastAuth(lastMember, lastPasswd);
    }

    // Malformed or incomplete page data is ignored
    @JavascriptInterface
    public void setJsonData(String json){
        try {
            JSONObject jsonObj = new JSONObject(json);
            WebPageInfo webPageInfo = new WebPageInfo(
                jsonObj.getString("Title"),
                jsonObj.getString("User"),
                jsonObj.getInt("Messages"),
                jsonObj.getBoolean("Inbox"),
                jsonObj.getString("Back"),
                jsonObj.getString("PhotoURL"),
                jsonObj.getInt("PhotoSize")
            );
            // JavaScript interface methods run on a WebView background thread, so setWebPageInfo
            // is called off the UI thread.
            mContext.setWebPageInfo(webPageInfo);
        }catch( Exception e){}
    }

}
