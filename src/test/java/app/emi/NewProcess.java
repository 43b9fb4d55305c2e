package app.emi;

import java.lang.reflect.Field;

/**
 * Each Robolectric test is a new app process with a new database, but CalculatorRepository's
 * singleton outlives it: tests drop the last test's repository before they start.
 */
public final class NewProcess {
    public static void dropRepository() throws Exception {
        Field instance = CalculatorRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
