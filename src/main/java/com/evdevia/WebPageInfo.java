/*
 * Holds, read-only, the values one page reports through setJsonData, including its title, user,
 * message count and profile photo details.
 */
package com.evdevia;

public class WebPageInfo {
    private String title, user, back, photoUrl;
    private int messages, photoSize;
    private Boolean inbox;

    WebPageInfo(String mTitle, String mUser, int mMessages, Boolean mInbox,
                String mBack, String mPhotoUrl, int mPhotoSize) {
        title = mTitle;
        user = mUser;
        messages = mMessages;
        inbox = mInbox;
        back = mBack;
        photoUrl = mPhotoUrl;
        photoSize = mPhotoSize;
    }
    public String getWebPageTitle() { return title; }
    public String getWebPageUser() { return user; }
    public int getMessages() { return messages; }
    /**
     * The inbox Boolean is unboxed here, so a null value would throw NullPointerException.
     */
    public boolean getInbox() { return inbox; }
    public String getBackUrl() { return back; }
    public String getPhotoUrl() { return photoUrl; }
    public int getPhotoSize() { return photoSize; }
}
