/*
 * Key that stands for a narrower group of elements under a base key. It keeps a cast function and
 * a root key, and if it is built on another TypedKey it takes that key's root, so chains always
 * point to the first non-TypedKey base.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function1;

public abstract class TypedKey implements CoroutineContext.Key {
   private final Function1 safeCast;
   private final CoroutineContext.Key<?> topKey;

   public TypedKey(CoroutineContext.Key baseKey, Function1 safeCast) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseKey, "baseKey");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(safeCast, "safeCast");
      this.safeCast = safeCast;
      CoroutineContext.Key key = baseKey;
      if (baseKey instanceof TypedKey) {
         key = ((TypedKey)baseKey).topKey;
      }

      this.topKey = key;
   }

   public final CoroutineContext.Element castElement(CoroutineContext.Element element) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
      // Returns whatever safeCast gives for the element, cast to Element.
      return (CoroutineContext.Element)this.safeCast.invoke(element);
   }

   public final boolean matchesKey(CoroutineContext.Key key) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      // True for this key itself or for the root key. For example, a TypedKey built on K matches
      // both itself and K.
      return key == this || this.topKey == key;
   }
}
