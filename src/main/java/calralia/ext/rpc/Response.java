/*
 * Serializable reply holding a return value or an error; HandlerManager and RPCClient put message
 * strings in error.
 */
package calralia.ext.rpc;

import java.io.Serializable;

public class Response implements Serializable {

    private int sequence;

    private Object returnValue = null;
    private Object error = null;

    public Response(Object returnValue, Object error) {
        this.returnValue = returnValue;
        this.error = error;
    }

    public Object getError() {
        return error;
    }

    public Object getReturnValue() {
        return returnValue;
    }


    /**
     * Must be copied from the Request before sending; otherwise it stays 0, which no call's
     * sequence ever takes.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }


}
