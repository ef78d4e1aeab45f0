package com.elvitro.calculator.activities.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the calculator screens. It holds no drawer items.
 */
public abstract class NavDrawerActivity extends AppCompatActivity {
}
