package app.coroutine.context;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class CoroutineStartKt {
   public static final void startCoroutine(Function2 receiver, Object value, Continuation completion) {
      e3.g_2.d(receiver, "$this$startCoroutine");
      e3.g_2.d(completion, "completion");
      // Creates the coroutine, wraps it through any interceptor, and then resumes it with a result
      // built from Unit so the body starts.
      IntrinsicsKt.intercepted(
               IntrinsicsKt.createCoroutineUnintercepted(receiver, value, completion)
            )
            .resumeWith(t2.i_2.a(Unit.INSTANCE));
   }
}
