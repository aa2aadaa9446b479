/*
 * Round-trips ClientConnectParms through its serialized bytes. Both unserialize forms must match
 * the original by toString. A parms object set to version 1 keeps the older fields but drops the
 * product version, broker flow-control support and the monitor interval. Cutting off one byte must
 * end in EOFException.
 */
package progress.message.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class ClientConnectParmsTest {
    /**
     * Package-private so BrokerConnectParmsTest can build broker-side requests from the same
     * bytes.
     */
    static byte[] bytes(ClientConnectParms ccp) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ccp.serialize(out);
        return out.toByteArray();
    }

    @Test
    public void bothUnserializeFormsReadBackWhatSerializeWrote() throws IOException {
        ClientConnectParms ccp = new ClientConnectParms(1000, 2000, 3, 4, 60);
        byte[] b = bytes(ccp);
        ClientConnectParms viaStream = ClientConnectParms.unserialize(new ByteArrayInputStream(b));
        // Cast to pick the DataInput overload, since a DataInputStream fits both.
        ClientConnectParms viaData = ClientConnectParms.unserialize((java.io.DataInput) new DataInputStream(new ByteArrayInputStream(b)));
        assertEquals(ccp.toString(), viaStream.toString());
        assertEquals(ccp.toString(), viaData.toString());
        // The constructor takes no product version, yet the read-back parms carry major 14 and
        // build 574.
        assertEquals(14, viaStream.getProductVersion().getMajorVersion());
        assertEquals(574, viaData.getProductVersion().getBuildNumber());
    }

    @Test
    public void olderVersionCarriesNoNewerFields() throws IOException {
        ClientConnectParms ccp = new ClientConnectParms(1000, 2000, 3, 4, 60);
        ccp.setVersion((short)1);
        ClientConnectParms back = ClientConnectParms.unserialize(new ByteArrayInputStream(bytes(ccp)));
        assertEquals(1, back.getVersion());
        assertEquals(2000, back.getFaultTolerantReconnectTimeout());
        assertEquals(4, back.getClientResumeSeqNr());
        assertNull(back.getProductVersion());
        assertFalse(back.supportsBrokerFcEvents());
        // -999 is what an interval the version does not carry reads back as.
        assertEquals(-999, back.getClientFCMonitorInterval());
    }

    @Test(expected = EOFException.class)
    public void truncatedStreamThrowsEOF() throws IOException {
        byte[] b = bytes(new ClientConnectParms(1000, 2000, 3, 4, 60));
        // Dropping just the last byte is enough, since the reader needs every byte that was
        // written.
        ClientConnectParms.unserialize(new ByteArrayInputStream(Arrays.copyOf(b, b.length - 1)));
    }
}
