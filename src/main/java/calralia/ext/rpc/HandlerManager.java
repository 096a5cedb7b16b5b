/*
 * Maps handler names to Handler objects and routes a dotted name to one of them. execute splits
 * the name at its last dot, looks up the handler by the left part and invokes the method named by
 * the right part. Every lookup failure becomes an error Response instead of an exception.
 */
package calralia.ext.rpc;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class HandlerManager {

    //the key is a handlerName, the value is a handler
    private Map/*<string,Handler>*/ handlers = new HashMap();


    /**
     * add handler
     */
    public void addHandler(String handlerName, Object executor) {
        // A handler already registered under the same name is replaced.
        handlers.put(handlerName, new Handler(executor));
    }


    public void removeHandler(String handlerName) {
        handlers.remove(handlerName);
    }


    public Response execute(String handlerMethodName, Class[] parameterTypes, Vector params) {
        if (handlerMethodName == null) {
            return new Response(null, "handlerMethodName can not be null");
        }

        int index = handlerMethodName.lastIndexOf('.');
        int length = handlerMethodName.length();
        // Example: 'a.b.Hello.say' splits at index 9 into handler 'a.b.Hello' and method 'say'. A
        // name with no dot (-1), or whose only dot is first (0), fails index > 0 and gets the
        // illegal-format error. A trailing dot gives an empty method name.
        if (index > 0 && index < length) {
            String handlerName = handlerMethodName.substring(0, index);
            String methodName = handlerMethodName.substring(index + 1);
            Handler handler = (Handler) handlers.get(handlerName);
            if (handler == null) {
                return new Response(null, new StringBuffer("can not find handler with name '").append(handlerName).append("'").toString());
            }
            return handler.invoke(methodName, parameterTypes, params);
        } else {
            return new Response(null, new StringBuffer("handlerMethodName '").append(handlerMethodName).append("' is illegal format").toString());
        }
    }

}
