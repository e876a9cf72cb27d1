/*
 * Shows a site-not-available screen and reports the user's choice to the starting activity through
 * its result intent. The retry and close buttons both go through onClick. It puts NA_ACTION_RETRY
 * or NA_ACTION_CLOSE under the NA_ACTION extra, sets RESULT_OK and finishes. A pull-to-refresh
 * gesture gives the same retry result, but only after a two-second spinner.
 */
package com.evdevia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

//
//--- SITE IS NOT AVAILABLE - TRY TO RELOAD BUTTON ---
//

public class ActivityNotAvailable extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code a caller can pass when it starts this screen for a result.
     */
    public final static int ACTIVITY_NA_ID = 1;
    /**
     * Values stored under the NA_ACTION extra. RESULT_OK is set in both cases, so a caller must
     * read this extra to tell a retry from a close.
     */
    public final static int NA_ACTION_RETRY = 1;
    public final static int NA_ACTION_CLOSE = 2;
    public final static String NA_ACTION = "action";

    Button button_retry, button_close;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_available);

        button_retry = findViewById(R.id.button_retry);
        button_retry.setOnClickListener(this);

        button_close = findViewById(R.id.button_close);
        button_close.setOnClickListener(this);

        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefreshLayout.setRefreshing(true);
                    // The Handler is created inside onRefresh on the main thread, so it uses that
                    // thread's looper. The runnable therefore runs on the UI thread 2000 ms later,
                    // and the spinner stays visible until the retry result is returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                            Intent result = new Intent();
                            result.putExtra(NA_ACTION, NA_ACTION_RETRY);
                            setResult(RESULT_OK, result);
                            finish();
                        }
                    }, 2000);
                }
            }
        );

        // Colors the refresh spinner, alternating between the two colors.
        swipeRefreshLayout.setColorSchemeColors(
            getResources().getColor(android.R.color.holo_blue_dark),
            getResources().getColor(android.R.color.holo_orange_dark)
        );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent result = new Intent();
        // A view whose id matches neither button falls through without setting a result or
        // finishing.
        switch (id){
            case R.id.button_retry:
                result.putExtra(NA_ACTION, NA_ACTION_RETRY);
                setResult(RESULT_OK, result);
                finish();
                break;
            case R.id.button_close:
                result.putExtra(NA_ACTION, NA_ACTION_CLOSE);
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }
}
