// Stand-in for the device's DrmUtils, which ships with the phone firmware.
package android.drm.mobile2;

import java.io.File;

public class DrmUtils {
    /** Deletes the file at path and says whether it did. */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
