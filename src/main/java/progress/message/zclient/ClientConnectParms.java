/*
 * Carries the client's parameters for a session connect or resume, and reads and writes them in a
 * versioned binary layout that parallels BrokerConnectParms. The full constructor stamps in this
 * client's product numbers and the flow-control events flag, and setters adjust buffer size,
 * timeouts and resume position. serialize writes the fields the version allows, and either
 * unserialize overload reads them back. BrokerConnectParms takes the version, flags and monitor
 * interval from the result when building its reply.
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
 * ClientConnectParms contains information that the client sends to the broker in
 * a session connect or resume request.
 */
public final class ClientConnectParms implements IResumeCredentials, Cloneable {
	/**
	 * BrokerConnectParms replies at no higher a layout version than the one the client reports.
	 */
	static final byte CURRENT_VERSION = 4;

    /**
     * New objects default to the newest layout. unserialize overwrites it with the version read
     * from the stream, and setVersion can lower it, which drops later field groups from serialize.
     */
    private short		m_version = CURRENT_VERSION;
	private long		m_clientTransactionBufferSize;
	private long		m_faultTolerantReconnectTimeout;
	/**
	 * Kept only in memory: neither serialize nor either unserialize touches it, so it reads 0 on
	 * any object built from a stream.
	 */
	private long		m_initialConnectTimeout;
	private long		m_resumeSocketId;
	private long		m_clientResumeSeqNr;
    private String  	m_name;
    private short  	    m_majorVersion;
    private byte    	m_minorVersion;
    private byte    	m_pointVersion;
    private int     	m_buildNumber;
    private short		m_flags;
	
    public static final short BROKER_FC_EVENTS_MASK = 0x01;

    /** Flow control monitor interval; -999 means not set. */
    private int     	m_clientFCMonitorInterval = -999;

    /** Default constructor */
    public ClientConnectParms() {
    }


	/** Constructor */
	public ClientConnectParms(
		long clientTransactionBufferSize,
		long faultTolerantReconnectTimeout,
		long resumeSocketId,
		long clientResumeSeqNr,
		int clientFCMonitorInterval) {
		m_clientTransactionBufferSize = clientTransactionBufferSize;
		m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
		m_resumeSocketId = resumeSocketId;
		m_clientResumeSeqNr = clientResumeSeqNr;
		m_name="SonicMQ/Java";
		m_majorVersion=Version.MAJOR_VERSION;
		m_minorVersion=Version.MINOR_VERSION;
		m_pointVersion=Version.POINT_VERSION;
		m_buildNumber= Version.BUILD_NUMBER;
        // Every client built through this constructor advertises that it accepts broker
        // flow-control events; the broker sets its own matching flag only when this bit is
        // present.
        m_flags |= BROKER_FC_EVENTS_MASK;
		// Stored as given; -1 asks the broker to substitute its default interval, as
		// BrokerConnectParms does in its constructor.
		m_clientFCMonitorInterval = clientFCMonitorInterval;
	}

	/** Get the client buffer size. */
	public long getClientTransactionBufferSize() {
		return m_clientTransactionBufferSize;
	}

	/** Get the fault-tolerant reconnect timeout. */
	public long getFaultTolerantReconnectTimeout() {
		return m_faultTolerantReconnectTimeout;
	}

	/** Get the timeout for an initial connect for a fault-tolerant connection */
	public long getInitialConnectTimeout() {
		return m_initialConnectTimeout;
	}

	/**
	 * Get the resume socket ID for a fault-tolerant reconnect.  For new connection,
	 * this is 0.
	 */
	public long getResumeSocketId() {
		return m_resumeSocketId;
	}

	/**
	 * Get the last client sequence number sent for a fault-tolerant reconnect. For
	 * new connections, this is 0.
	 */
	public long getClientResumeSeqNr() {
		return m_clientResumeSeqNr;
	}

	/** Set the client buffer size. */
	public void setClientTransactionBufferSize(long clientTransactionBufferSize) {
		m_clientTransactionBufferSize = clientTransactionBufferSize;
	}

	/** Set the fault-tolerant reconnect timeout. */
	public void setFaultTolerantReconnectTimeout(long faultTolerantReconnectTimeout) {
		m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
	}

	/** Set the timeout for an initial connect for a fault-tolerant connection */
	public void setInitialConnectTimeout(long initialConnectTimeout) {
		m_initialConnectTimeout = initialConnectTimeout;
	}

	/** Set the resume socket ID. */
	public void setResumeSocketId(long resumeSocketId) {
		m_resumeSocketId = resumeSocketId;
	}

	/** Set the last client sequence number. */
	public void setClientResumeSeqNr(long clientResumeSeqNr) {
		m_clientResumeSeqNr = clientResumeSeqNr;
	}

	public short getVersion() {
		return m_version;
	}

	/**
	 * Lowering the version changes both what serialize writes and the layout version the broker
	 * answers with.
	 */
	public void setVersion(short vers) {
		m_version = vers;
	}



    public boolean supportsBrokerFcEvents() {
        return (m_flags & BROKER_FC_EVENTS_MASK) > 0;
    }

    /**
     * Flow control monitor interval in seconds.
     * @see BrokerConnectParms#BrokerConnectParms
     */

    public int getClientFCMonitorInterval() {
        return m_clientFCMonitorInterval;
    }

    public void setClientFCMonitorInterval(
        int seconds
    )   {
        m_clientFCMonitorInterval = seconds;
    }



    /**
     * Reads in the same order serialize writes. The four longs after the version are always
     * present, and later groups appear only when the version read allows.
     */
    public static ClientConnectParms unserialize(DataInput in) throws IOException {
		ClientConnectParms parms = new ClientConnectParms();
		parms.m_version=in.readShort();
		parms.m_clientTransactionBufferSize=in.readLong();
		parms.m_faultTolerantReconnectTimeout=in.readLong();
		parms.m_resumeSocketId=in.readLong();
		parms.m_clientResumeSeqNr=in.readLong();
        if (parms.m_version>=2) {
        	parms.m_name=in.readUTF();
        	parms.m_majorVersion=in.readShort();
        	parms.m_minorVersion=in.readByte();
        	parms.m_pointVersion=in.readByte();
        	parms.m_buildNumber=in.readInt();
        }
        // Older layouts leave flags at 0, so supportsBrokerFcEvents is false and the broker will
        // not set its events flag; the interval likewise stays -999.
        if (parms.m_version>=3) {
        	parms.m_flags=in.readShort();
        }
        if (parms.m_version >= 4) {
            parms.m_clientFCMonitorInterval = in.readInt();
        }
		return parms;
	}

	/**
	 * Field order here is the wire format. New fields belong at the end behind a higher version
	 * check, so older readers stop before them.
	 */
	public void serialize(OutputStream os) throws IOException {
        StreamUtil.writeShort(m_version,os);
		StreamUtil.writeLong(m_clientTransactionBufferSize,os);
		StreamUtil.writeLong(m_faultTolerantReconnectTimeout,os);
		StreamUtil.writeLong(m_resumeSocketId,os);
		StreamUtil.writeLong(m_clientResumeSeqNr,os);
        if (m_version>=2) {
            // A null name goes out as an empty string, so the UTF field is always written when the
            // version is 2 or more.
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
    }

	/**
	 * Stream twin of the DataInput overload; both must stay in step with serialize.
	 */
	public static ClientConnectParms unserialize(InputStream in) throws IOException {
		ClientConnectParms parms = new ClientConnectParms();

		parms.m_version=StreamUtil.readShort(in);
		parms.m_clientTransactionBufferSize=StreamUtil.readLong(in);
		parms.m_faultTolerantReconnectTimeout=StreamUtil.readLong(in);
		parms.m_resumeSocketId=StreamUtil.readLong(in);
		parms.m_clientResumeSeqNr=StreamUtil.readLong(in);
        if (parms.m_version>=2) {
            parms.m_name=StreamUtil.readUTF(in);
        	parms.m_majorVersion=StreamUtil.readShort(in);
        	parms.m_minorVersion=StreamUtil.readByte(in);
        	parms.m_pointVersion=StreamUtil.readByte(in);
        	parms.m_buildNumber=StreamUtil.readInt(in);
        }
        if (parms.m_version >= 3) {
            parms.m_flags=StreamUtil.readShort(in);
        }
        if (parms.m_version >= 4) {
            parms.m_clientFCMonitorInterval = StreamUtil.readInt(in);
        }
		return parms;
	}

	/**
	 * Returns the same figure whatever m_version is. The version short plus four 8-byte longs plus
	 * the two 4-byte terms make 42. Add the UTF length of the name (of "" when null), then 10 and
	 * 4, giving 56 plus the name's length.
	 */
	public int length() {
		int size=
			2+ // m_version
				8+ // m_clientTransactionBufferSize
				8+ // m_faultTolerantReconnectTimeout
				8+ // m_resumeSocketId
				8+ // m_clientResumeSeqNr
				4+
				4;
        if (m_name!=null)
            size+=StringUtil.lengthUTF(m_name);
        else
            size+=StringUtil.lengthUTF("");
        size+=10;             // major, minor, point vers, buildno and flags
        size+=4;              // int clientFCMonitorInterval

		return size;
	}



    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Version=" + m_version);
        sb.append(",TX Buffer=" + m_clientTransactionBufferSize);
        sb.append(",FT Reconnect=" + m_faultTolerantReconnectTimeout);
        sb.append(",Init connect=" + m_initialConnectTimeout);
        sb.append(",Resume sockid=" + m_resumeSocketId);
        sb.append(",Resume seqnr=" + m_clientResumeSeqNr);
        sb.append(",Name="+m_name);
        sb.append(",pdtVers= "+m_majorVersion+"."+m_minorVersion+"."+m_pointVersion+" B "+m_buildNumber);
        sb.append(",Flags="+m_flags);
        sb.append(",FCMonitorInt="+m_clientFCMonitorInterval);
        return sb.toString();
    }

    /**
     * Shallow copy through Object.clone; every field is a primitive or a String, so the copy
     * shares only the name reference. Since the class implements Cloneable, the catch is not
     * expected to run.
     */
    public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// shouldn't happen.
			throw new InternalError();
		}
	}

    /**
     * A major version of 0 means the version group was absent (layouts below 2) or never filled,
     * so null is returned rather than a VersionData.
     */
    public VersionData getProductVersion()    {
        if (m_majorVersion==0) // old client that didn't send version data
            return null;
        else
            return new VersionData(m_name,m_majorVersion,m_minorVersion,m_pointVersion,m_buildNumber);
    }

}
