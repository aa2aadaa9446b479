package progress.message.zclient;

/**
 * The credentials of a fault-tolerant resume: the socket to resume and the last client sequence
 * number sent on it.
 */
public interface IResumeCredentials {
    /**
     * Together with getClientResumeSeqNr, this tells where a resumed session continues.
     */
    long getResumeSocketId();

    long getClientResumeSeqNr();
}
