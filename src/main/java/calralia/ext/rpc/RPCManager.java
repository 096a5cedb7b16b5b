/*
 * Process-wide singleton holding the settings the RPC classes read when they need them. These
 * cover buffer sizes, timeouts, the default server address, the executor that runs received frames
 * and accepted connections, the class prefixes allowed when decoding, and debug output. Timeouts
 * are read on every call or read. Buffer sizes and the address are read when a socket is made, so
 * changes there affect only later connections.
 */
package calralia.ext.rpc;

public class RPCManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static RPCManager instance = new RPCManager();

    //runs each task in a new thread by default
    private Executor executor = new Executor() {
        public void execute(Runnable command) {
            new Thread(command).start();
        }
    };


    /**
     * 2048 bytes, used for socket send and receive buffers and as the chunk size of
     * TCPClient.recv().
     */
    private int defaultTCPBufferSize = 1024 * 2;
    private int defaultUDPBufferSize = 1024 * 2;
    /**
     * Milliseconds allowed for each chunk of a frame body in TCPClient.readObject; a slower chunk
     * drops the whole frame.
     */
    private int defaultIOTimeOut = 1000;

    /**
     * Milliseconds RPCClient.call waits for a reply when no timeout is given.
     */
    private int defaultRPCTimeOut = 1000 * 10;
    /**
     * null or blank makes TCPClient and TCPServer use the local host.
     */
    private String defaultRPCServerIP = null;
    /**
     * -1 is rejected when a socket is created, so it must be set before the default-address
     * constructors or startUp().
     */
    private int defaultRPCServerPort = -1;

    private boolean enableDebug = false;

    //the classes a received object may be made of: JDK values and collections, and calralia's own
    private String[] acceptedClassPrefixes = {"java.lang.", "java.util.", "java.math.", "calralia."};


    public void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * Applies to tasks handed over afterwards; null is refused so that execute always has an
     * executor.
     */
    public void setExecutor(Executor executor) {
        if (executor == null) {
            throw new NullPointerException("executor can not be null");
        }
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    public static RPCManager getInstance() {
        return instance;
    }


    public int getDefaultIOTimeOut() {
        return defaultIOTimeOut;
    }

    public void setDefaultIOTimeOut(int defaultIOTimeOut) {
        this.defaultIOTimeOut = defaultIOTimeOut;
    }

    public String getDefaultRPCServerIP() {
        return defaultRPCServerIP;
    }

    public void setDefaultRPCServerIP(String defaultRPCServerIP) {
        this.defaultRPCServerIP = defaultRPCServerIP;
    }

    public int getDefaultRPCServerPort() {
        return defaultRPCServerPort;
    }

    public void setDefaultRPCServerPort(int defaultRPCServerPort) {
        this.defaultRPCServerPort = defaultRPCServerPort;
    }

    public int getDefaultRPCTimeOut() {
        return defaultRPCTimeOut;
    }

    public void setDefaultRPCTimeOut(int defaultRPCTimeOut) {
        this.defaultRPCTimeOut = defaultRPCTimeOut;
    }

    public int getDefaultTCPBufferSize() {
        return defaultTCPBufferSize;
    }

    public void setDefaultTCPBufferSize(int defaultTCPBufferSize) {
        this.defaultTCPBufferSize = defaultTCPBufferSize;
    }

    public int getDefaultUDPBufferSize() {
        return defaultUDPBufferSize;
    }

    public void setDefaultUDPBufferSize(int defaultUDPBufferSize) {
        this.defaultUDPBufferSize = defaultUDPBufferSize;
    }

    /**
     * Returns the array itself, so changing its elements changes what later decodes accept.
     */
    public String[] getAcceptedClassPrefixes() {
        return acceptedClassPrefixes;
    }

    /**
     * set the prefixes of the class names that TCPClient and UDPClient read back from received data,
     * another class is refused.
     */
    public void setAcceptedClassPrefixes(String[] acceptedClassPrefixes) {
        this.acceptedClassPrefixes = acceptedClassPrefixes;
    }

    /**
     * Protected so the package's RPC classes can log; nothing is printed unless enableDebug is
     * true, and null is ignored.
     */
    protected void debug(String message) {
        if (enableDebug) {
            if (message != null) {
                System.out.println(message);
            }
        }
    }

    protected void debug(Exception ex) {
        if (enableDebug) {
            if (ex != null) {
                ex.printStackTrace();
            }
        }
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public void setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
    }

}
