/*
 * Round-trips BrokerConnectParms through serialize and unserialize and checks which fields survive
 * at each protocol version. The reply's version follows the client request passed to the
 * constructor, so a helper first reads a request back off the wire at a chosen version. Fields
 * newer than that version read back as defaults: a null product version, a false edition flag and
 * an interval of -999.
 */
package progress.message.zclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

import progress.message.util.VersionData;

public class BrokerConnectParmsTest {
    /**
     * Captures the exact bytes serialize writes, for size checks and byte-for-byte comparisons.
     */
    private static byte[] bytes(BrokerConnectParms bcp) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bcp.serialize(out);
        return out.toByteArray();
    }

    private static BrokerConnectParms readBack(BrokerConnectParms bcp) throws IOException {
        return BrokerConnectParms.unserialize(new ByteArrayInputStream(bytes(bcp)));
    }

    /** A client request as the broker reads it off the wire. */
    private static ClientConnectParms request(int version, int interval) throws IOException {
        ClientConnectParms ccp = new ClientConnectParms(1000, 2000, 0, 0, interval);
        ccp.setVersion((short)version);
        // Reading the request back from its own bytes gives the broker the parms a client at that
        // version would send.
        return ClientConnectParms.unserialize(new ByteArrayInputStream(ClientConnectParmsTest.bytes(ccp)));
    }

    @Test
    public void replyToCurrentClientCarriesAllFields() throws IOException {
        BrokerConnectParms bcp = new BrokerConnectParms(5000, true, true, request(4, -1), 30, true);
        // length() must equal the number of bytes serialize writes.
        assertEquals(bytes(bcp).length, bcp.length());
        BrokerConnectParms back = readBack(bcp);
        // The reply's version is read from the prefix of its toString.
        assertTrue(back.toString().startsWith("Version=4,"));
        assertEquals(5000, back.getBrokerTransactionBufferSize());
        assertTrue(back.getFaultTolerantBroker());
        assertTrue(back.getNPReplUpgrade());
        assertTrue(back.isEnterpriseEdition());
        assertTrue(back.supportsBrokerFcEvents());
        // The request sent -1, so the reply carries the broker default of 30.
        assertEquals(30, back.getClientFCMonitorInterval());
        VersionData pv = back.getProductVersion();
        assertEquals(14, pv.getMajorVersion());
        assertEquals(0, pv.getMinorVersion());
        assertEquals(4, pv.getPointVersion());
        assertEquals(574, pv.getBuildNumber());
    }

    @Test
    public void versionIsCappedByTheClients() throws IOException {
        // A version-1 request caps the reply at version 1; the NP replication upgrade flag still
        // survives, but edition, product version and interval read back as false, null and -999.
        BrokerConnectParms back = readBack(new BrokerConnectParms(5000, false, true, request(1, 45), 30, true));
        assertTrue(back.toString().startsWith("Version=1,"));
        assertTrue(back.getNPReplUpgrade());
        assertFalse(back.isEnterpriseEdition());
        assertNull(back.getProductVersion());
        assertEquals(-999, back.getClientFCMonitorInterval());
        // At version 4 the client's 45 is echoed instead of the broker default of 30.
        assertEquals(45, readBack(new BrokerConnectParms(5000, false, false, request(4, 45), 30, false))
            .getClientFCMonitorInterval());
    }

    @Test
    public void withoutClientParmsVersionZeroCarriesFTBitAlone() throws IOException {
        // With no client parms the reply is version 0 and takes 11 bytes; of the two true flags,
        // only fault tolerance comes back.
        BrokerConnectParms bcp = new BrokerConnectParms(5000, true, true, null, 30, true);
        assertEquals(11, bytes(bcp).length);
        BrokerConnectParms back = readBack(bcp);
        assertTrue(back.getFaultTolerantBroker());
        assertFalse(back.getNPReplUpgrade());
        assertFalse(back.isEnterpriseEdition());
        assertNull(back.getProductVersion());
    }

    @Test
    public void readBackReplySerializesToTheSameBytes() throws IOException {
        // Version 0 uses a null request, since request() always yields a client at the given
        // version.
        for (int version = 0; version <= 4; version++) {
            BrokerConnectParms bcp = new BrokerConnectParms(5000, true, true, version == 0 ? null : request(version, 45), 30, true);
            byte[] b = bytes(bcp);
            assertArrayEquals(b, bytes(BrokerConnectParms.unserialize(new ByteArrayInputStream(b))));
            // The cast is needed because DataInputStream is both an InputStream and a DataInput,
            // which would make the call ambiguous.
            assertArrayEquals(b, bytes(BrokerConnectParms.unserialize((java.io.DataInput) new DataInputStream(new ByteArrayInputStream(b)))));
        }
    }
}
