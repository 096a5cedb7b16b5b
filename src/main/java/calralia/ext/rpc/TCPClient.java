/*
 * Wraps one TCP socket and exchanges objects as frames: a fixed four-byte header, four length
 * bytes, then the compressed serialized object. sendObject writes a frame under the object lock.
 * recvObject scans byte by byte for the header and reads the length, then readObject collects the
 * body in chunks through recv and decodes it with the accepted class prefixes. IO failure or end
 * of stream closes the socket and throws a RuntimeException, while timeouts and bad frames return
 * null.
 */
package calralia.ext.rpc;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import calralia.CalraLiaUtil;
import calralia.base.A.B.N;

public class TCPClient {

    /**
     * Marks the start of every frame; the receiver resynchronises on it after stray bytes.
     */
    private static final byte[] header = {(byte) 0xeb, (byte) 0x90, (byte) 0xeb, (byte) 0x90};
    private int port;
    private String ip = null;


    private Socket socket = null;

    private boolean closed = true;

    /**
     * Wraps an already connected socket, taking address and port from it; connect is not called.
     */
    public TCPClient(Socket socket) {
        ip = socket.getInetAddress().getHostAddress();
        port = socket.getPort();
        this.socket = socket;
        closed = false;
    }

    public TCPClient(int port, String ip) {
        this.ip = ip;
        this.port = port;
        connect();
    }

    /**
     * No IP is set, so connect uses the local host.
     */
    public TCPClient(int port) {
        this.port = port;
        connect();
    }

    public boolean isShutDown() {
        if (closed || socket == null || socket.isClosed()) {
            return true;
        }
        return false;
    }

    public String getIP() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /**
     * Writes raw bytes with no frame header; it shares the object lock with sendObject so the two
     * never interleave. Null or empty data sends nothing.
     */
    public synchronized void send(byte[] data) {
        if ((data == null) || (data.length == 0)) {
            return;
        }

        try {
            OutputStream outStream = socket.getOutputStream();
            outStream.write(data);
            outStream.flush();
        } catch (IOException ex) {
            shutDown();
            throw new RuntimeException("error occurs when sending tcp data，the socket will be closed", ex);
        }
    }

    /**
     * Synchronized so frames from concurrent calls and response tasks are written whole, one after
     * another.
     */
    public synchronized boolean sendObject(Object object) {
        if (object == null) {
            // null writes nothing and counts as success.
            return true;
        }
        try {
            byte[] data = null;
            try {
                data = CalraLiaUtil.toByteByGZIP(object);
            } catch (Exception ex) {
                RPCManager.getInstance().debug("error occurs when serializing object to bytes by gzip");
                RPCManager.getInstance().debug(ex);
                // A serialization failure is reported as false and leaves the socket open.
                return false;
            }
            OutputStream outStream = socket.getOutputStream();
            outStream.write(header);                                 //send data header
            outStream.write(N.A(data.length, 4));       //send data length
            outStream.write(data);                                   //send data
            outStream.flush();
            return true;
        } catch (IOException ex) {
            shutDown();
            throw new RuntimeException("error occurs when sending tcp data，the socket will be closed", ex);
        }
    }


    public RecvBuf recv() {
        return recv(0, RPCManager.getInstance().getDefaultTCPBufferSize());
    }


    public RecvBuf recv(int timeout) {
        return recv(timeout, RPCManager.getInstance().getDefaultTCPBufferSize());
    }


    /**
     * Makes a single read of at most buffersize bytes, which may return fewer.
     */
    public RecvBuf recv(int timeout, int buffersize) {
        RecvBuf recvBuf = new RecvBuf(buffersize);
        try {
            //timeout = the specified timeout, in milliseconds.
            //  With this option set to a non-zero timeout,
            //  a read() call on the InputStream associated with this Socket
            //  will block for only this amount of time.
            //  If the timeout expires,
            //  a java.net.SocketTimeOutException is raised,
            //  though the Socket is still valid.
            //  The option must be enabled prior to entering the blocking operation
            //  to have effect. The timeout must be > 0.
            //  A timeout of zero is interpreted as an infinite timeout.
            socket.setSoTimeout(timeout);

            //block to read data, if socket's soTimeout was 0, and will only end when: socket was closed or some data read.
            InputStream inputStream = socket.getInputStream();
            // The stream is sized to the request, so BufferedInputStream reads straight into
            // dataBuf and leaves no bytes in a buffer that is thrown away.
            BufferedInputStream bufInputStream = new BufferedInputStream(inputStream, buffersize);
            recvBuf.recvLen = bufInputStream.read(recvBuf.dataBuf, 0, buffersize);
        } catch (SocketTimeoutException ex) {
            // A timeout leaves the socket open; callers see null.
            return null;
        } catch (IOException ex) {
            shutDown();
            throw new RuntimeException("error occurs when receiving tcp data，the socket will be closed", ex);
        }
        // -1 means the peer closed the stream.
        if (recvBuf.recvLen < 0) {
            shutDown();
            throw new RuntimeException("the length of received data is less than zero, the socket will be closed");
        }
        return recvBuf;
    }


    public Object recvObject() {
        // Timeout 0 blocks until a frame arrives or the socket fails.
        return recvObject(0);
    }

    public Object recvObject(int timeout) {
        // Reads one byte at a time so nothing after the header is consumed early. A byte equal to
        // the expected header byte advances the index. A mismatch that equals the first header
        // byte restarts at 1, and anything else restarts at 0.
        int headerIndex = 0;
        RecvBuf recvBuf;
        //recv header
        while (headerIndex < header.length) {
            recvBuf = recv(timeout, 1);
            if (recvBuf == null || recvBuf.recvLen != 1) {
                // A timeout or an empty read abandons the frame.
                return null;
            }
            if (recvBuf.dataBuf[0] == header[headerIndex]) {
                headerIndex++;
            } else if (recvBuf.dataBuf[0] == header[0]) {
                headerIndex = 1;
            } else {
                headerIndex = 0;
            }
        }

        //obtain data length, which may arrive in more than one piece
        recvBuf = recv(timeout, 4);
        // Example: if the first read returns 3 bytes, the next asks for 1 and copies it to index
        // 3, giving recvLen 4.
        while (recvBuf != null && recvBuf.recvLen < 4) {
            RecvBuf rest = recv(timeout, 4 - recvBuf.recvLen);
            if (rest == null) {
                return null;
            }
            System.arraycopy(rest.dataBuf, 0, recvBuf.dataBuf, recvBuf.recvLen, rest.recvLen);
            recvBuf.recvLen += rest.recvLen;
        }
        if (recvBuf != null && recvBuf.recvLen == 4) {
            int dataLength = (int) N.A(recvBuf.dataBuf, 4);
            // Zero or negative lengths are refused before any buffer is allocated.
            if (dataLength <= 0) {
                return null;
            }
            return readObject(dataLength);
        } else {
            return null;
        }
    }

    /**
     * Each chunk gets getDefaultIOTimeOut. On a timeout the partly read body is dropped, and the
     * next recvObject looks for a header in the bytes that follow. Example: length 5000 arriving
     * as 2048, 2048 and 904 gives three parts copied end to end.
     */
    private Object readObject(int dataLength) {
        int curRecvLength = 0;
        List parts = new ArrayList();
        int readLength;
        while (curRecvLength < dataLength) {
            // Asks only for the bytes still missing, so the next frame is never read into this
            // one.
            readLength = dataLength - curRecvLength;

            RecvBuf part = recv(RPCManager.getInstance().getDefaultIOTimeOut(), readLength);
            if (part == null) {
                return null;
            } else {
                curRecvLength += part.recvLen;
                parts.add(part);
            }
        }

        //combine the data parts to the one data
        if (curRecvLength != dataLength) {
            return null;
        }
        curRecvLength = 0;
        byte[] data = new byte[dataLength];
        for (int i = 0; i < parts.size(); i++) {
            RecvBuf part = (RecvBuf) parts.get(i);
            System.arraycopy(part.dataBuf, 0, data, curRecvLength, part.recvLen);
            curRecvLength += part.recvLen;
        }
        try {
            // Any decoding exception gives null, as a bad frame does.
            return CalraLiaUtil.toObjectByGZIP(data, RPCManager.getInstance().getAcceptedClassPrefixes());
        } catch (Exception ex) {
            RPCManager.getInstance().debug(ex);
            return null;
        }
    }

    /**
     * Closing the socket also makes a read blocked in another thread fail.
     */
    public void shutDown() {
        closed = true;
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ex) {
            }
        }
    }


    private void connect() {
        try {
            InetAddress netaddr = null;
            // A null or blank IP means the local host.
            if (ip != null && !ip.trim().equals("")) {
                netaddr = InetAddress.getByName(ip);
            } else {
                netaddr = InetAddress.getLocalHost();
            }
            socket = new Socket(netaddr, port);
            socket.setReceiveBufferSize(RPCManager.getInstance().getDefaultTCPBufferSize());
            socket.setSendBufferSize(RPCManager.getInstance().getDefaultTCPBufferSize());
        } catch (Exception ex) {
            // socket may still be null here, which shutDown allows; closed stays true.
            shutDown();
            throw new RuntimeException(
                    new StringBuffer("init socket fail, IP:").append(ip).append(" Port:").append(port).toString(),
                    ex);
        }
        closed = false;
    }

}
