/*
 * Shows the project creation layout with no presenter or view setup of its own; the left box only
 * closes the screen.
 */
package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.view.View;

import com.galnovan.android.R;

public class ProjectCreateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_create);
    }

    @Override
    protected void initPresenter(View view) {

    }

    @Override
    protected void afterInjectView(View view) {

    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        // Finishing after the base handler makes the left box always close this screen.
        finish();
    }
}
