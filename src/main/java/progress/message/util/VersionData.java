/*
 * Immutable holder for a product name and a four-part version, set once in the constructor and
 * read through getters.
 */
package progress.message.util;

/**
 * The product name and version that a client or broker sends in its connect parms.
 */
public final class VersionData {
    private final String m_name;
    private final short m_majorVersion;
    /**
     * A byte, so a minor version is held only in -128 to 127, and the point version likewise.
     */
    private final byte m_minorVersion;
    private final byte m_pointVersion;
    private final int m_buildNumber;

    public VersionData(String name, short majorVersion, byte minorVersion, byte pointVersion, int buildNumber) {
        m_name = name;
        m_majorVersion = majorVersion;
        m_minorVersion = minorVersion;
        m_pointVersion = pointVersion;
        m_buildNumber = buildNumber;
    }

    public String getName() {
        return m_name;
    }

    public short getMajorVersion() {
        return m_majorVersion;
    }

    public byte getMinorVersion() {
        return m_minorVersion;
    }

    public byte getPointVersion() {
        return m_pointVersion;
    }

    public int getBuildNumber() {
        return m_buildNumber;
    }
}
