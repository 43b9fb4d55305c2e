/*
 * Defines what a native crash component offers: opening and finalizing a session by id, asking
 * whether crash data exists, and getting a session's files.
 */
package nativecrash;

import androidx.annotation.NonNull;

import session.SessionData;

public interface NativeComponent
{
    void finalizeSession(@NonNull final String sessionId);
    
    @NonNull
    NativeSessionFiles getFiles(@NonNull final String sessionId);
    
    boolean hasCrashDataForCurrentSession();
    
    boolean hasCrashDataForSession(@NonNull final String sessionId);
    
    void openSession(@NonNull final String sessionId, @NonNull final String label, final long timestamp, @NonNull final SessionData sessionData);
}
