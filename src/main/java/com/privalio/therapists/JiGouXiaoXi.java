/*
 * Activity that only shows the activity_ji_gou_xiao_xi layout; it binds no data and sets no
 * listeners.
 */
package com.privalio.therapists;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privalio.R;

public class JiGouXiaoXi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_gou_xiao_xi);
    }
}
