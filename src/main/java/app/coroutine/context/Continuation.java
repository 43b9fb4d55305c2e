package app.coroutine.context;

/**
 * The completion that startCoroutine resumes with the body's result; it is kotlin's continuation,
 * so kotlin's coroutine intrinsics can run the body.
 */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
