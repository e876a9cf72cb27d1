/*
 * Shows the HTTP 403 screen; its close button returns RESULT_OK with an empty intent to the
 * starting activity and finishes.
 */
package com.evdevia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

//
//--- HTTP 403 ---
//

public class Activity403 extends AppCompatActivity implements View.OnClickListener{
    public final static int ACTIVITY_NA_403 = 2;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_403);

        button = findViewById(R.id.button_close);
        button.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The intent has no extras, so the caller learns only that the screen was closed.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
