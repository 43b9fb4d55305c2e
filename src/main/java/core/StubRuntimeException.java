/*
 * Unchecked exception type that adds no message, cause or members of its own.
 */
package core;

public class StubRuntimeException extends RuntimeException {
}
