/*
 * Single-instance marker with no state. The private constructor leaves INSTANCE as the only
 * instance, and its text form is fixed.
 */
package core;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
