/*
 * Receives each incoming Request instead of RPCClient.execute, and must send any Response itself.
 */
package calralia.ext.rpc;

public interface ExecuteInterceptor {

    public void execute(RPCClient client, Request request);

}
