/*
 * Lets the user enter the target phone number and returns it to the caller in the "number_seted"
 * result extra. An entry of exactly 10 characters is accepted; anything else shows a format hint
 * and keeps the screen open.
 */
package com.example.tpsrcfe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import base.BaseActivity;

public class NumberSet extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_set);
        Button number = findViewById(R.id.btn_apply_numberSet);
        EditText editNumber = findViewById(R.id.editText_editTextPhone_numberSet);
        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v)
            {
                String data_number = editNumber.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("number_seted", data_number);
                // The check counts characters, not digits. "9130001234" passes, while
                // "09130001234" has 11 characters and is rejected.
                if (data_number.length() == 10)
                {
                    Toast.makeText(NumberSet.this, data_number, Toast.LENGTH_SHORT).show();
                    // The OK result carries the intent built above, and finish returns control to
                    // the activity that started this one.
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } else {
                    if (data_number.length() != 10) {
                        // The hint shows the expected form: ten digits with no leading zero.
                        Toast.makeText(NumberSet.this, "Digits Must Be 10 Digits\n" +
                                "without 0 first \n" +
                                "example : 9130001234", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
    }
}
