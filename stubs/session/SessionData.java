package session;

/**
 * Stand-in for the crash reporter's session data (not served by any registry): what a native
 * session is opened with; NativeComponent only passes it on.
 */
public class SessionData {
}
