package app.format;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags in SharedPreferences: a new user until the examples are saved, whether the app
 * was rated, and ad-free, which nothing in the app sets (no purchase is made here).
 */
public class AppPreferences {
    private static final String NAME = "EMICalculatorPreferences";
    private static final String NEW_USER = "isNewUser";
    private static final String RATED = "isRated";
    private static final String AD_FREE = "isAdFree";

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context.getApplicationContext());
    }

    public boolean isNewUser() {
        return preferences.getBoolean(NEW_USER, true);
    }

    public void setNewUser(boolean newUser) {
        preferences.edit().putBoolean(NEW_USER, newUser).apply();
    }

    public boolean isRated() {
        return preferences.getBoolean(RATED, false);
    }

    public void setRated(boolean rated) {
        preferences.edit().putBoolean(RATED, rated).apply();
    }

    public boolean isAdFree() {
        return preferences.getBoolean(AD_FREE, false);
    }
}
