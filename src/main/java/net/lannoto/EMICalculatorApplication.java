package net.lannoto;

import android.app.Application;
import android.util.Log;

import app.emi.CalculatorData;

/**
 * Holds the one calculation that the calculator screens show and edit, and the name of the
 * screen in view. Screen names and user actions go to the log; no analytics service is used.
 */
public class EMICalculatorApplication extends Application {
    private static final String TAG = "EMICalculator";

    private CalculatorData sharedCalculation;
    private String screenName;

    public CalculatorData getSharedCalculation() {
        return this.sharedCalculation;
    }

    public void setSharedCalculation(CalculatorData calculation) {
        this.sharedCalculation = calculation;
    }

    public String getScreenName() {
        return this.screenName;
    }

    public void setScreenName(String name) {
        this.screenName = name;
        Log.i(TAG, "Screen: " + name);
    }

    public void sendUserAction(String category, String action, String label) {
        Log.i(TAG, "Action: " + category + " " + action + " " + label);
    }
}
