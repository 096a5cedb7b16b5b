/*
 * Listening socket with one accept thread. startUp binds, then loops accepting sockets, asks the
 * factory for a Runnable per socket and runs it on RPCManager's executor. A servlet that is
 * created owns its socket, and sockets no servlet takes are closed. shutDown closes the listening
 * socket, which makes the blocked accept throw; the loop then sees closed and ends.
 */
package calralia.ext.rpc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TCPServer {

    private int port;
    private String ip = null;

    ServerSocket serverSocket = null;
    /**
     * volatile so the accept thread sees a shutDown made from another thread.
     */
    volatile boolean closed = true;

    /**
     * server thread
     */
    private Thread serverThread = null;

    public TCPServer(int port, String ip) {
        this.ip = ip;
        this.port = port;
    }

    public TCPServer(int port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /**
     * start server
     */
    public void startUp(final TCPServletFactory factory) {
        // Binding first makes bind failures reach the caller before any thread starts.
        bind();
        serverThread = new Thread() {
            public void run() {
                while (true) {
                    if (closed || isInterrupted()) {
                        break;
                    }
                    Socket socket = null;
                    try {
                        socket = serverSocket.accept();
                        // Only the send buffer is set per socket; accepted sockets take the
                        // receive buffer from the listening socket.
                        socket.setSendBufferSize(RPCManager.getInstance().getDefaultTCPBufferSize());
                        if (factory != null) {
                            Runnable servlet = factory.create(socket);
                            if (servlet != null) {
                                RPCManager.getInstance().execute(servlet);
                                socket = null; //the servlet owns the socket now
                            }
                        }
                    } catch (Exception ex) {
                        // A failed accept, factory or executor call is logged, and the loop goes
                        // on to the next connection.
                        RPCManager.getInstance().debug(ex);
                    } finally {
                        //a socket that no servlet took is closed
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException ex) {
                            }
                        }
                    }
                }
            }
        };
        serverThread.start();
    }

    /**
     * if server socket was closed
     */
    public boolean isShutDown() {
        // shutDown nulls serverThread, so a stopped server reads as shut down even before its
        // thread exits.
        if (closed || serverSocket == null || serverSocket.isClosed() || serverThread == null) {
            return true;
        }
        return false;
    }

    /**
     * shutdown the server
     */
    public void shutDown() {
        // Only the first call acts; later calls do nothing.
        if (!closed) {
            closed = true;
            serverThread = null;
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Marks the server open only after the socket is bound; on failure closed stays true.
     */
    private void bind() {
        InetAddress netaddr = null;
        try {
            if (ip != null && !ip.trim().equals("")) {
                netaddr = InetAddress.getByName(ip);
            } else {
                netaddr = InetAddress.getLocalHost();
            }
            serverSocket = new ServerSocket(port, 0, netaddr);
            serverSocket.setReceiveBufferSize(RPCManager.getInstance().getDefaultTCPBufferSize());
            // port：server port
            // 0：use default backlog, default is 50
            // netaddr：server IP address, if the local computer has more than one IP, we need it to specify which IP to be used
        } catch (Exception ex) {
            throw new RuntimeException(
                    new StringBuffer("fail in init TCP server socket, IP：").append(ip).append(" Port：").append(port).toString(), ex);
        }
        closed = false;
    }

}
