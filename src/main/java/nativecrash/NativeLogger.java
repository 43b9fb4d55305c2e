package nativecrash;

import android.util.Log;

/**
 * The one logger of the crash-reporting parts; it writes through android.util.Log under one tag.
 */
public final class NativeLogger
{
    private static final String TAG = "NativeCrash";
    private static final NativeLogger INSTANCE = new NativeLogger();
    
    private NativeLogger() {
    }
    
    public static NativeLogger getInstance() {
        return NativeLogger.INSTANCE;
    }
    
    public void debug(final String message) {
        Log.d(TAG, message);
    }
    
    public void info(final String message) {
        Log.i(TAG, message);
    }
    
    public void warn(final String message) {
        Log.w(TAG, message);
    }
}
