package app.coroutine.context;

/**
 * The element that intercepts continuations; PlusFolder keeps it as the last element of a context.
 */
public interface ContinuationInterceptor extends CoroutineContext.Element {
   CoroutineContext.Key<ContinuationInterceptor> Key = new CoroutineContext.Key<ContinuationInterceptor>() {
   };
}
