/*
 * Runnable run once per accepted socket: it builds an RPCClient, which starts reading at once,
 * then passes it to the server's accept listeners.
 */
package calralia.ext.rpc;

import java.net.Socket;

public class RPCServlet implements Runnable {

	protected Socket socket = null;
	protected RPCServer rpcServer = null; 
	
	protected ExecuteInterceptor interceptor = null;

	public RPCServlet(RPCServer rpcServer, Socket socket, ExecuteInterceptor interceptor) {
		this.rpcServer = rpcServer;
		this.socket = socket;
		this.interceptor = interceptor;
	}

	public void run() {
		// The handler manager is read now, not when the server was built.
		RPCClient rpcClient = new RPCClient(socket, rpcServer.getHandlerManager(), interceptor);
		rpcServer.fireAcceptEvent(rpcClient);
	}
}
