/*
 * Serializable call message written by TCPClient. It carries the dotted handler and method name,
 * the parameter values, optional parameter types, and the sequence that the Response must echo.
 */
package calralia.ext.rpc;

import java.io.Serializable;
import java.util.Vector;

public class Request implements Serializable {

    private int sequence;
    private String handlerMethodName;
    private Vector params;
    /**
     * null when call was made without types; passed unchanged to HandlerManager.execute.
     */
    private Class[] parameterTypes;


    public Request(String handlerMethodName, Vector params, int sequence) {
        this(handlerMethodName, null, params, sequence);
    }

    public Request(String handlerMethodName, Class[] parameterTypes, Vector params, int sequence) {
        this.handlerMethodName = handlerMethodName;
        this.parameterTypes = parameterTypes;
        this.params = params;
        this.sequence = sequence;
    }

    public String getHandlerMethodName() {
        return handlerMethodName;
    }

    public Vector getParams() {
        return params;
    }

    public int getSequence() {
        return sequence;
    }

    public Class[] getParameterTypes() {
        return parameterTypes;
    }

}
