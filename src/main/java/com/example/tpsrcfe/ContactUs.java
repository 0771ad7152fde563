package com.example.tpsrcfe;

import android.os.Bundle;

import base.BaseActivity;

/**
 * Static contact screen with no behavior beyond its layout.
 */
public class ContactUs extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android requires this super call; omitting it throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
