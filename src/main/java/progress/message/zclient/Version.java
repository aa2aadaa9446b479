/*
 * Holds this client's release constants, including session and broker database version numbers,
 * and exposes some of them through static getters. main prints the major, minor.point and build
 * numbers, and prints the revision string when it differs from the literal compared there.
 */
package progress.message.zclient;

public final class Version {
    static final byte SESSION_VER = 32;
    static final short MAJOR_VERSION = 14;
    static final byte MINOR_VERSION = 0;
    static final byte POINT_VERSION = 4;
    static final int PATCH_ID = 0;
    static final int BUILD_NUMBER = 574;
    static final String REVISION_NUMBER = "448ff96a8807301eebfe0f7b186148f2848bbaee";
    /**
     * Not final, so code in this package can reassign it, and getReleaseName returns the current
     * value.
     */
    static String RELEASE_NAME = "14.0.4";

    // The relative version is used when the release does not
    // correspond directly to the database version.
    // Normally relative version is 0.
    static final int ABS_BROKER_DB_VERSION = 702000;
    static final int REL_BROKER_DB_VERSION = 0;

    static public void main(String args[]) {
        System.out.println("MAJOR_VERSION="+MAJOR_VERSION);
        System.out.println("MINOR_VERSION="+MINOR_VERSION+"."+POINT_VERSION);
        System.out.println("BUILD_NUMBER="+BUILD_NUMBER);
        if (!REVISION_NUMBER.equals("00000000-0000-0000-0000-000000000000"))
            System.out.println("REVISION="+REVISION_NUMBER);
    }

    public static short getMajorVersion() {
        return MAJOR_VERSION;
    }

    public static short getMinorVersion() {
        return MINOR_VERSION;
    }

    public static short getPointVersion() {
        return POINT_VERSION;
    }

    public static int getPatchId() {
        return PATCH_ID;
    }

    /**
     * Narrows the int build number to a short: values up to 32767 come back unchanged, 574
     * included, while larger ones would wrap.
     */
    public static short getBuildNumber() {
        return (short)BUILD_NUMBER;
    }

    public static String getRevisionNumber() {
        return REVISION_NUMBER;
    }
    
    public static String getReleaseName() {
        return RELEASE_NAME;
    }    

}
