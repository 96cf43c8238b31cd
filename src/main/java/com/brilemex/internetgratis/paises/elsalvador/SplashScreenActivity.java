/*
 * Splash screen for one country that loads its layout, enables the action bar's up arrow and wires
 * one enter button. A click opens no other screen; it only shows a short toast with a custom
 * background.
 */
package com.brilemex.internetgratis.paises.elsalvador;

import adrt.ADRTLogCatReader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.brilemex.internetgratis.R;

public class SplashScreenActivity extends AppCompatActivity {

    private Button btnGtEnter;

    @Override
        protected void onCreate(Bundle savedInstanceState){
			ADRTLogCatReader.onContext(this, "com.aide.ui");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mcd_splash_screen_elsalvador);
            // getSupportActionBar() returns null when the theme has no action bar, so the theme
            // for this activity must supply one.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            btnGtEnter = findViewById(R.id.btnGtEnter);
            btnGtEnter.setOnClickListener(new EnterClickListener());
        }

    class EnterClickListener implements View.OnClickListener{

            @Override
            public void onClick(View view){

                Toast gtToast = Toast.makeText(getBaseContext(), "Pronto estara Disponible", Toast.LENGTH_SHORT);
                // The toast view gets its background before show(), so it never appears with the
                // default look.
                gtToast.getView().setBackgroundResource(R.drawable.mcd_toast_background);
                gtToast.show();
                }
            }
}
