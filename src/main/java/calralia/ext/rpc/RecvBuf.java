/*
 * Holds one read: recvLen valid bytes at the start of dataBuf.
 */
package calralia.ext.rpc;

public class RecvBuf {

    public int recvLen;
    public byte dataBuf[]; //Buffer

    public RecvBuf(int bufLength) {
        dataBuf = new byte[bufLength];
        recvLen = 0;
    }
}
