/*
 * Checks the context combinators on small keyed elements: plus, get, fold and minusKey over two
 * and three elements, the rule that an interceptor element folds last, how typed keys match and
 * cast, and that startCoroutine hands a block's return value to its continuation. Three keys,
 * three Named elements and an interceptor are built for each test and combined with plus. names()
 * folds a context into its concatenated element names, so each string assertion checks both which
 * elements are present and their order.
 */
package app.coroutine.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public class CoroutineContextTest {
    /**
     * Each anonymous subclass is a separate key instance, so A, B and C hold separate slots in a
     * context.
     */
    static final CoroutineContext.Key<Named> A = new CoroutineContext.Key<Named>() { };
    static final CoroutineContext.Key<Named> B = new CoroutineContext.Key<Named>() { };
    static final CoroutineContext.Key<Named> C = new CoroutineContext.Key<Named>() { };

    static class Named extends AbstractElement {
        final String name;

        Named(CoroutineContext.Key<?> key, String name) {
            super(key);
            this.name = name;
        }
    }

    /**
     * Registers under ContinuationInterceptor.Key, the key that anInterceptorStaysLast shows plus
     * keeps after every other element.
     */
    static final class Interceptor extends Named implements ContinuationInterceptor {
        Interceptor() {
            super(ContinuationInterceptor.Key, "I");
        }
    }

    final Named a = new Named(A, "a");
    final Named b = new Named(B, "b");
    final Named c = new Named(C, "c");
    final Interceptor interceptor = new Interceptor();

    /** The elements in fold order. */
    static String names(CoroutineContext context) {
        // fold starts from the empty string and appends each element's name, so a plus b gives
        // "ab". The raw Function2 cast lets the lambda fit the fold signature.
        return (String) context.fold("", (Function2) (acc, e) -> acc + ((Named) e).name);
    }

    @Test
    public void plusGetFoldAndMinusKeyOverTwoAndThreeElements() {
        CoroutineContext ab = a.plus(b);
        assertEquals("ab", names(ab));
        assertSame(a, ab.get(A));
        assertNull(ab.get(C));
        CoroutineContext abc = ab.plus(c);
        assertEquals("abc", names(abc));
        assertSame(c, abc.get(C));
        assertEquals("abc", names(a.plus(b.plus(c))));
        // the same key replaces the element and moves it to the end
        assertEquals("bcA", names(abc.plus(new Named(A, "A"))));
        // Removing a middle or first key keeps the remaining elements in their order.
        assertEquals("ac", names(abc.minusKey(B)));
        assertEquals("bc", names(abc.minusKey(A)));
        // Once one element is left, minusKey gives back that element itself, and removing its key
        // gives the shared empty context.
        assertSame(a, abc.minusKey(B).minusKey(C));
        // Removing an absent key, or adding the empty context, returns the same instance
        // unchanged.
        assertSame(ab, ab.minusKey(C));
        assertSame(EmptyContext.INSTANCE, a.minusKey(A));
        assertSame(ab, ab.plus(EmptyContext.INSTANCE));
        assertSame(a, EmptyContext.INSTANCE.plus(a));
    }

    @Test
    public void anInterceptorStaysLast() {
        // The interceptor was added before b, yet it folds after b: "abI".
        CoroutineContext context = a.plus(interceptor).plus(b);
        assertEquals("abI", names(context));
        assertSame(interceptor, context.get(ContinuationInterceptor.Key));
        assertEquals("bI", names(interceptor.plus(b)));
        assertEquals("abI", names(a.plus(interceptor.plus(b))));
        // Removing the interceptor by its key leaves the other elements in order.
        assertEquals("ab", names(context.minusKey(ContinuationInterceptor.Key)));
    }

    @Test
    public void typedKeyMatchesItsBaseKey() {
        // The lambda does the cast: it returns the element for an Interceptor and null otherwise,
        // and castElement passes that result back.
        TypedKey typed = new TypedKey(ContinuationInterceptor.Key, e -> e instanceof Interceptor ? e : null) { };
        assertTrue(typed.matchesKey(ContinuationInterceptor.Key));
        assertTrue(typed.matchesKey(typed));
        assertFalse(typed.matchesKey(A));
        assertSame(interceptor, typed.castElement(interceptor));
        assertNull(typed.castElement(a));
        // a chain of typed keys matches its root key
        TypedKey narrower = new TypedKey(typed, e -> e) { };
        assertTrue(narrower.matchesKey(ContinuationInterceptor.Key));
        // narrower matches the root key but not typed, its immediate base.
        assertFalse(narrower.matchesKey(typed));
    }

    @Test
    public void startCoroutineDeliversTheValue() {
        // A one-slot array lets the anonymous continuation store what resumeWith receives, since
        // it can capture only effectively final locals.
        Object[] result = new Object[1];
        // The block gets "hi" as receiver and returns "hi!" without suspending, so resumeWith has
        // already run when the assertion reads the slot.
        CoroutineStartKt.startCoroutine((Function2) (receiver, continuation) -> receiver + "!", "hi",
                new Continuation<Object>() {
                    @Override
                    public kotlin.coroutines.CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(Object value) {
                        result[0] = value;
                    }
                });
        assertEquals("hi!", result[0]);
    }
}
