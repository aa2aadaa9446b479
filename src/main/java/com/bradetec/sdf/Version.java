/*
 * Holds fixed release numbers for the SDF product as package-private constants and hands them out
 * through static getters. main prints the major, minor.point and build numbers to standard output.
 */
package com.bradetec.sdf;

/**
 * Build identity for the SDF product; the numbers match those in progress.message.zclient.Version.
 */
public final class Version {
    static final short MAJOR_VERSION = 14;
    static final byte MINOR_VERSION = 0;
    static final byte POINT_VERSION = 4;
    static final int BUILD_NUMBER = 574;
    static final String PRODUCT_NAME = "SDF";
    /**
     * Not final, unlike the other fields, so code in this package can reassign it, and
     * getVersionText will then report the new name.
     */
    static String RELEASE_NAME = "14.0.4";
    
    static public void main(String args[]) {
        System.out.println("MAJOR_VERSION="+MAJOR_VERSION);
        System.out.println("MINOR_VERSION="+MINOR_VERSION+"."+POINT_VERSION);
        System.out.println("BUILD_NUMBER="+BUILD_NUMBER);
    }
    
    public static String getVersionText() {
        return "Release " + RELEASE_NAME + " Build Number " + BUILD_NUMBER;
    }
    
    public static int getMajorVersion() {
        return MAJOR_VERSION;
    }
    
    public static int getMinorVersion() {
        return MINOR_VERSION;
    }
    
    /**
     * Returns the point number as text, so 4 comes back as the string "4", while the other getters
     * return ints.
     */
    public static String getPointVersion() {
        return Byte.toString(POINT_VERSION);
    }
    
    public static int getBuildNumber() {
        return BUILD_NUMBER;
    }
    
    public static String getProductName() {
        return PRODUCT_NAME;
    }
}
