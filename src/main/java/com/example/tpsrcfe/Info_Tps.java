/*
 * Shows the fixed activity_info_tps layout after BaseActivity's own setup, and does nothing else.
 */
package com.example.tpsrcfe;

import android.os.Bundle;

import base.BaseActivity;

public class Info_Tps extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_tps);
    }
}
