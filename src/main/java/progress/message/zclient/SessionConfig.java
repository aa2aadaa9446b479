package progress.message.zclient;

/**
 * Session settings that other packages read.
 */
public final class SessionConfig {
    /**
     * This is a static holder only. RELEASE_NAME is read once when the class loads.
     */
    private SessionConfig() {}

    /** The release name of this build, as Version holds it. */
    public static final String RELEASE_NAME = Version.getReleaseName();
}
