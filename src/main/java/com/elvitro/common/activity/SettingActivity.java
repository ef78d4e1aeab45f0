/*
 * Shows the settings layout, and its back control finishes the screen. The screen below then comes
 * back into view; this class has no other logic.
 */
package com.elvitro.common.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.common.R;

/**
 * The settings screen: its title and a back control.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.action_back).setOnClickListener(v -> finish());
    }
}
