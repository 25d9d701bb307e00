// Stand-in for the device's OMA DRM agent, which ships with the phone firmware. Its licences are
// the entries of one folder, named by the system property drm.store.
package android.drm.mobile2;

import java.io.File;

public class OMADRMManager {
    private static OMADRMManager instance;
    private boolean transferTracking;

    public static synchronized OMADRMManager getInstance() {
        if (instance == null) {
            instance = new OMADRMManager();
        }
        return instance;
    }

    public void setTransferTracking(boolean transferTracking) {
        this.transferTracking = transferTracking;
    }

    /**
     * Deletes every licence; false when one could not be deleted. No store holds no licences; a
     * file in the store's place is an error.
     */
    public boolean clearDrmLicenses() throws OMADRMException {
        File store = new File(System.getProperty("drm.store", "/data/data/.drm/.oma"));
        if (store.isFile()) {
            throw new OMADRMException("Not a licence store: " + store);
        }
        File[] licences = store.listFiles();
        boolean cleared = true;
        if (licences != null) {
            for (File licence : licences) {
                cleared &= licence.delete();
            }
        }
        return cleared;
    }
}
