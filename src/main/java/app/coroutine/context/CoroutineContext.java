/*
 * Defines a keyed collection of elements that can be looked up, reduced by key, merged and folded,
 * where a single Element is a context holding only itself. The nested DefaultImpls classes hold
 * the shared logic: an element answers get and minusKey by comparing its own key, and plus folds
 * the right-hand context into the receiver through PlusFolder. As a result, elements from the
 * right replace entries on the left that have the same key.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
   Object fold(Object initial, Function2 operation);

   CoroutineContext.Element get(CoroutineContext.Key<?> key);

   CoroutineContext minusKey(CoroutineContext.Key<?> key);

   CoroutineContext plus(CoroutineContext context);

   public interface Element extends CoroutineContext {
      CoroutineContext.Element get(CoroutineContext.Key<?> key);

      CoroutineContext.Key<?> getKey();

      public static final class DefaultImpls {
         public static Object fold(CoroutineContext.Element element, Object initial, Function2 operation) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operation, "operation");
            // A lone element folds in one step: operation(initial, element).
            return operation.invoke(initial, element);
         }

         public static CoroutineContext.Element get(CoroutineContext.Element element, CoroutineContext.Key key) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
            // Keys are compared with null-safe equals, not identity, so a matching key returns the
            // element and any other key returns null.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(element.getKey(), key)) {
               element = null;
            }

            return element;
         }

         public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key key) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
            if (kotlin.jvm.internal.Intrinsics.areEqual(element.getKey(), key)) {
               return EmptyContext.INSTANCE;
            }

            return element;
         }

         public static CoroutineContext plus(CoroutineContext.Element element, CoroutineContext context) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            return CoroutineContext.DefaultImpls.plus(element, context);
         }
      }
   }

   public static final class DefaultImpls {
      public static CoroutineContext plus(CoroutineContext receiver, CoroutineContext context) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
         CoroutineContext result;
         // Adding the empty context is an identity check that returns the receiver with no
         // folding.
         if (context == EmptyContext.INSTANCE) {
            result = receiver;
         } else {
            // Folding starts from the receiver, and each element of the argument is merged in by
            // PlusFolder. For a single-element argument B, this is one call, PlusFolder(receiver,
            // B).
            result = (CoroutineContext)context.fold(receiver, PlusFolder.INSTANCE);
         }

         return result;
      }
   }

   public interface Key<E extends CoroutineContext.Element> {
   }
}
