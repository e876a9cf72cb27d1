/*
 * Keeps the drawer's round profile photo in step with the member's photo, and downloads a new
 * bitmap only when the reported photo size differs from the one shown. One shared instance lives
 * across activities; newInstance hands it each new view and resets it to the default icon.
 * LoadPhoto chooses between the no-photo icon, a background DownloadPhotoTask and the default
 * icon, and mSize tracks what is on screen.
 */
package com.evdevia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.pkmmte.view.CircularImageView;

import java.io.InputStream;
import java.net.URL;

public class DrawerPhotoLoader {

    private CircularImageView mCiv;
    // mSize is the size of the photo currently shown; 0 means a placeholder icon
    private int mSize, mIconDefaultId, mIconNoPhotoId, mTmpSize;
    /**
     * Shared instance. Once it exists, icon ids passed to later newInstance calls are ignored.
     */
    private static DrawerPhotoLoader drawerPhotoLoader = null;

    public static DrawerPhotoLoader newInstance(
            CircularImageView civ, int iconDefaultId, int iconNoPhotoId) {

        if(drawerPhotoLoader == null) {
            drawerPhotoLoader = new DrawerPhotoLoader();
            drawerPhotoLoader.mIconDefaultId = iconDefaultId;
            drawerPhotoLoader.mIconNoPhotoId = iconNoPhotoId;
            drawerPhotoLoader.mSize = 0;
        }
        // A new activity brings a new view
        drawerPhotoLoader.mCiv = civ;
        // Resetting also sets mSize to 0, so the next LoadPhoto with a nonzero size downloads
        // again into the new view.
        drawerPhotoLoader.SetDefaultImage();
        return drawerPhotoLoader;
    }

    public void LoadPhoto(String photoUrl, int size, boolean isProfile) {
        if(isProfile) {
            mTmpSize = size;
            // Download only when the photo size changed, i.e. a different photo is set
            if (mTmpSize != mSize && mTmpSize!=0){
                DownloadPhotoTask downloadPhotoTask = new DownloadPhotoTask(mCiv);
                downloadPhotoTask.execute(photoUrl);
            }
            if(mTmpSize == 0){
                SetNoPhotoImage();
                mSize = mTmpSize;
            }
        } else {
            SetDefaultImage();
        }
    }

    class DownloadPhotoTask extends AsyncTask<String, Void, Bitmap> {

        CircularImageView mCiv;
        Boolean load_ok;
        private boolean mLoadResult = false;
        DownloadPhotoTask(CircularImageView civ) {
            mCiv = civ;
            load_ok = false;
        }

        @Override
        protected Bitmap doInBackground(String... photoUrl) {
            Bitmap mbm = null;
            String photoUrlString;
            photoUrlString = photoUrl[0];
            try (InputStream in = new URL(photoUrlString).openStream()) {
                mbm = BitmapFactory.decodeStream(in);
                load_ok = true;
            } catch (Exception e){
            }
            return mbm;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            if(load_ok && bmp != null) {
                // The task reads the loader's current view and mTmpSize at completion time, not
                // their values at start, so the result lands on the newest view.
                DrawerPhotoLoader.this.mCiv.setImageBitmap(bmp);
                mSize = mTmpSize;
                return;
            }
            // A failed or undecodable download falls back to the default icon with mSize 0.
            SetDefaultImage();
        }
    }

    private void SetNoPhotoImage() {
        mCiv.setBorderWidth(0);
        mCiv.setImageResource(mIconNoPhotoId);
        mSize = 0;
    }

    public void SetDefaultImage() {
        mCiv.setBorderWidth(0);
        mCiv.setImageResource(mIconDefaultId);
        mSize = 0;
    }
}
