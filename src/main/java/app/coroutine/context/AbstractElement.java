/*
 * Base class for a context element that stores the key given to its constructor and passes fold,
 * get, minusKey and plus to the static helpers in CoroutineContext.Element.DefaultImpls, so a
 * subclass only has to supply its key. Each method rejects a null argument before it delegates.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;

public abstract class AbstractElement implements CoroutineContext.Element {
   private final CoroutineContext.Key<?> key;

   public AbstractElement(CoroutineContext.Key<?> key) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      this.key = key;
   }

   public Object fold(Object initial, Function2 operation) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operation, "operation");
      return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
   }

   public CoroutineContext.Element get(CoroutineContext.Key key) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public CoroutineContext.Key<?> getKey() {
      return this.key;
   }

   /**
    * Gives EmptyContext when the key equals this element's key, and otherwise this same element.
    */
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
   }

   public CoroutineContext plus(CoroutineContext context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      return CoroutineContext.Element.DefaultImpls.plus(this, context);
   }
}
