package net.lannoto;

import android.app.Application;
import android.util.Log;

import app.emi.CalculatorData;

/**
 * Holds the one calculation that the calculator screens show and edit. The name of the screen in
 * view and user actions go to the log; no analytics service is used.
 */
public class EMICalculatorApplication extends Application {
    private static final String TAG = "EMICalculator";

    private CalculatorData sharedCalculation;

    public CalculatorData getSharedCalculation() {
        return this.sharedCalculation;
    }

    public void setSharedCalculation(CalculatorData calculation) {
        this.sharedCalculation = calculation;
    }

    public void setScreenName(String name) {
        Log.i(TAG, "Screen: " + name);
    }

    public void sendUserAction(String category, String action, String label) {
        Log.i(TAG, "Action: " + category + " " + action + " " + label);
    }
}
