/*
 * Shows a screen with an upgrade button and a skip button; skipping opens HomeActivity and closes
 * this screen. The back key is overridden so it never leaves the screen and only shows a toast
 * pointing to the close button.
 */
package com.alvano.kinjaldavephotoframe.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvano.kinjaldavephotoframe.R;

public class PrimeActivity extends AppCompatActivity {
    Button btn_in_app_premium_upgrade;
    Button btn_skip_in_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);
        btn_in_app_premium_upgrade = findViewById(R.id.btn_in_app_premium_upgrade);
        btn_in_app_premium_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }


        });


        btn_skip_in_app = findViewById(R.id.btn_skip_in_app);
        btn_skip_in_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing right after the start removes this screen from the back stack, so back
                // from the home screen does not return here.
                startActivity(new Intent(PrimeActivity.this, HomeActivity.class));
                finish();
            }
        });


    }


    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Press on Close Button", Toast.LENGTH_SHORT).show();
    }
}
