/*
 * Starts a suspending lambda: it creates an unintercepted coroutine from the receiver with the
 * given value and completion, wraps it with its interceptor, and resumes it with Unit, so the body
 * begins running. The final outcome is delivered to completion.
 */
package app.coroutine.context;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class CoroutineStartKt {
   public static final void startCoroutine(Function2 receiver, Object value, Continuation completion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$this$startCoroutine");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
      IntrinsicsKt.intercepted(
               IntrinsicsKt.createCoroutineUnintercepted(receiver, value, completion)
            )
            .resumeWith(core.Result.of(Unit.INSTANCE));
   }
}
