/*
 * Checks that a new ConnectionMetaData reports provider version "14.0.4 b574" and lists the four
 * JMSX property names.
 */
package progress.message.jimpl;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ConnectionMetaDataTest {
    @Test
    public void providerVersionAndJMSXPropertyNames() throws Exception {
        ConnectionMetaData md = new ConnectionMetaData();
        assertEquals("14.0.4 b574", md.getProviderVersion());
        // Collections.list keeps enumeration order, so the order is checked too.
        assertEquals(Arrays.asList("JMSXGroupID", "JMSXGroupSeq", "JMSXUserID", "JMSXDeliveryCount"),
            Collections.list(md.getJMSXPropertyNames()));
    }
}
