/*
 * Binds a UDP socket and runs one background thread that receives datagrams, turns each into a
 * Runnable through a UDPServletFactory and passes it to RPCManager.execute. startUp must come
 * before send, which otherwise throws IllegalStateException. shutDown sets the volatile closed
 * flag and closes the socket, which also ends the receive loop. Since init resets closed, a
 * stopped server can be started again with a new socket and thread.
 */
package calralia.ext.rpc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * 基于RPC的UDP服务端工具类
 */
public class UDPServer
{

    private int port;

    private String ip = null;

    DatagramSocket socket = null;

    /**
     * Volatile so the receive thread sees the value written by shutDown from another thread.
     */
    volatile boolean closed = false;

    private Thread thread = null;

    /**
     * 构造函数
     *
     * @param port
     *            端口
     * @param ip
     *            ip地址
     */
    public UDPServer(int port, String ip)
    {
        this.port = port;
        this.ip = ip;
    }

    /**
     * 构造函数
     *
     * @param port
     *            端口
     */
    public UDPServer(int port)
    {
        this.port = port;
    }

    /**
     * 发送数据
     *
     * @param dp
     *            dp待发送的数据包
     */
    public void send(DatagramPacket dp)
    {
        if (socket != null)
        {
            try
            {
                socket.send(dp);
            }
            catch (IOException e)
            {
                throw new RuntimeException("error occurs when sending udp data",
                        e);
            }
        }
        else
        {
            throw new IllegalStateException(
                    "the server should be started up, before sending data.");
        }
    }

    /**
     * 启动服务器
     *
     * @param factory
     *            factory Servlet的工厂类,用于根据不同的DatagramPacket生成不同逻
     *            辑处理Servlet
     */
    public void startUp(final UDPServletFactory factory)
    {
        // A bind failure throws here, before any thread is created.
        init();
        thread = new Thread()
        {

            public void run()
            {
                while (!closed && !isInterrupted())
                {
                    try
                    {
                        // Each datagram gets its own buffer, so a servlet that keeps the packet is
                        // not overwritten by the next receive.
                        byte[] recvBuf = new byte[RPCManager.getInstance().getDefaultUDPBufferSize()];
                        DatagramPacket packet = new DatagramPacket(recvBuf,
                                RPCManager.getInstance().getDefaultUDPBufferSize());
                        socket.receive(packet);
                        if (factory != null)
                        {
                            Runnable servlet = factory.create(packet);
                            if (servlet != null)
                            {
                                RPCManager.getInstance().execute(servlet);
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // Errors from receive, the factory or execute are logged and the loop goes
                        // on; after shutDown closes the socket, receive throws and the closed
                        // check ends the loop.
                        RPCManager.getInstance().debug(ex);
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * 关闭服务端
     */
    public void shutDown()
    {
        // Calls after the first do nothing.
        if (!closed)
        {
            closed = true;
            thread = null;
            if (socket != null)
            {
                socket.close();
            }
        }
    }

    /**
     * 判断服务端是否已经被关闭
     *
     * @return 是否已经被关闭
     */
    public boolean isShutDown()
    {
        // A server that was never started has a null socket and so reports true.
        if (closed || socket == null || socket.isClosed() || thread == null)
        {
            return true;
        }
        return false;
    }

    private void init()
    {
        InetSocketAddress netaddr = null;
        try
        {
            if (ip != null && !ip.trim().equals(""))
            {
                netaddr = new InetSocketAddress(ip, port);
            }
            else
            {
                // A null or blank ip binds to the wildcard address on the given port.
                netaddr = new InetSocketAddress(port);
            }
            socket = new DatagramSocket(netaddr);
            socket.setReceiveBufferSize(RPCManager.getInstance().getDefaultUDPBufferSize());
        }
        catch (SocketException ex)
        {
            throw new RuntimeException(new StringBuffer(
                    "fail in init UDP server socket, IP：").append(ip)
                    .append(" Port：").append(port).toString(), ex);
        }
        closed = false;
    }
}
