/*
 * Sends byte arrays, or objects serialized and GZIP-compressed through CalraLiaUtil, as single UDP
 * datagrams to one fixed host and port, and reads datagrams back on the same socket. Both
 * constructors open the socket at once through init, so the client can be used right after
 * construction until shutDown closes it. sendObject encodes the object and hands the bytes to
 * send. recvObject takes a packet from recv and decodes it, accepting only the class prefixes
 * RPCManager allows. Receive buffers use RPCManager's default UDP buffer size, so a longer
 * datagram is cut short and then fails to decode.
 */
package calralia.ext.rpc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import calralia.CalraLiaUtil;

/**
 * 基于RPC的UDP客户端工具类
 */
public class UDPClient
{

    private int port;

    private String ip = null;

    /**
     * Bound to a system-chosen local port; replies addressed to that port arrive through recv.
     */
    private DatagramSocket socket = null;

    /**
     * 构造函数
     *
     * @param port
     *            端口
     * @param ip
     *            ip地址
     */
    public UDPClient(int port, String ip)
    {
        this.port = port;
        this.ip = ip;
        init();
    }

    /**
     * 构造函数
     *
     * @param port
     *            端口
     */
    public UDPClient(int port)
    {
        this.port = port;
        init();
    }

    /**
     * 发送数据
     *
     * @param data
     *            数据
     */
    public synchronized void send(byte[] data)
    {
        // Null or empty data sends nothing and raises no error.
        if (data == null || data.length == 0)
        {
            return;
        }
        try
        {
            InetAddress netaddr = null;
            // The host is resolved on every call; a null or blank ip targets the local host.
            if (ip != null && !ip.trim().equals(""))
            {
                netaddr = InetAddress.getByName(ip);
            }
            else
            {
                netaddr = InetAddress.getLocalHost();
            }
            DatagramPacket packet = new DatagramPacket(data, data.length, netaddr,
                    port);
            socket.send(packet);
        }
        catch (Exception ex)
        {
            // Resolution and send failures, such as an unknown host, reach the caller unchecked
            // rather than as IOException.
            throw new RuntimeException("error occurs when sending udp data", ex);
        }
    }

    /**
     * 对象发送,利用Java Serializable序列化及GZIP压缩技术
     * <p>
     * 保证网络传输性能
     * </p>
     *
     *
     * @param object
     *            对传输对象的唯一要求是需要实现Serializable接口
     * @return 是否发送成功
     */
    public synchronized boolean sendObject(Object object)
    {
        // A null object counts as sent, although no datagram goes out.
        if (object == null)
        {
            return true;
        }
        byte[] data = null;
        try
        {
            data = CalraLiaUtil.toByteByGZIP(object);
        }
        catch (Exception ex)
        {
            // Encoding failures are only logged through RPCManager and reported as false; failures
            // inside send still throw.
            RPCManager.getInstance().debug(ex);
            return false;
        }
        send(data);
        return true;
    }

    /**
     * 阻塞式接收数据包
     *
     * @return 数据包
     */
    public DatagramPacket recv()
    {
        // A timeout of 0 makes receive wait with no time limit.
        return recv(0, RPCManager.getInstance().getDefaultUDPBufferSize());
    }

    /**
     * 阻塞式接收数据包
     *
     * @param timeout
     *            timeout 指定超时时间
     * @return 数据包
     */
    public DatagramPacket recv(int timeout)
    {
        return recv(timeout, RPCManager.getInstance().getDefaultUDPBufferSize());
    }

    /**
     * 阻塞式接收数据包
     *
     * @param timeout
     *            timeout 指定超时时间
     * @param buffersize
     *            buffersize 缓存大小
     * @return 数据包
     */
    public DatagramPacket recv(int timeout, int buffersize)
    {
        byte[] recvBuf = new byte[buffersize];
        DatagramPacket packet = new DatagramPacket(recvBuf, buffersize);
        try
        {
            socket.setSoTimeout(timeout);
            socket.receive(packet);
        }
        catch (IOException ex)
        {
            // Any IOException, including a timeout or a closed socket, yields the packet with
            // length 0 instead of an exception, and recvObject turns that into null.
            packet.setLength(0);
        }
        return packet;
    }

    /**
     * 阻塞式接收对象
     *
     * @return 数据对象
     */
    public Object recvObject()
    {
        return recvObject(0);
    }

    /**
     * 阻塞式接收对象
     *
     * @param timeout
     *            timeout 指定超时时间
     * @return 数据包
     */
    public Object recvObject(int timeout)
    {
        DatagramPacket packet = recv(timeout, RPCManager.getInstance().getDefaultUDPBufferSize());
        if (packet != null && packet.getLength() <= 0)
        {
            return null;
        }
        // The buffer has the full default size while the datagram may be shorter, so only the
        // first getLength bytes are copied for decoding.
        byte[] tmp = packet.getData();
        int length = packet.getLength();
        byte[] data = new byte[length];
        System.arraycopy(tmp, 0, data, 0, data.length);
        try
        {
            return CalraLiaUtil.toObjectByGZIP(data, RPCManager.getInstance().getAcceptedClassPrefixes());
        }
        catch (Exception ex)
        {
            RPCManager.getInstance().debug(ex);
            return null;
        }
    }

    /**
     * 关闭客户端
     */
    public void shutDown()
    {
        try
        {
            socket.close();
        }
        catch (Exception ex)
        {
            throw new RuntimeException("error occurs when closing udp client",
                    ex);
        }
    }

    /**
     * 返回是否已经被关闭
     *
     * @return 是否已经被关闭
     */
    public boolean isShutDown()
    {
        // A client that was never shut down reports false, since the constructors always create
        // the socket.
        if (socket == null || socket.isClosed())
        {
            return true;
        }
        return false;
    }

    /**
     * Init the client
     */
    private void init()
    {
        try
        {
            socket = new DatagramSocket();
            socket.setReceiveBufferSize(RPCManager.getInstance().getDefaultUDPBufferSize());
        }
        catch (SocketException ex)
        {
            throw new RuntimeException("error occurs when init datagram socket", ex);
        }
    }
}
