/*
 * Shows the activity_main_sms layout and nothing else; no views are looked up and no listeners are
 * set.
 */
package com.privalio.login.sms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privalio.R;

public class MainSmsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sms);
    }
}
