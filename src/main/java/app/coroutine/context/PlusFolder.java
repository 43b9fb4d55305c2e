/*
 * Folding step behind CoroutineContext plus: for each incoming element, it removes any entry with
 * the same key from the accumulated context and then appends the element. If a
 * ContinuationInterceptor is present, it is moved to the outermost position.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class PlusFolder extends Lambda implements Function2 {
   public static final PlusFolder INSTANCE = new PlusFolder();

   PlusFolder() {
      super(2);
   }

   public final CoroutineContext combine(CoroutineContext acc, CoroutineContext.Element element) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "acc");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
      // Removing the element's key first is what lets a new element replace an old one with the
      // same key instead of sitting beside it.
      CoroutineContext left = acc.minusKey(element.getKey());
      // If the accumulator held only an element with this key, the new element alone is the
      // result.
      if (left == EmptyContext.INSTANCE) {
         return element;
      } else {
         // keep the interceptor as the last element so it is found fast
         ContinuationInterceptor interceptor = (ContinuationInterceptor)left.get(ContinuationInterceptor.Key);
         CoroutineContext result;
         if (interceptor == null) {
            result = new CombinedContext(left, element);
         } else {
            CoroutineContext removed = left.minusKey(ContinuationInterceptor.Key);
            if (removed == EmptyContext.INSTANCE) {
               // Here left held only the interceptor, so the result is just (element,
               // interceptor).
               result = new CombinedContext(element, interceptor);
            } else {
               result = new CombinedContext(new CombinedContext(removed, element), interceptor);
            }
         }

         return result;
      }
   }

   @Override
   public Object invoke(Object acc, Object element) {
      return combine((CoroutineContext)acc, (CoroutineContext.Element)element);
   }
}
