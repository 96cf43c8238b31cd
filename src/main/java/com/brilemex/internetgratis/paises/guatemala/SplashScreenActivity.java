/*
 * Splash screen for one country that shows its layout, an up arrow in the action bar and an enter
 * button. Unlike the screens that change the toast background, this listener restyles the toast's
 * message text to white, bold and monospace, then shows it, and opens no other screen.
 */
package com.brilemex.internetgratis.paises.guatemala;

import adrt.ADRTLogCatReader;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brilemex.internetgratis.R;

public class SplashScreenActivity extends AppCompatActivity {

    private Button btnGtEnter;
    
    @Override
        protected void onCreate(Bundle savedInstanceState){
            ADRTLogCatReader.onContext(this, "com.aide.ui");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mcd_splash_screen_guatemala);
            // getSupportActionBar() returns null when the theme lacks an action bar, so the theme
            // used here must provide one.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            btnGtEnter = findViewById(R.id.btnGtEnter);
            btnGtEnter.setOnClickListener(new EnterClickListener());


        }

        class EnterClickListener implements View.OnClickListener{

            @Override
            public void onClick(View v){
                Toast gtToast = Toast.makeText(getBaseContext(), "Pronto estara disponible", Toast.LENGTH_SHORT);

                // The message TextView is reached inside the toast's default view through the
                // framework's message id, then recoloured and given a new typeface before show().
                TextView messageTextView = gtToast.getView().findViewById(android.R.id.message);
                messageTextView.setTextColor(Color.WHITE);		
                messageTextView.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);	

                gtToast.show();
            }
        }
}
