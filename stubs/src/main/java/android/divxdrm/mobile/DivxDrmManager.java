// Stand-in for the device's DivX DRM agent, which ships with the phone firmware. A device is
// registered outside this app, on the registration site with its code; setDivxState stands for
// that and only tests call it.
package android.divxdrm.mobile;

import java.security.SecureRandom;

public class DivxDrmManager {
    /** NOT_REGISTERED: registered once, then deregistered. */
    public enum REGISTRATION_STATE {
        DRM_NEVER_REGISTERED, REGISTERED, NOT_REGISTERED
    }

    private static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();
    private static DivxDrmManager instance;

    private final String regCode = makeCode(10);
    private REGISTRATION_STATE state = REGISTRATION_STATE.DRM_NEVER_REGISTERED;
    private String deRegCode;

    public static synchronized DivxDrmManager getInstance() {
        if (instance == null) {
            instance = new DivxDrmManager();
        }
        return instance;
    }

    public REGISTRATION_STATE getDivxState() throws DivxDrmException {
        return state;
    }

    public void setDivxState(REGISTRATION_STATE state) {
        this.state = state;
    }

    public String getRegCode() throws DivxDrmException {
        return regCode;
    }

    /** Deregisters a registered device; a deregistered one gets the code it was given then. */
    public String getDeRegCode() throws DivxDrmException {
        if (state == REGISTRATION_STATE.DRM_NEVER_REGISTERED) {
            throw new DivxDrmException("device was never registered");
        }
        if (state == REGISTRATION_STATE.REGISTERED || deRegCode == null) {
            deRegCode = makeCode(8);
            state = REGISTRATION_STATE.NOT_REGISTERED;
        }
        return deRegCode;
    }

    private static String makeCode(int length) {
        StringBuilder code = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }
}
