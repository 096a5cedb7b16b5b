package calralia.ext.rpc;

import java.net.DatagramPacket;

/**
 * UDP Servlet的工厂类,用于根据不同的DatagramPacket生成不同逻辑处理Servlet
 */
public interface UDPServletFactory {

    /**
     * 生成Servlet
     *
     * @param dp 发送给服务端的数据
     * @return 处理Servlet
     */
    public Runnable create(DatagramPacket dp);

}
