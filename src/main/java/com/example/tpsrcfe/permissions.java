/*
 * Activity that only shows the activity_permissions layout and has no logic of its own.
 */
package com.example.tpsrcfe;

import android.os.Bundle;

import base.BaseActivity;

public class permissions extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
    }
}
