/*
 * Lists every calculation in the repository and opens the tapped one in the calculator for its
 * type. loadCalculations runs in onCreate and on each resume: it replaces the list and chooses
 * between the list view and the empty-state heading. Taps index into the same calculations list
 * the adapter was built from, so a position maps to the entry shown. The chosen calculation goes
 * into the application's shared slot before the calculator starts.
 */
package net.lannoto.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;
import net.lannoto.view.advanced.EMICalculatorActivity;

import app.emi.CalculatorData;
import app.emi.CalculatorRepository;
import app.emi.CalculatorType;

import ui.RecentCalculationsAdapter;
import ui.ToolbarActivity;

/**
 * Shows a list of recent calculations.
 * <p>
 * Clicking on it goes to the corresponding calc
 */

public class RecentCalculationsActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {

    /**
     * Backs the adapter and onItemClick; it is replaced on every load.
     */
    private ArrayList calculations;

    private void showList() {
        ListView lv = findViewById(R.id.emiCalculatorDataListView);
        // Made visible again here because showEmptyState hides it, so either state can follow the
        // other.
        lv.setVisibility(View.VISIBLE);
        TextView headerTV = findViewById(R.id.headerTextView);
        headerTV.setText(getResources().getString(R.string.recent_calculations));

        // A new adapter is built on each load, so the list shows the freshly loaded entries.
        RecentCalculationsAdapter adapter = new RecentCalculationsAdapter(this, calculations);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(this);
    }

    private void showEmptyState() {
        findViewById(R.id.emiCalculatorDataListView).setVisibility(View.GONE);
        TextView headerTV = findViewById(R.id.headerTextView);
        headerTV.setText(getResources().getString(R.string.no_recent_calculations));
    }

    public void loadCalculations() {
        CalculatorRepository repo = CalculatorRepository.getInstance(getApplication());
        calculations = repo.loadAll(null);

        // An empty repository shows only the no-recent heading.
        if (calculations.size() < 1) {
            showEmptyState();
        } else {
            showList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_recent_calculations);
        loadCalculations();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Share the data through the application
        EMICalculatorApplication master = (EMICalculatorApplication) getApplication();
        // Must be set before startActivity because the calculator reads its calculation from this
        // slot.
        master.setSharedCalculation((CalculatorData) calculations.get(position));

        // ADVANCED opens the imported advanced calculator and SIMPLE opens the fully qualified
        // simple one.
        Intent intent = (((CalculatorData) calculations.get(position)).getType() == CalculatorType.ADVANCED) ? new Intent(this, EMICalculatorActivity.class) :
                (((CalculatorData) calculations.get(position)).getType() == CalculatorType.SIMPLE) ? new Intent(this, net.lannoto.view.simple.EMICalculatorActivity.class) : null;

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on resume picks up calculations added or changed on other screens.
        loadCalculations();

        EMICalculatorApplication master = (EMICalculatorApplication) this.getApplication();
        master.setScreenName(getString(R.string.net_lannoto_RecentCalculationsActivity));
    }

}
