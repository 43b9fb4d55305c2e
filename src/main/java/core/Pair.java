/*
 * Immutable, serializable holder of two values of independent types, either of which may be null.
 * component1 and getFirst both return the first value, and component2 and getSecond both return
 * the second. Equality, hashing and the text form are all derived from the two values alone.
 */
package core;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
    private final A first;
    private final B second;

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Pair) {
            Pair pair = (Pair) obj;
            // Any Pair matches whatever its type arguments are. Each slot is compared through
            // areEqual, so two null slots count as equal.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.first, pair.first) && kotlin.jvm.internal.Intrinsics.areEqual(this.second, pair.second);
        }
        return false;
    }

    @Override
    public int hashCode() {
        A a = this.first;
        // The first value's hash times 31 plus the second value's hash, with null counting as 0;
        // for example, hashes 2 and 5 give 2 * 31 + 5 = 67.
        int hash = (a != null ? a.hashCode() : 0) * 31;
        B b = this.second;
        return hash + (b != null ? b.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
