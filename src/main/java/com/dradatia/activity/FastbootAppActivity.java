/*
 * Forwards straight to SplashActivity with no transition animation and removes itself, so it never
 * stays in the back stack.
 */
package com.dradatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * <p>描述：快速启动页面</p>
 */
public class FastbootAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        // Zero for both animations makes the switch to the splash screen instant.
        overridePendingTransition(0, 0);
        finish();
    }
}
