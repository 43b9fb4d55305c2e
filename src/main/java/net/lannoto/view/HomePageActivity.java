/*
 * Shows the home screen, which summarizes one saved loan calculation and links to the calculator
 * screens and to a list of all saved calculations. On create and on every resume, loadCalculations
 * seeds three sample calculations on first run and reloads everything from the repository. It then
 * takes index 0 as currentCalculation and shows or hides the summary rows. populateSummary fills
 * the text views from that calculation and registers click targets, so it needs both fields set
 * first. A tap on the summary row puts currentCalculation in the application's shared slot and
 * opens the calculator for its type, while a tap on the recent block opens the list.
 */
package net.lannoto.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;
import net.lannoto.view.advanced.EMICalculatorActivity;

import app.emi.AdvancedLoanViewModel;
import app.emi.CalculatorData;
import app.emi.CalculatorRepository;
import app.emi.CalculatorType;
import app.emi.SimpleLoanData;

import app.format.AppPreferences;

import ui.MainActivity;

import util.TextTruncator;

public class HomePageActivity extends MainActivity implements View.OnClickListener {

    private CalculatorData currentCalculation;
    /**
     * Holds what the repository's loadAll returns; entry 0 becomes currentCalculation, and the
     * size decides whether the recent-calculations block is shown.
     */
    private ArrayList calculations;

    /**
     * Reads currentCalculation and calculations, so it runs only after loadCalculations has set
     * both.
     */
    private void populateSummary() {

        // Stays empty for any type other than ADVANCED or SIMPLE.
        String loanTypeText = "";
        if (currentCalculation.getType() == CalculatorType.ADVANCED) {
            loanTypeText = getResources().getString(R.string.calc_advanced);
        } else if (currentCalculation.getType() == CalculatorType.SIMPLE) {
            loanTypeText = getResources().getString(R.string.calc_simple);
        }

        ((TextView) findViewById(R.id.loanTypeTextView)).setText(loanTypeText);
        ((TextView) findViewById(R.id.loanAmountTextView)).setText(currentCalculation.getAmountWithCurrency());
        ((TextView) findViewById(R.id.interestRateTextView)).setText(currentCalculation.getRateWithPercent());
        ((TextView) findViewById(R.id.loanTenureTextView)).setText(currentCalculation.getTenureText() + " " + currentCalculation.getTenureType());

        String description = getResources().getString(R.string.summary_emi);
        // When extra payments are enabled, the EMI label gets the extras suffix in parentheses.
        if (currentCalculation.isOverpaymentEnabled()) {
            description += " (" + getResources().getString(R.string.extras) + ")";
        }
        ((TextView) findViewById(R.id.monthlyPaymentDescriptionTextView)).setText(description);
        ((TextView) findViewById(R.id.monthlyPaymentTextView)).setText(currentCalculation.getEmiWithCurrency());
        ((TextView) findViewById(R.id.notesTextView)).setText(TextTruncator.truncate(currentCalculation.getNotes(), 14));

        ((TableRow) findViewById(R.id.summaryRowThird)).setOnClickListener(this);

        ConstraintLayout recentCalculationsLayout = findViewById(R.id.recentCalculationsCL);

        // With only one calculation, the list would hold just the one already summarized, so the
        // block stays hidden; size 1 hides it, and size 2 shows it and makes it clickable.
        if (calculations.size() < 2) {
            recentCalculationsLayout.setVisibility(View.GONE);
        } else {
            recentCalculationsLayout.setVisibility(View.VISIBLE);
            recentCalculationsLayout.setOnClickListener(this);
        }
    }

    /**
     * Shows or hides the three summary rows and the recent block together, and swaps the heading
     * between the no-recent and most-recent strings; populateSummary may hide the recent block
     * again afterwards.
     */
    private void setSummaryVisibility(boolean flag) {
        TextView tv = findViewById(R.id.mostRecentCalculationTextView);
        Resources res = getResources();
        tv.setText(res.getString(R.string.no_recent_calculations));

        int visibility = View.GONE;
        if (flag == true) {
            visibility = View.VISIBLE;
            tv.setText(res.getString(R.string.most_recent_calculation));
        }

        ((ConstraintLayout) findViewById(R.id.summaryRowFirst)).setVisibility(visibility);
        ((ConstraintLayout) findViewById(R.id.summaryRowSecond)).setVisibility(visibility);
        ((TableRow) findViewById(R.id.summaryRowThird)).setVisibility(visibility);

        ((ConstraintLayout) findViewById(R.id.recentCalculationsCL)).setVisibility(visibility);

    }

    /**
     * Seeds example calculations on first run, then shows the most recent one.
     */
    public void loadCalculations() {
        CalculatorRepository repo = CalculatorRepository.getInstance(getApplication());

        AppPreferences prefs = AppPreferences.getInstance(getApplicationContext());

        // The first-run flag is cleared only after all three samples are saved, so later calls
        // skip seeding.
        if (prefs.isNewUser()) {
            // show them some examples, both simple and advanced
            AdvancedLoanViewModel carLoan = new AdvancedLoanViewModel(getApplication());
            carLoan.loadCarLoanDefaults();
            carLoan.setNotes("Car Loan");
            // Results are computed before each sample is saved.
            carLoan.recalculate();
            repo.save(carLoan);

            AdvancedLoanViewModel homeLoan = new AdvancedLoanViewModel(getApplication());
            homeLoan.loadHomeLoanDefaults();
            homeLoan.setNotes("Home Loan");
            homeLoan.recalculate();
            repo.save(homeLoan);

            // Pauses one second between the advanced samples and the simple one; an interrupt is
            // swallowed and seeding carries on.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }

            SimpleLoanData personalLoan = new SimpleLoanData(getApplication());
            personalLoan.initialize();
            personalLoan.setNotes("Personal Loan");
            personalLoan.recalculate();
            repo.save(personalLoan);

            prefs.setNewUser(false);
        }

        // Reloads on every call, so calculations saved on other screens appear when this screen
        // resumes.
        calculations = repo.loadAll(null);
        if (calculations.size() > 0) {
            currentCalculation = (CalculatorData) calculations.get(0);
            // Recalculated before display so the shown figures follow its current inputs.
            currentCalculation.recalculate();
            setSummaryVisibility(true);
            populateSummary();
        } else {
            setSummaryVisibility(false);
        }
    }


    /**
     * onResume follows onCreate, so on launch loadCalculations runs twice; the new-user flag keeps
     * seeding to a single run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_page);

        loadCalculations();
    }

    /**
     * Takes a View to match the click-handler signature and opens the screen for starting a new
     * calculation.
     */
    public void showNewCalculation(View v) {
        Intent myIntent = new Intent(this, NewCalculationActivity.class);
        startActivity(myIntent);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadCalculations();

        EMICalculatorApplication master = (EMICalculatorApplication) this.getApplication();
        master.setScreenName(getString(R.string.net_lannoto_HomePageActivity));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Only the two views registered in populateSummary are handled; any other view returns
        // without navigating.
        if (v.getId() == R.id.summaryRowThird) {
            EMICalculatorApplication master = (EMICalculatorApplication) getApplication();

            // The calculator screens read their calculation from this shared slot, so it is set
            // before the intent starts.
            master.setSharedCalculation(currentCalculation);
            if (currentCalculation.getType() == CalculatorType.ADVANCED) {
                intent = new Intent(this, EMICalculatorActivity.class);
            } else if (currentCalculation.getType() == CalculatorType.SIMPLE) {
                intent = new Intent(this, net.lannoto.view.simple.EMICalculatorActivity.class);
            }
        } else if (v.getId() == R.id.recentCalculationsCL) {
            intent = new Intent(this, RecentCalculationsActivity.class);
        } else {
            return;
        }

        startActivity(intent);
        // Slide animation for the move to the next screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
