package net.lannoto.view;

import android.os.Bundle;

import net.lannoto.R;

import ui.ToolbarActivity;

/**
 * Explains the loan terms that the calculators show; opened from the drawer menu.
 */
public class GlossaryActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_glossary);
    }
}
