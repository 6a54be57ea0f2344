/*
 * Shows one image full-screen and, when the button is pressed, sets that image as the device
 * wallpaper. createIntent supplies the image URL as an extra, and onCreate displays it with
 * Picasso. The button loads the same URL again as a bitmap into a target that the activity keeps.
 * That bitmap goes to a background task, which sets the wallpaper and sends an analytics event
 * while a progress dialog is showing. On success the activity finishes. The dialog field is shared
 * by the show and dismiss helpers, onPostExecute and onDestroy.
 */
package com.daldatix.wallpaper.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.daldatix.wallpaper.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class Wallpaper extends Activity {

    private String _imageUrl;
    private ProgressDialog _progressDialog;
    private Target _target; // Picasso holds targets only weakly.

    /**
     * Builds the intent this activity expects. The extra key must match the one read in onCreate.
     */
    static Intent createIntent(Context context, String imageUrl) {
        Intent intent = new Intent(context, Wallpaper.class);
        intent.putExtra("img_url", imageUrl);
        return intent;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        ImageView iv = findViewById(R.id.iv_wallpaper);
        _imageUrl = getIntent().getStringExtra("img_url");
        Picasso.with(this).load(_imageUrl).into(iv);

        findViewById(R.id.btn_set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWallpaper();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    private void loadWallpaper() {
        // Assigning the target to _target keeps it strongly reachable. Without that it could be
        // collected before onBitmapLoaded runs, and pressing the button would then do nothing.
        Picasso.with(this).load(_imageUrl).into(_target = new Target() {

            @Override
            public void onPrepareLoad(Drawable placeholderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                setWallpaperBitmap(bitmap);
            }

            // A failed load happens before any dialog is shown, so nothing changes on screen and
            // nothing is reported.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

        });
    }

    private void setWallpaperBitmap(Bitmap bitmap) {
        AsyncTask<Bitmap, Void, Exception> task = new AsyncTask<Bitmap, Void, Exception>() {
            @Override
            protected Exception doInBackground(Bitmap... bitmaps) {
                WallpaperManager wm = WallpaperManager.getInstance(Wallpaper.this);
                try {
                    // This runs on a background thread. Any exception here, including one from the
                    // analytics call, is caught and returned so that onPostExecute can show its
                    // message.
                    wm.setBitmap(bitmaps[0]);
                    Tracker t = ((WallpaperApp)getApplication()).getTracker(WallpaperApp.TrackerName.APP_TRACKER);
                    t.send(new HitBuilders.EventBuilder().setCategory("set_wallpaper").build());
                } catch (Exception exp) {
                    exp.printStackTrace();
                    return exp;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Exception exp) {
                // Runs on the main thread after doInBackground, with the exception it caught, if any.
                if (exp == null) {
                    // The activity closes only on success. After a failure it stays open so the
                    // button can be pressed again.
                    finish();
                }
                dismissProgressDialog();
                // On failure the toast shows the exception's message, which may be null.
                Toast.makeText(Wallpaper.this, exp == null ? "Wallpaper set!" : exp.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // The dialog is shown before execute, so it is already up when the finished task dismisses
        // it.
        showProgressDialog();
        task.execute(bitmap);
    }

    private void showProgressDialog() {
        // Dismissing first means a repeated button press replaces the old dialog instead of
        // stacking a second one.
        dismissProgressDialog();
        _progressDialog = new ProgressDialog(this);
        _progressDialog.setIndeterminate(true);
        _progressDialog.setMessage(getString(R.string.setting_wallpaper));
        _progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check and the reset let this run more than once, as when onDestroy follows an
        // onPostExecute that already cleared the field.
        if (_progressDialog != null) {
            _progressDialog.dismiss();
            _progressDialog = null;
        }
    }
}
