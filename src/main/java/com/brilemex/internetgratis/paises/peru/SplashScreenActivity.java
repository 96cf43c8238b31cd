/*
 * Shows the Peru splash layout with an up arrow in the action bar, and makes its enter button pop
 * a short "coming soon" toast on a custom background.
 */
package com.brilemex.internetgratis.paises.peru;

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
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui"); 
		super.onCreate(savedInstanceState);
		
        // The layout must be set before the button lookup below, or findViewById returns null and
        // setting the listener fails.
        setContentView(R.layout.mcd_splash_screen_peru);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        btnGtEnter = findViewById(R.id.btnGtEnter);
        
        btnGtEnter.setOnClickListener(new ToastClickListener());
	}
	
	/**
	 * Being a non-static inner class lets it reach the activity's getBaseContext for the toast.
	 */
	class ToastClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The custom background replaces the toast's default frame before show is called.
			Toast toast = Toast.makeText(getBaseContext(),
										 "Pronto estara Disponible", Toast.LENGTH_SHORT);
			toast.getView().setBackgroundResource(R.drawable.mcd_toast_background);
			toast.show();
			
		}
	}
}
