/*
 * Runs the two Version main methods with System.out redirected and compares the printed lines, and
 * checks the sdf release text. Both print the same major, minor and build values; only the zclient
 * one adds a REVISION line.
 */
package progress.message.zclient;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {
    private static String runMain(Runnable main) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            main.run();
        } finally {
            // Restored in finally so a failing main does not leave later tests writing into the
            // buffer.
            System.setOut(old);
        }
        // Platform line separators become a plain newline, so the expected strings hold on any
        // platform.
        return out.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void zclientMainPrintsVersionAndRevision() {
        assertEquals("MAJOR_VERSION=14\nMINOR_VERSION=0.4\nBUILD_NUMBER=574\n"
            + "REVISION=448ff96a8807301eebfe0f7b186148f2848bbaee\n",
            runMain(() -> Version.main(new String[0])));
    }

    @Test
    public void sdfMainPrintsVersionAndText() {
        assertEquals("MAJOR_VERSION=14\nMINOR_VERSION=0.4\nBUILD_NUMBER=574\n",
            runMain(() -> com.bradetec.sdf.Version.main(new String[0])));
        assertEquals("Release 14.0.4 Build Number 574", com.bradetec.sdf.Version.getVersionText());
    }
}
