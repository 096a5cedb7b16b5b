/*
 * Builds one Runnable per accepted socket; returning null makes TCPServer close the socket.
 */
package calralia.ext.rpc;

import java.net.Socket;

public interface TCPServletFactory {

    public Runnable create(Socket socket);

}
