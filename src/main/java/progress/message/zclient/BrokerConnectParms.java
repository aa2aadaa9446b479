/*
 * Carries the broker's reply parameters for a session connect or resume, and reads and writes them
 * in a versioned binary layout. The constructor picks the wire version from the client's
 * ClientConnectParms and copies in the broker's product numbers and flags. serialize then writes
 * only the fields that version allows, and either unserialize overload reads them back in the same
 * order. Fields added by later versions sit at the end, so each reader stops after the fields its
 * version number covers and leaves the rest at their defaults.
 */
package progress.message.zclient;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import progress.message.util.StreamUtil;
import progress.message.util.StringUtil;
import progress.message.util.VersionData;

/**
 * BrokerConnectParms contains information that the broker sends to the client session
 * in a resume request.
 */
public final class BrokerConnectParms {
    /**
     * Highest layout this class writes; the constructor never picks a version above this or above
     * what the client reported.
     */
    private static final byte CURRENT_VERSION = 4;
	private short m_version;
	private long m_brokerTransactionBufferSize;
	/**
	 * Bit set of NP_REPL_MASK and BROKER_FT_MASK; version 0 layouts carry only the fault-tolerant
	 * bit, as a boolean.
	 */
	private byte m_bitField1 = 0;
	private static final byte NP_REPL_MASK = 0x01;
	private static final byte BROKER_FT_MASK = 0x02;
	private String m_name;
	private short m_majorVersion;
	private byte m_minorVersion;
	private byte m_pointVersion;
	private int m_buildNumber;
	private short m_flags;

	public static final short BROKER_FC_EVENTS_MASK = 0x01;
	public static final short BROKER_IS_ENTERPRISE_MASK = 0x02;

	/**
	 * -999 marks an interval that was never set. It stays -999 when no client parameters are given
	 * or when an older layout omits the field.
	 */
	private int m_clientFCMonitorInterval = -999;


    public BrokerConnectParms() {}


    public BrokerConnectParms(
        long brokerTransactionBufferSize,
        boolean faultTolerantBroker,
        boolean npReplUpgrade,
        ClientConnectParms ccp,
        // default interval as seen by the client
        int clientDefaultFCMonitorInterval,
        boolean isEnterprise
    ) {
        m_brokerTransactionBufferSize = brokerTransactionBufferSize;
        // Negotiates the wire version as the lower of the client's version and CURRENT_VERSION, or
        // 0 when there are no client parameters. A client at version 2, for example, gets a reply
        // without flags or monitor interval.
        if (ccp == null) {
            m_version = 0;
        }
        else if (ccp.getVersion() < CURRENT_VERSION) {
            m_version = ccp.getVersion();
        }
        else {
            m_version = CURRENT_VERSION;
        }
        if (npReplUpgrade) {
            m_bitField1 |= NP_REPL_MASK;
        }
        if (faultTolerantBroker) {
            m_bitField1 |= BROKER_FT_MASK;
        }
        m_name = "SonicMQ/Java";
        m_majorVersion = Version.MAJOR_VERSION;
        m_minorVersion = Version.MINOR_VERSION;
        m_pointVersion = Version.POINT_VERSION;
        m_buildNumber= Version.BUILD_NUMBER;
        if (isEnterprise)	{
        	m_flags |= BROKER_IS_ENTERPRISE_MASK;
        }
        if (ccp != null) {
			// We cannot send FCEvents to clients that don't support it.
			if (ccp.supportsBrokerFcEvents()) {
				m_flags |= BROKER_FC_EVENTS_MASK;
			}
			// A client layout older than 4 leaves -999 here, which is not -1, so it passes through
			// unchanged.
			m_clientFCMonitorInterval = ccp.getClientFCMonitorInterval();
			// -1 from the client means: use the default interval
			m_clientFCMonitorInterval = (m_clientFCMonitorInterval == -1)
				? clientDefaultFCMonitorInterval
				: m_clientFCMonitorInterval;
        }
    }

    public long getBrokerTransactionBufferSize() {
        return m_brokerTransactionBufferSize;
    }

    public final boolean getFaultTolerantBroker() {
        return (m_bitField1 & BROKER_FT_MASK) > 0;
    }

    public boolean getNPReplUpgrade() {
        return (m_bitField1 & NP_REPL_MASK) > 0;
    }



	public boolean supportsBrokerFcEvents() {
		return (m_flags & BROKER_FC_EVENTS_MASK) > 0;
	}

	public boolean isEnterpriseEdition() {
		return (m_flags & BROKER_IS_ENTERPRISE_MASK) > 0;
	}

	public int getClientFCMonitorInterval() {
        return m_clientFCMonitorInterval;
    }


    /**
     * Must read fields in exactly the order serialize writes them; the version short decides which
     * optional groups follow.
     */
    public static BrokerConnectParms unserialize(DataInput in) throws IOException {
        BrokerConnectParms parms = new BrokerConnectParms();
        short version = in.readShort();
        parms.m_version=version;
		parms.m_brokerTransactionBufferSize=in.readLong();
        if (version >= 1)
            parms.m_bitField1=in.readByte();
        else if (in.readBoolean())
            parms.m_bitField1|=BROKER_FT_MASK;
        if (version >= 2) {
        	parms.m_name=in.readUTF();
        	parms.m_majorVersion=in.readShort();
        	parms.m_minorVersion=in.readByte();
        	parms.m_pointVersion=in.readByte();
        	parms.m_buildNumber=in.readInt();
        }
        // Fields absent from older layouts keep their defaults: flags stay 0, so both flag getters
        // return false, and the interval stays -999.
        if (version >= 3) {
        	parms.m_flags=in.readShort();
        }
        if (version >= 4) {
            parms.m_clientFCMonitorInterval=in.readInt();
        }
        return parms;
    }

    public void serialize(OutputStream os) throws IOException {
        StreamUtil.writeShort(m_version,os);
        StreamUtil.writeLong(m_brokerTransactionBufferSize,os);
        // Version 0 readers expect a boolean here, so the NP replication bit is not carried for
        // them.
        if (m_version>=1)
            StreamUtil.writeByte(m_bitField1, os);
        else
            StreamUtil.writeBoolean(getFaultTolerantBroker(), os);
        if (m_version>=2) {
            // A null name is written as an empty string, so the UTF field is always present for
            // the reader.
            if (m_name==null)
                StreamUtil.writeUTF("",os);
            else
                StreamUtil.writeUTF(m_name,os);
            StreamUtil.writeShort(m_majorVersion,os);
            StreamUtil.writeByte(m_minorVersion,os);
            StreamUtil.writeByte(m_pointVersion,os);
            StreamUtil.writeInt(m_buildNumber,os);
        }
        if (m_version>=3) {
            StreamUtil.writeShort(m_flags,os);
        }
        if (m_version >= 4) {
            StreamUtil.writeInt(m_clientFCMonitorInterval,os);
        }
        // always add any new fields to the end
    }

    /**
     * Stream twin of the DataInput overload, with the same layout and version checks; a change to
     * one must be made in both and in serialize.
     */
    public static BrokerConnectParms unserialize(InputStream in) throws IOException {
        BrokerConnectParms parms = new BrokerConnectParms();
        short version= StreamUtil.readShort(in);
        parms.m_version=version;
		parms.m_brokerTransactionBufferSize=StreamUtil.readLong(in);
        if (version >= 1)
            parms.m_bitField1=StreamUtil.readByte(in);
        else if (StreamUtil.readBoolean(in))
            parms.m_bitField1|=BROKER_FT_MASK;
        if (version>=2) {
            parms.m_name=StreamUtil.readUTF(in);
        	parms.m_majorVersion=StreamUtil.readShort(in);
        	parms.m_minorVersion=StreamUtil.readByte(in);
        	parms.m_pointVersion=StreamUtil.readByte(in);
        	parms.m_buildNumber=StreamUtil.readInt(in);
        }
        if (version >= 3) {
            parms.m_flags=StreamUtil.readShort(in);
        }
        if (version >= 4) {
            parms.m_clientFCMonitorInterval = StreamUtil.readInt(in);
        }
        return parms;
    }

    /**
     * Counts the full version-4 layout whatever m_version is. That is 11 fixed bytes, plus the UTF
     * length of the name (of "" when null), plus 10 for a short, two bytes, an int and a short
     * (2+1+1+4+2), plus 4, giving 25 plus the name's length.
     */
    public int length() {
        int size=2+           // short m_version
                 8+           // long brokerTransactionBufferSize
                 1;           // byte m_bitField1
        if (m_name!=null)
            size+=StringUtil.lengthUTF(m_name);
        else
            size+=StringUtil.lengthUTF("");
        size+=10;             // major, minor, point vers, buildno and flags
        size+=4;              // int brokerFCMonitorInterval
        return size;
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Version=" + m_version)
          .append(",TXBufferSize="+m_brokerTransactionBufferSize)
          .append(",FT="+getFaultTolerantBroker())
          .append(",NPReplUpgrade="+getNPReplUpgrade());
        sb.append(",Name="+m_name);
        sb.append(",pdtVers= "+m_majorVersion+"."+m_minorVersion+"."+m_pointVersion+" B "+m_buildNumber);
        sb.append(",Flags="+m_flags);
        sb.append(",FCMonitorInt="+m_clientFCMonitorInterval);
        return sb.toString();
    }


    /**
     * A major version of 0 means the version group was absent (layouts below 2) or never filled,
     * so no VersionData is built.
     */
    public VersionData getProductVersion()    {
        if (m_majorVersion==0) // old broker that didn't send version data
            return null;
        else
            return new VersionData(m_name,m_majorVersion,m_minorVersion,m_pointVersion,m_buildNumber);
    }

}
