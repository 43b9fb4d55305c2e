/*
 * Singleton context with no elements that serves as the identity for plus and as the result of
 * removing an element's own key. fold returns the initial value without calling the operation, get
 * returns null, minusKey returns this, and plus returns its argument, so INSTANCE plus x is x.
 */
package app.coroutine.context;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContext, Serializable {
   public static final EmptyContext INSTANCE = new EmptyContext();

   /**
    * The private constructor leaves INSTANCE, plus the readResolve result, as the only instance.
    */
   private EmptyContext() {
   }

   @Override
   public Object fold(Object initial, Function2 operation) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operation, "operation");
      return initial;
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key<?> key) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      return null;
   }

   @Override
   public int hashCode() {
      // The hash is constant because every instance is treated as INSTANCE.
      return 0;
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      return this;
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      return context;
   }

   @Override
   public String toString() {
      return "EmptyCoroutineContext";
   }

   // Deserializing gives back the singleton, so identity checks against INSTANCE still hold.
   private Object readResolve() {
      return INSTANCE;
   }
}
