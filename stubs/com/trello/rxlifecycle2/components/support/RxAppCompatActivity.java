// Stand-in for RxLifecycle's RxAppCompatActivity: the served one extends the old support library's activity, this one androidx AppCompatActivity.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the app's BaseActivity. No caller binds streams to its lifecycle, so it adds
 * nothing to AppCompatActivity.
 */
public class RxAppCompatActivity extends AppCompatActivity {
}
