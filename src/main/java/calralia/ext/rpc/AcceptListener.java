/*
 * Callback handed the new RPCClient for each connection an RPCServer accepts.
 */
package calralia.ext.rpc;

public interface AcceptListener {

    public void acceptPerformed(RPCClient rpcClient);

}
