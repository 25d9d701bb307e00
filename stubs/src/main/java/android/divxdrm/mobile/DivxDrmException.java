// Stand-in for the device's DivxDrmException, which ships with the phone firmware.
package android.divxdrm.mobile;

public class DivxDrmException extends Exception {
    public DivxDrmException(String message) {
        super(message);
    }
}
