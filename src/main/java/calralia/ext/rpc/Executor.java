/*
 * Runs the tasks RPCManager is given, such as received frames and servlets.
 */
package calralia.ext.rpc;

public interface Executor {

    public void execute(Runnable command);

}
