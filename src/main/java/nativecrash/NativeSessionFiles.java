package nativecrash;

import java.io.File;

/**
 * The files that native crash data of one session is kept in; a getter gives null for a file
 * that is not there.
 */
public interface NativeSessionFiles
{
    File getCrashDumpFile();
    
    File getBinaryImagesFile();
    
    File getMetadataFile();
    
    File getSessionInfoFile();
    
    File getAppInfoFile();
    
    File getDeviceInfoFile();
}
