import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import progress.message.jimpl.ConnectionMetaData;
import progress.message.util.VersionData;
import progress.message.zclient.BrokerConnectParms;
import progress.message.zclient.ClientConnectParms;

/**
 * A connect handshake as a client and a broker do it: the client's parms go over the wire, the
 * broker answers with its own, and the client reads the answer back.
 */
public class ConnectHandshake {
    public static void main(String[] args) throws Exception {
        // Client: 64 KB transaction buffer, 30 s fault-tolerant reconnect, a new connection,
        // and -1 for the broker's default flow control monitor interval.
        ClientConnectParms client = new ClientConnectParms(65536, 30000, 0, 0, -1);
        ByteArrayOutputStream toBroker = new ByteArrayOutputStream();
        // A byte array stands in for the socket, so the exact bytes sent can be counted.
        client.serialize(toBroker);

        // Broker: reads the request and answers as a fault-tolerant broker with a 60 s default.
        ClientConnectParms request = ClientConnectParms.unserialize(new ByteArrayInputStream(toBroker.toByteArray()));
        // The reply is built from the request, so its version is capped at the client's. The
        // client asked for -1, so the 60 s broker default becomes the flow control interval.
        BrokerConnectParms reply = new BrokerConnectParms(1048576, true, false, request, 60, false);
        ByteArrayOutputStream toClient = new ByteArrayOutputStream();
        reply.serialize(toClient);

        // Client: reads the broker's answer.
        BrokerConnectParms broker = BrokerConnectParms.unserialize(new ByteArrayInputStream(toClient.toByteArray()));
        // The request is printed as the broker read it off the wire, not the client's original
        // object.
        System.out.println("client -> broker (" + toBroker.size() + " bytes): " + request);
        System.out.println("broker -> client (" + toClient.size() + " bytes): " + broker);
        // The product version is only present at the client's default version. At version 1 it is
        // null, and the next line would throw.
        VersionData pv = broker.getProductVersion();
        System.out.println("broker product: " + pv.getName() + " " + pv.getMajorVersion() + "."
            + pv.getMinorVersion() + "." + pv.getPointVersion() + " build " + pv.getBuildNumber());
        System.out.println("provider version: " + new ConnectionMetaData().getProviderVersion());
    }
}
