/*
 * Shows a list of screen names read from the string array mcd_entries and, when one is tapped,
 * starts the activity found at the same index of SCREENS. The labels come from resources and the
 * targets come from code, so the two must keep the same order and length for each label to open
 * its own screen.
 */
package com.brilemex.internetgratis;

import adrt.ADRTLogCatReader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brilemex.internetgratis.ssh.AkashiroActivity;

/**
 * The launcher: one entry for each screen of the app, in the order of the array mcd_entries.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Indexed by list position. Entry 0 opens the bolivia splash and entry 8 opens
     * AkashiroActivity, so a new screen must be added here and to mcd_entries at the same place.
     */
    private static final Class<?>[] SCREENS = {
        com.brilemex.internetgratis.paises.bolivia.SplashScreenActivity.class,
        com.brilemex.internetgratis.paises.chile.SplashScreenActivity.class,
        com.brilemex.internetgratis.paises.colombia.SplashScreenActivity.class,
        com.brilemex.internetgratis.paises.elsalvador.SplashScreenActivity.class,
        com.brilemex.internetgratis.paises.guatemala.SplashScreenActivity.class,
        com.brilemex.internetgratis.paises.honduras.SplashScreenActivity.class,
        com.brilemex.internetgratis.paises.mexico.SplashScreenActivity.class,
        com.brilemex.internetgratis.paises.peru.SplashScreenActivity.class,
        AkashiroActivity.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcd_main_activity);

        ListView listEntries = findViewById(R.id.listEntries);
        // simple_list_item_1 shows each string in a single TextView, so a row's position is the
        // only link between its label and its target.
        listEntries.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.mcd_entries)));
        listEntries.setOnItemClickListener(new EntryClickListener());
    }

    /**
     * Declared as an inner, non-static class so that MainActivity.this is reachable as the context
     * of the Intent.
     */
    class EntryClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is used directly as the index into SCREENS. With nine entries,
            // position 8 starts AkashiroActivity. A list longer than the array would throw here.
            startActivity(new Intent(MainActivity.this, SCREENS[position]));
        }
    }
}
