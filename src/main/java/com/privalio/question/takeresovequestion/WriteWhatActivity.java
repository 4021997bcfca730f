/*
 * Shows the activity_write_what layout and does nothing more: no fields, listeners or intent
 * handling.
 */
package com.privalio.question.takeresovequestion;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privalio.R;

public class WriteWhatActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_what);


    }
}
