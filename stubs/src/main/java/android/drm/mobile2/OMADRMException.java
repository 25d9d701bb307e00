// Stand-in for the device's OMADRMException, which ships with the phone firmware.
package android.drm.mobile2;

public class OMADRMException extends Exception {
    public OMADRMException(String message) {
        super(message);
    }
}
