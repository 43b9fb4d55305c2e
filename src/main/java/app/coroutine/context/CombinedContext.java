package app.coroutine.context;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

/**
 * A context of a left context and one element, as PlusFolder builds it: the element is the newest,
 * so get looks at it first and fold reaches it last.
 */
public final class CombinedContext implements CoroutineContext, Serializable {
   private final CoroutineContext left;
   private final CoroutineContext.Element element;

   public CombinedContext(CoroutineContext left, CoroutineContext.Element element) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(left, "left");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
      this.left = left;
      this.element = element;
   }

   @Override
   public Object fold(Object initial, Function2 operation) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operation, "operation");
      return operation.invoke(this.left.fold(initial, operation), this.element);
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key<?> key) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      CoroutineContext.Element found = this.element.get(key);
      return found != null ? found : this.left.get(key);
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      if (this.element.get(key) != null) {
         return this.left;
      }
      CoroutineContext newLeft = this.left.minusKey(key);
      // Unchanged when the key is absent; a single element needs no wrapper.
      if (newLeft == this.left) {
         return this;
      }
      return newLeft == EmptyContext.INSTANCE ? this.element : new CombinedContext(newLeft, this.element);
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      return CoroutineContext.DefaultImpls.plus(this, context);
   }
}
