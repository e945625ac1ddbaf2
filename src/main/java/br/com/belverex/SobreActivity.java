/*
 * Shows the about screen; on creation it only inflates the activity_sobre layout and holds no
 * other logic.
 */
package br.com.belverex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * About screen, opened from the options menu of PrincipalActivity: the app's name and what it
 * calculates.
 */
public class SobreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text comes from the layout alone, so the test reads tvSobre directly.
        setContentView(R.layout.activity_sobre);
    }
}
