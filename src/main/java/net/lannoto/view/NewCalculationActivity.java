/*
 * Lets the user pick a simple or an advanced calculator, then creates, computes and saves a fresh
 * calculation of that kind and opens the matching screen. onClick initializes and recalculates the
 * new calculation, saves it to the repository, and puts it in the application's shared slot before
 * starting the activity, which reads it from there. Click listeners are bound in onCreate and
 * again on each resume.
 */
package net.lannoto.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;
import net.lannoto.view.simple.EMICalculatorActivity;

import app.emi.AdvancedLoanViewModel;
import app.emi.CalculatorData;
import app.emi.CalculatorRepository;
import app.emi.SimpleLoanData;

public class NewCalculationActivity extends AppCompatActivity implements View.OnClickListener {


    private void bindClickListeners() {
        TableRow simpleCalculatorTR = findViewById(R.id.simpleEMICalculatorHeaderTableRow);
        simpleCalculatorTR.setOnClickListener(this);

        TableRow advancedCalculatorTR = findViewById(R.id.advancedEMICalculatorHeaderTableRow);
        advancedCalculatorTR.setOnClickListener(this);
    }

    public void initViews() {
        bindClickListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        CalculatorRepository repo = CalculatorRepository.getInstance(getApplication());
        CalculatorData calc = null;

        Intent intent = null;
        if (v.getId() == R.id.simpleEMICalculatorHeaderTableRow) {
            // The unqualified EMICalculatorActivity is the simple one through the import; the
            // advanced one is written out in full.
            intent = new Intent(this, EMICalculatorActivity.class);
            calc = new SimpleLoanData(getApplication());
        } else if (v.getId() == R.id.advancedEMICalculatorHeaderTableRow) {
            intent = new Intent(this, net.lannoto.view.advanced.EMICalculatorActivity.class);
            calc = new AdvancedLoanViewModel(getApplication());
        }

        // Defaults are set, then results computed, before the calculation is saved.
        calc.initialize();
        calc.recalculate();
        repo.save(calc);

        EMICalculatorApplication master = (EMICalculatorApplication) getApplication();
        // Shared before startActivity so the opened calculator finds this exact object.
        master.setSharedCalculation(calc);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_new_calculation);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow closes this screen and returns to the one beneath it.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the listeners again on resume; setting the same listener replaces the earlier one.
        initViews();

        EMICalculatorApplication master = (EMICalculatorApplication) getApplication();
        master.setScreenName(getString(R.string.net_lannoto_NewCalculationActivity));
    }
}
