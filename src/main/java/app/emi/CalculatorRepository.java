/*
 * Stores calculators in a single SQLite table, one row per calculator keyed by uuid, through one
 * shared instance that keeps a writable database open. save() writes a calculator's
 * toContentValues() with replace, and delete() removes a row by uuid. loadAll() reads the ten
 * newest rows, builds an object for each from its dataClassName and fills it with
 * loadFromContentValues(). The helper creates the table the first time the database is opened.
 */
package app.emi;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class CalculatorRepository {
    /**
     * Created by the first getInstance() call and kept in this static field for the life of the
     * process.
     */
    private static CalculatorRepository instance;
    private Application application;
    private SQLiteDatabase database;

    private CalculatorRepository(@NonNull Application application) {
        this.application = application;
        // The database is opened in the constructor, so the first getInstance() call may create
        // the database file and table.
        this.database = new DatabaseHelper(application.getApplicationContext()).getWritableDatabase();
    }

    /**
     * Maps a stored dataClassName back to its class; an unknown name gives null, and loadAll()
     * then skips that row.
     */
    private CalculatorData createCalculator(String className) {
        if (className.equals(CalculatorType.SIMPLE.getDataClassName())) {
            return new SimpleLoanData(this.application);
        }
        if (className.equals(CalculatorType.ADVANCED.getDataClassName())) {
            return new AdvancedLoanViewModel(this.application);
        }
        return null;
    }

    public static CalculatorRepository getInstance(Application application) {
        // Later calls return the first instance and ignore their application argument.
        if (instance == null) {
            instance = new CalculatorRepository(application);
        }
        return instance;
    }

    public boolean delete(CalculatorData emiData) {
        // True when at least one row with this uuid was removed, false if none was stored.
        return this.database.delete("EMICalculatorData", "uuid = ?", new String[]{emiData.getUuid().toString()}) > 0;
    }

    /**
     * type is a CalculatorType data class name, or null for every kind; the result is the ten
     * latest rows by dateTime, newest first.
     */
    public ArrayList loadAll(@Nullable String type) {
        ArrayList emiDataArray = new ArrayList();
        Cursor cursor = null;
        if (type != null) {
            cursor = this.database.rawQuery("select * from EMICalculatorData WHERE dataClassName=? ORDER BY dateTime DESC LIMIT 10", new String[]{type});
        } else {
            cursor = this.database.rawQuery("select * from EMICalculatorData ORDER BY dateTime DESC LIMIT 10", null);
        }
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            // cursorRowToContentValues reads each column as text, and the text of a REAL keeps
            // only 6 digits (612345.5 reads back as 612346), so REAL columns are read as numbers.
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT) {
                    values.put(cursor.getColumnName(i), cursor.getDouble(i));
                }
            }
            CalculatorData emiData = createCalculator(values.getAsString("dataClassName"));
            if (emiData != null) {
                emiData.loadFromContentValues(values);
                emiDataArray.add(emiData);
            }
        }
        cursor.close();
        return emiDataArray;
    }

    public void save(CalculatorData emiData) {
        // replace deletes any row with the same uuid and inserts the new values, so columns absent
        // from them go back to their defaults and dateTime becomes the current time, moving this
        // calculator to the top of loadAll().
        this.database.replace("EMICalculatorData", null, emiData.toContentValues());
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private DatabaseHelper(Context context) {
            super(context, "EMICalculator.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE EMICalculatorData (uuid TEXT PRIMARY KEY, dataClassName TEXT, loanAmount REAL, loanInterest REAL, loanTenure INTEGER, loanTenureType TEXT, loanStartDate TEXT, loanFeesCharges REAL, loanEMIScheme INTEGER, monthlyExtraPayment REAL, monthlyExtraPaymentStartDate TEXT, yearlyExtraPayment REAL, yearlyExtraPaymentStartDate TEXT, halfYearlyExtraPayment REAL, halfYearlyExtraPaymentStartDate TEXT, quarterlyExtraPayment REAL, quarterlyExtraPaymentStartDate TEXT, oneTimeOnlyExtraPayment REAL, oneTimeOnlyExtraPaymentStartDate TEXT, hasExtraPayments INTEGER, loanEMI REAL, notes TEXT, dateTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Old versions 1 to 3 keep the table as it is; any other version stops the open with
            // an exception.
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3) {
                return;
            }
            throw new IllegalStateException("onUpgrade() with unknown oldVersion " + oldVersion);
        }
    }
}
