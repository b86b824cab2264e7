/*
 * Inflates the activity_intro layout when the screen is created and adds no behaviour of its own.
 */
package com.elbevel.techtutor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen SplashScreen opens.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
    }
}
