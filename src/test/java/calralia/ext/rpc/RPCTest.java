/*
 * Checks remote calls over a local socket. The server sends each "handler.method" name to the
 * object registered under that handler in a HandlerManager. The client sends the name with a
 * Vector of arguments and gets back a Response that holds either a return value or an error text.
 * An interceptor given to the server decides whether each request is executed, and an accept
 * listener receives a client for each new connection, through which the server can call handlers
 * on the connecting side. Each test starts its own server on a fresh port, and tearDown shuts the
 * client down before the server.
 */
package calralia.ext.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class RPCTest {

    /**
     * Handler used on both sides: add returns the sum of its arguments, and fail throws, so the
     * caller can see the error path.
     */
    public static class Calc {
        public int add(int a, int b) {
            return a + b;
        }

        public String fail() {
            throw new IllegalStateException("boom");
        }
    }

    private RPCServer server;
    private RPCClient client;

    /**
     * Binding port 0 lets the system pick an unused port. The socket is then closed so the server
     * can bind that port itself.
     */
    static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    private int startServer(RPCServer rpcServer) throws Exception {
        server = rpcServer;
        HandlerManager handlerManager = new HandlerManager();
        // Registered under "calc", so a call named "calc.add" reaches Calc.add.
        handlerManager.addHandler("calc", new Calc());
        server.setHandlerManager(handlerManager);
        int port = freePort();
        server.startUp(port, "127.0.0.1");
        return port;
    }

    /**
     * The call arguments in order, as a Vector of objects.
     */
    private static Vector params(Object a, Object b) {
        Vector params = new Vector();
        params.add(a);
        params.add(b);
        return params;
    }

    @After
    public void tearDown() {
        if (client != null) {
            client.shutDown();
        }
        if (server != null) {
            server.shutDown();
        }
    }

    @Test
    public void callsRemoteMethod() throws Exception {
        client = new RPCClient(startServer(new RPCServer()), "127.0.0.1");
        // The result of 2 + 3 comes back boxed as an Integer, with no error.
        Response response = client.call("calc.add", params(new Integer(2), new Integer(3)));
        assertNull(response.getError());
        assertEquals(new Integer(5), response.getReturnValue());
    }

    @Test
    public void failedCallsComeBackAsErrors() throws Exception {
        client = new RPCClient(startServer(new RPCServer()), "127.0.0.1");
        // The last argument is the wait in milliseconds. Each failing case gives a Response with a
        // null return value and an error text: for an unknown handler, an unknown method, a name
        // without a method part, and an exception thrown by the handler, whose message "boom" is
        // passed back.
        assertError("can not find handler", client.call("nope.add", params(new Integer(2), new Integer(3)), 2000));
        assertError("can not find method", client.call("calc.nope", new Vector(), 2000));
        assertError("illegal format", client.call("calc", new Vector(), 2000));
        assertError("boom", client.call("calc.fail", new Vector(), 2000));
    }

    private static void assertError(String expected, Response response) {
        assertNull(response.getReturnValue());
        // The error text is used as the failure message, so a mismatch shows what actually came
        // back.
        assertTrue(String.valueOf(response.getError()), String.valueOf(response.getError()).indexOf(expected) >= 0);
    }

    @Test
    public void serverThatNeverAnswersTimesOut() throws Exception {
        // This interceptor never executes the request, so no answer is sent and the call gives up
        // after 300 ms with a "time out" error.
        client = new RPCClient(startServer(new RPCServer(new ExecuteInterceptor() {
            public void execute(RPCClient rpcClient, Request request) {
            }
        })), "127.0.0.1");
        assertError("time out", client.call("calc.add", params(new Integer(2), new Integer(3)), 300));
    }

    @Test
    public void interceptorSeesEachRequest() throws Exception {
        final List seen = new ArrayList();
        client = new RPCClient(startServer(new RPCServer(new ExecuteInterceptor() {
            public void execute(RPCClient rpcClient, Request request) {
                seen.add(request.getHandlerMethodName());
                // Only handing the request on to execute gets the call answered. seen records each
                // request's full "handler.method" name.
                rpcClient.execute(request);
            }
        })), "127.0.0.1");
        assertEquals(new Integer(5), client.call("calc.add", params(new Integer(2), new Integer(3))).getReturnValue());
        assertEquals(new Integer(9), client.call("calc.add", params(new Integer(4), new Integer(5))).getReturnValue());
        assertEquals(2, seen.size());
        assertEquals("calc.add", seen.get(1));
    }

    @Test
    public void serverCallsBackAHandlerOfTheClient() throws Exception {
        final BlockingQueue answers = new ArrayBlockingQueue(1);
        RPCServer rpcServer = new RPCServer();
        // Runs for each accepted connection and is given a client aimed back at the connecting
        // side. It calls that side's "back" handler and queues the answer, 20 + 22 = 42.
        rpcServer.addAcceptListener(new AcceptListener() {
            public void acceptPerformed(RPCClient rpcClient) {
                answers.add(rpcClient.call("back.add", params(new Integer(20), new Integer(22)), 2000));
            }
        });
        HandlerManager clientHandlers = new HandlerManager();
        clientHandlers.addHandler("back", new Calc());
        // The third argument registers handlers on the client side for the server to call.
        client = new RPCClient(startServer(rpcServer), "127.0.0.1", clientHandlers);
        // Waits up to 5 seconds for the answer to the call-back.
        Response response = (Response) answers.poll(5, TimeUnit.SECONDS);
        assertNull(response.getError());
        assertEquals(new Integer(42), response.getReturnValue());
    }

}
