/*
 * Dispatches a named call to an executor object by reflection and wraps the outcome in a Response
 * that holds either a result or an error message. invoke turns the params Vector into an argument
 * array, and findMethod picks the public method. A missing method, a failed reflective call and an
 * exception thrown inside the method each come back as a Response message rather than a thrown
 * exception.
 */
package calralia.ext.rpc;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Calls the public methods of an executor object by name.
 */
public class Handler {

    private Object executor = null;

    public Handler(Object executor) {
        this.executor = executor;
    }

    /**
     * Calls the executor's public method named methodName, found by the parameter types when
     * given, else by the count and types of params.
     */
    public Response invoke(String methodName, Class[] parameterTypes, Vector params) {
        // A null Vector means no arguments, so only zero-parameter methods can then match.
        Object[] args = params == null ? new Object[0] : params.toArray();
        Method method = findMethod(methodName, parameterTypes, args);
        if (method == null) {
            return new Response(null, new StringBuffer("can not find method '").append(methodName).append("' in handler ").append(executor.getClass().getName()).toString());
        }
        try {
            // The result goes in the first slot and the message stays null. A void method gives a
            // null result.
            return new Response(method.invoke(executor, args), null);
        } catch (InvocationTargetException ex) {
            // The method's own exception is unwrapped, so the message names it and not the
            // reflection wrapper.
            return new Response(null, new StringBuffer("method '").append(methodName).append("' threw ").append(ex.getTargetException()).toString());
        } catch (Exception ex) {
            // This catches reflective failures such as IllegalAccessException, or an
            // IllegalArgumentException when explicit parameterTypes name a method that the given
            // args do not fit.
            return new Response(null, new StringBuffer("fail in invoking method '").append(methodName).append("': ").append(ex).toString());
        }
    }

    private Method findMethod(String methodName, Class[] parameterTypes, Object[] args) {
        // Explicit types select by exact signature through getMethod; the args are not checked
        // against them here.
        if (parameterTypes != null) {
            try {
                return executor.getClass().getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException ex) {
                return null;
            }
        }
        // Otherwise the first public method wins, inherited ones included, that has the right name
        // and parameter count and accepts every arg. When several overloads fit, the choice
        // depends on getMethods order, which the JDK does not specify.
        Method[] methods = executor.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] types = methods[i].getParameterTypes();
            if (!methods[i].getName().equals(methodName) || types.length != args.length) {
                continue;
            }
            boolean match = true;
            for (int j = 0; j < types.length && match; j++) {
                //a primitive parameter takes its wrapper, e.g. int takes an Integer
                Class type = types[j].isPrimitive() ? Array.get(Array.newInstance(types[j], 1), 0).getClass() : types[j];
                // A null arg fits any reference parameter but no primitive one, so (null, Integer
                // 3) matches m(String, int) but not m(int, int). There is no widening, so an
                // Integer does not fit a long parameter.
                match = args[j] == null ? !types[j].isPrimitive() : type.isInstance(args[j]);
            }
            if (match) {
                return methods[i];
            }
        }
        return null;
    }

}
