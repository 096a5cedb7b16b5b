/*
 * Serves both ends of an RPC connection. call sends a numbered Request over a TCPClient and blocks
 * in waitForResponse, while a reader thread started by the constructor decodes incoming objects
 * and hands each one to RPCManager's executor. Responses are stored by sequence in responses, and
 * waiting callers are woken. Requests go to the interceptor or to execute, which runs the
 * HandlerManager and sends the result back under the same sequence. shutDown, reached on any send
 * or receive failure, closes the socket and wakes all waiters so they throw.
 */
package calralia.ext.rpc;

import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import calralia.CalraLiaUtil;

public class RPCClient {

    /**
     * Shared by call, the reader thread and sendResponse, which all write or read framed objects
     * through it.
     */
    TCPClient tcpClient = null;
    private HandlerManager handlerManager = null;

    /**
     * Starts at 0, so the first call uses sequence 1, and concurrent calls always get distinct
     * keys.
     */
    private AtomicInteger sequence = new AtomicInteger();

    /**
     * the key represents the sequence
     * value represents the response data object
     */
    private Map/*<Integer,Response>*/ responses = new HashMap();

    /**
     * Turns false only at the end of the main constructor; shutDown sets it back to true.
     */
    private boolean closed = true;

    /**
     * Free per-connection attributes for listeners and interceptors; this class never reads them.
     */
    private Map/*<Object, Object>*/ clientProperties = new HashMap();

    /**
     * When set, incoming Requests go to it instead of execute.
     */
    ExecuteInterceptor interceptor = null;


    public RPCClient(Socket socket, HandlerManager handlerManager) {
        this(new TCPClient(socket), handlerManager);
    }

    public RPCClient(Socket socket, HandlerManager handlerManager, ExecuteInterceptor interceptor) {
        this(new TCPClient(socket), handlerManager, interceptor);
    }

    /**
     * init client, use default ip and port
     */
    public RPCClient() {
        // Port and IP come from RPCManager; the default port -1 makes the socket creation throw,
        // so setDefaultRPCServerPort must be called first. With no handler manager, requests from
        // the peer are answered with an error.
        this(
                RPCManager.getInstance().getDefaultRPCServerPort(),
                RPCManager.getInstance().getDefaultRPCServerIP(),
                null,
                null
        );
    }

    /**
     * init client, use default ip and port
     */
    public RPCClient(HandlerManager handlerManager) {
        this(
                RPCManager.getInstance().getDefaultRPCServerPort(),
                RPCManager.getInstance().getDefaultRPCServerIP(),
                handlerManager
        );
    }

    /**
     * create client
     */
    public RPCClient(int port, String ip) {
        this(new TCPClient(port, ip), null);
    }

    public RPCClient(int port, String ip, ExecuteInterceptor interceptor) {
        this(new TCPClient(port, ip), null, interceptor);
    }

    /**
     * create client
     */
    public RPCClient(int port, String ip, HandlerManager handlerManager) {
        this(new TCPClient(port, ip), handlerManager);
    }

    public RPCClient(int port, String ip, HandlerManager handlerManager, ExecuteInterceptor interceptor) {
        this(new TCPClient(port, ip), handlerManager, interceptor);
    }

    public RPCClient(TCPClient tcpClient, HandlerManager handlerManager) {
        this(tcpClient, handlerManager, null);
    }

    /**
     * The receiver starts last so that it sees every field set; a TCPClient built from port and IP
     * has already connected or thrown by now.
     */
    public RPCClient(TCPClient tcpClient, HandlerManager handlerManager, ExecuteInterceptor interceptor) {
        this.tcpClient = tcpClient;
        this.handlerManager = handlerManager;
        this.interceptor = interceptor;
        closed = false;
        startReceiver();
    }

    /**
     * start receiver thread to read socket stream,
     * if read a request, a handler will be called to execute the request,
     * if read a response, will add the response to responses for the Client to obtain.
     */
    private void startReceiver() {
        // recvObject(0) blocks without a timeout. A null result, from a bad frame, a timed-out
        // body or a failed decode, is skipped. Any exception, such as end of stream, ends the
        // loop.
        Thread thread = new Thread() {
            public void run() {
                try {
                    while (true) {
                        //if current thread was interrupted or the rpc client was shutted down or the socket was closed then end the loop
                        if (isShutDown() || isInterrupted()) {
                            break;
                        }

                        Object recvObject = tcpClient.recvObject();
                        if (recvObject != null) {
                            // Each object becomes its own task so a slow handler does not stop
                            // reading; objects that are neither Request nor Response are ignored.
                            Runnable processor = new Runnable() {
                                public void run() {
                                    if (recvObject instanceof Response) {
                                        setResponse((Response) recvObject);
                                    } else if (recvObject instanceof Request) {
                                        Request request = (Request) recvObject;
                                        if (interceptor != null) {
                                            interceptor.execute(RPCClient.this, request);
                                        } else {
                                            execute(request);
                                        }
                                    }
                                }
                            };
                            //process the request or response by the RPCManager's executor
                            RPCManager.getInstance().execute(processor);
                        }//end - if(recvObject != null)
                    }//end - while(true)
                } catch (Exception ex) {
                    RPCManager.getInstance().debug(ex);
                } finally {
                    // Runs on every exit, so waiting calls see isShutDown and fail instead of
                    // sitting out their timeout.
                    shutDown();
                }
            }
        };
        thread.start();
    }

    public TCPClient getTCPClient() {
        return tcpClient;
    }

    /**
     * Can be called more than once; each call closes the socket and wakes all waiting callers.
     */
    public void shutDown() {
        closed = true;
        if (tcpClient != null) {
            tcpClient.shutDown();
        }

        synchronized (responses) {
            //wake up those waiting for the responses,
            //and enable those for the response to determine if the rpcclient was shutted down, to throw the exception.
            responses.notifyAll();
        }
    }

    public boolean isShutDown() {
        // Also true once the TCPClient closed itself after an IO error or end of stream.
        if (closed || tcpClient == null || tcpClient.isShutDown()) {
            return true;
        }
        return false;
    }

    /**
     * call remote method
     *
     * @param handlerMethodName the handler name and method name, like 'com.calralia.helloworld.client.HelloClient.sayHello'
     */
    public Response call(String handlerMethodName, Vector params) {
        return call(handlerMethodName, params, RPCManager.getInstance().getDefaultRPCTimeOut());
    }

    /**
     * call remote method
     *
     * @param handlerMethodName the handler name and method name, like 'com.calralia.helloworld.client.HelloClient.sayHello'
     */
    public Response call(String handlerMethodName, Vector params, int timeout) {
        return call(handlerMethodName, null, params, timeout);
    }

    /**
     * call remote method
     */
    public Response call(String handlerMethodName, Class[] parameterTypes, Vector params) {
        return call(handlerMethodName, parameterTypes, params, RPCManager.getInstance().getDefaultRPCTimeOut());
    }

    /**
     * call remote method
     */
    public Response call(String handlerMethodName, Class[] parameterTypes, Vector params, int timeout) {
        // shutDown is repeated so that the socket is closed even when only the TCPClient noticed
        // the failure.
        if (isShutDown()) {
            shutDown();
            throw new IllegalStateException("the RPC client is shutted down, can not be called.");
        }
        Request request = new Request(handlerMethodName, parameterTypes, params, sequence.incrementAndGet());

        Integer key = CalraLiaUtil.valueOf(request.getSequence());
        // The key is registered before sending, so a reply that arrives before waitForResponse
        // starts is not dropped by setResponse.
        synchronized (responses) {
            responses.put(key, null);//put a null enable for waitForResponse
        }
        try {
            // false means the request could not be serialized: the key is removed and an error
            // Response returned, with the connection left open. An IO failure instead closes the
            // client and throws.
            if (!tcpClient.sendObject(request)) {
                synchronized (responses) {
                    responses.remove(key);
                }
                return new Response(null, "error occurs when sending requset data");
            }
        } catch (Exception ex) {
            shutDown();
            throw new RuntimeException("error occurs when sending requset data，the rpc client will be shutted down", ex);
        }
        return waitForResponse(key, timeout, handlerMethodName);
    }

    /**
     * execute a request, that is getting a handler to execute the request
     */
    public void execute(Request request) {
        // Without a handler manager the peer still gets a Response, carrying an error.
        Response response = handlerManager == null ? new Response(null, "no handler manager to execute '" + request.getHandlerMethodName() + "'") :
                handlerManager.execute(request.getHandlerMethodName(),
                request.getParameterTypes(),
                request.getParams());
        // The request's sequence is copied so the remote caller's waitForResponse finds this
        // Response.
        response.setSequence(request.getSequence());
        sendResponse(response);
    }

    public void sendResponse(Response response) {
        try {
            // A serialization failure only reaches debug output; the remote caller gets no reply
            // and waits out its timeout.
            if (!tcpClient.sendObject(response)) {
                RPCManager.getInstance().debug("error occurs when sending response data");
            }
        } catch (Exception ex) {
            shutDown();
            throw new RuntimeException("error occurs when sending response data，the rpc client will be shutted down", ex);
        }
    }


    /**
     * wait for the response, until timeout.
     *
     * @param key the sequence of the request, used for identifying the response data corresponding to the request data
     */
    private Response waitForResponse(Integer key, int timeout, String handlerMethodName) {
        // The responses lock is held throughout; wait releases it so setResponse can store the
        // reply. notifyAll wakes every waiter for any reply or shutdown, so each pass re-reads its
        // own key and then checks shutdown and elapsed time. Example: with timeout 10000 and a
        // start at t=0, a waiter woken at 4000 by another call's reply still finds null, and since
        // 4000 < 10000 it waits again.
        synchronized (responses) {
            long startTime = new Date().getTime();
            Response response = null;
            while ((response = (Response) responses.get(key)) == null) {
                try {
                    responses.wait(timeout);
                } catch (InterruptedException e) {
                    RPCManager.getInstance().debug(e);
                    // Restores the interrupt flag that InterruptedException cleared.
                    Thread.currentThread().interrupt();
                    response = new Response(null, new StringBuffer("interrupted when wait for '").append(handlerMethodName).append("' response").toString());
                    break;
                }
                if (isShutDown()) {
                    // Shutdown ends the wait with an exception rather than an error Response.
                    throw new RuntimeException("the rpc client is shutted down.");
                }

                if (new Date().getTime() - startTime >= timeout) {
                    response = new Response(null, new StringBuffer("time out when wait for '").append(handlerMethodName).append("' response").toString());
                    break;
                }
            }
            // After removal, a late reply for this key is discarded by setResponse.
            responses.remove(key);
            return response;
        }
    }

    /**
     * add a response to responses when read a response from the socket stream.
     * The sequence of a response is the same as that of the corresponding request,
     * if the corresponding request is no longer waited for, the response is discarded.
     */
    final void setResponse(Response response) {
        synchronized (responses) {
            Integer key = CalraLiaUtil.valueOf(response.getSequence());
			if(responses.containsKey(key)){
				responses.put(key, response);
	            //wake up those waiting for the response
	            responses.notifyAll();
			}
        }
    }

    public Object getClientProperty(Object key) {
        return clientProperties.get(key);
    }

    public void putClientProperty(Object key, Object value) {
        clientProperties.put(key, value);
    }

}
