package ui;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen with the action bar's up arrow, which closes it and goes back to the screen that
 * opened it.
 */
public class ToolbarActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
