/*
 * Answers JMS connection metadata queries. The JMS version values and the provider name are fixed
 * literals, while the provider version numbers come from the zclient Version constants and the
 * release name held in SessionConfig.
 */
package progress.message.jimpl;

import java.util.Enumeration;
import java.util.Vector;

import javax.jms.JMSException;

import progress.message.zclient.SessionConfig;
import progress.message.zclient.Version;

public class ConnectionMetaData implements javax.jms.ConnectionMetaData
{
    public ConnectionMetaData() {}
    
    public String getJMSVersion() throws JMSException {
        return "2.0";
    }
    
    public int getJMSMajorVersion() throws JMSException {
        return 2;
    }
    
    public int getJMSMinorVersion() throws JMSException {
        return 0;
    }
    
    public String getJMSProviderName() throws JMSException {
        return "SonicMQ/Java";
    }
    
    public String getProviderVersion() throws JMSException {
        // Joins the release name, a space, "b" and the build number, so with build 574 the text
        // ends in " b574".
        return SessionConfig.RELEASE_NAME+" b"+Version.getBuildNumber();
    }
    
    public int getProviderMajorVersion() throws JMSException {
        return Version.getMajorVersion();
    }
    
    public int getProviderMinorVersion() throws JMSException {
        return Version.getMinorVersion();
    }
    
    /**
     * A new Vector is filled on each call, so every caller gets its own enumeration of the four
     * JMSX names in this fixed order.
     */
    public Enumeration getJMSXPropertyNames() throws JMSException {
        Vector v = new Vector();
        v.addElement("JMSXGroupID");
        v.addElement("JMSXGroupSeq");
        v.addElement("JMSXUserID");
        v.addElement("JMSXDeliveryCount");
        return v.elements();
    }
}
