/*
 * Accepts RPC connections. startUp binds a TCPServer whose accept thread hands each socket to the
 * servlet factory. The default servlet wraps the socket in an RPCClient that shares this server's
 * handler manager and interceptor, then passes it to the accept listeners. Since both ends use
 * RPCClient, the server side can also call the connected peer.
 */
package calralia.ext.rpc;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class RPCServer {

    private List/*<AcceptListener>*/ acceptListeners = new ArrayList();
    private boolean closed = true;
    private TCPServer tcpServer = null;
    private HandlerManager handlerManager = null;
    private TCPServletFactory servletFactory = null;

    public RPCServer() {
        // No interceptor, so requests go straight to the handler manager.
        this((ExecuteInterceptor) null);
    }

    public RPCServer(final ExecuteInterceptor interceptor) {
        servletFactory = new TCPServletFactory() {
            public Runnable create(Socket socket) {
                // The interceptor is captured once and given to every connection.
                return new RPCServlet(RPCServer.this, socket, interceptor);
            }
        };
    }

    /**
     * A custom factory replaces RPCServlet, so accept listeners fire only if something calls
     * fireAcceptEvent.
     */
    public RPCServer(TCPServletFactory servletFactory) {
        this.servletFactory = servletFactory;
    }

    /**
     * start a TCP server socket, by default IP and port
     */
    public void startUp() {
        startUp(
                RPCManager.getInstance().getDefaultRPCServerPort(),
                RPCManager.getInstance().getDefaultRPCServerIP()
        );
    }

    /**
     * start a TCP server socket
     */
    public void startUp(int port, String ip) {
        // If binding fails, TCPServer throws before any thread starts; isShutDown then still
        // reports true because the server socket is missing.
        tcpServer = new TCPServer(port, ip);
        closed = false;
        tcpServer.startUp(servletFactory);
        RPCManager.getInstance().debug(new StringBuffer("start up TCP server socket, IP：").append(ip).append(" Port：").append(port).toString());
    }

    public void shutDown() {
        closed = true;
        if (tcpServer != null) {
            tcpServer.shutDown();
        }
    }

    public boolean isShutDown() {
        if (closed || tcpServer == null || tcpServer.isShutDown()) {
            return true;
        }
        return false;
    }

    public HandlerManager getHandlerManager() {
        return handlerManager;
    }

    /**
     * Each RPCServlet reads this when its connection starts, so a change applies only to later
     * connections.
     */
    public void setHandlerManager(HandlerManager handlerManager) {
        this.handlerManager = handlerManager;
    }

    /**
     * add an AcceptListener
     */
    public synchronized void addAcceptListener(AcceptListener listener) {
        acceptListeners.add(listener);
    }

    /**
     * remove an AcceptListener
     */
    public synchronized void removeAcceptListener(AcceptListener listener) {
        acceptListeners.remove(listener);
    }

    /**
     * fire the accept listeners, the AcceptListeners will be called, when a connection is accepted.
     */
    protected synchronized void fireAcceptEvent(RPCClient rpcClient) {
        // Synchronized with add and remove, so the list cannot change mid-loop. Listeners run on
        // the connection's executor thread, and one that throws stops the rest.
        for (int i = 0; i < acceptListeners.size(); i++) {
            AcceptListener listener = (AcceptListener) acceptListeners.get(i);
            listener.acceptPerformed(rpcClient);
        }
    }
}
