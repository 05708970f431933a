/*
 * Shows the activity_thread layout when created and adds no other behaviour.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ThreadActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread);
    }
}
