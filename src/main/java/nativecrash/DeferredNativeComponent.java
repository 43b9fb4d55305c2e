/*
 * Stands in for a native crash component that may not be loaded yet, and forwards to it once a
 * deferred provider supplies it. The constructor registers a callback that stores the provider's
 * component in an atomic reference. The read-only queries consult that reference and answer with
 * empty files or false while it is still empty. Opening and finalizing a session are registered as
 * callbacks on the same deferred provider instead, so calls that arrive before the component are
 * not dropped but run against it once it is available.
 */
package nativecrash;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import session.SessionData;

public final class DeferredNativeComponent implements NativeComponent
{
    /**
     * Shared answer from getFiles before the component arrives; every file getter on it returns
     * null.
     */
    private static final NativeSessionFiles NO_OP;
    /**
     * Stays empty until setComponent runs from the availability callback; the query methods read
     * it from whatever thread calls them.
     */
    private final AtomicReference nativeComponent;
    private final Deferred deferredProvider;
    
    static {
        NO_OP = new NoOpFiles();
    }
    
    public DeferredNativeComponent(final Deferred deferredProvider) {
        this.nativeComponent = new AtomicReference(null);
        this.deferredProvider = deferredProvider;
        deferredProvider.whenAvailable(provider -> this.setComponent(provider));
    }
    
    /**
     * Resolves the component from the provider at call time instead of using the cached reference.
     */
    private static void finalizeSessionWith(final String sessionId, final Provider provider) {
        ((NativeComponent)provider.get()).finalizeSession(sessionId);
    }
    
    private void setComponent(final Provider provider) {
        NativeLogger.getInstance().debug("Crashlytics native component now available.");
        this.nativeComponent.set((NativeComponent)provider.get());
    }
    
    private static void openSessionWith(final String sessionId, final String label, final long timestamp, final SessionData sessionData, final Provider provider) {
        ((NativeComponent)provider.get()).openSession(sessionId, label, timestamp, sessionData);
    }
    
    @Override
    public void finalizeSession(@NonNull final String sessionId) {
        this.deferredProvider.whenAvailable(provider -> finalizeSessionWith(sessionId, provider));
    }
    
    @Override
    @NonNull
    public NativeSessionFiles getFiles(@NonNull final String sessionId) {
        // Reads the reference once, so the null check and the call that follows use the same value
        // even if setComponent runs in between.
        final NativeComponent nativeComponent = (NativeComponent)this.nativeComponent.get();
        NativeSessionFiles files;
        if (nativeComponent == null) {
            files = DeferredNativeComponent.NO_OP;
        }
        else {
            files = nativeComponent.getFiles(sessionId);
        }
        return files;
    }
    
    @Override
    public boolean hasCrashDataForCurrentSession() {
        final NativeComponent nativeComponent = (NativeComponent)this.nativeComponent.get();
        // Reports false rather than failing while no component has been stored.
        return nativeComponent != null && nativeComponent.hasCrashDataForCurrentSession();
    }
    
    @Override
    public boolean hasCrashDataForSession(@NonNull final String sessionId) {
        final NativeComponent nativeComponent = (NativeComponent)this.nativeComponent.get();
        return nativeComponent != null && nativeComponent.hasCrashDataForSession(sessionId);
    }
    
    @Override
    public void openSession(@NonNull final String sessionId, @NonNull final String label, final long timestamp, @NonNull final SessionData sessionData) {
        NativeLogger.getInstance().info("Deferring native open session: " + sessionId);
        // The open is logged right away but runs only when the provider becomes available, with
        // all four arguments captured in the callback.
        this.deferredProvider.whenAvailable(provider -> openSessionWith(sessionId, label, timestamp, sessionData, provider));
    }
    
    private static final class NoOpFiles implements NativeSessionFiles
    {
        @Override
        public File getCrashDumpFile() {
            return null;
        }
        
        @Override
        public File getBinaryImagesFile() {
            return null;
        }
        
        @Override
        public File getMetadataFile() {
            return null;
        }
        
        @Override
        public File getSessionInfoFile() {
            return null;
        }
        
        @Override
        public File getAppInfoFile() {
            return null;
        }
        
        @Override
        public File getDeviceInfoFile() {
            return null;
        }
    }
}
