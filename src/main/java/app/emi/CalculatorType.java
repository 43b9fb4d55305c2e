/*
 * Names the two calculator kinds and the dataClassName text each writes to storage and is matched
 * on when loading.
 */
package app.emi;

public enum CalculatorType {
    ADVANCED("AdvancedEMICalculatorData"),
    SIMPLE("SimpleEMICalculatorData");

    private final String dataClassName;

    CalculatorType(String dataClassName) {
        this.dataClassName = dataClassName;
    }

    public String getDataClassName() {
        return this.dataClassName;
    }
}
