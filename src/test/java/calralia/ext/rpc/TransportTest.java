package calralia.ext.rpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import calralia.CalraLiaUtil;

public class TransportTest {

    @Test
    public void tcpCarriesAnObjectBothWays() throws Exception {
        int port = RPCTest.freePort();
        TCPServer server = new TCPServer(port, "127.0.0.1");
        server.startUp(new TCPServletFactory() {
            public Runnable create(final Socket socket) {
                return new Runnable() {
                    public void run() {
                        TCPClient peer = new TCPClient(socket);
                        peer.sendObject(peer.recvObject(2000));
                    }
                };
            }
        });
        TCPClient client = new TCPClient(port, "127.0.0.1");
        try {
            // random bytes stay over 256 bytes through GZIP, so the length uses two bytes of its field
            byte[] data = new byte[3000];
            new Random(1).nextBytes(data);
            client.sendObject(data);
            assertArrayEquals(data, (byte[]) client.recvObject(2000));
        } finally {
            client.shutDown();
            server.shutDown();
        }
    }

    @Test
    public void udpServerReceivesWhatTheClientSends() throws Exception {
        DatagramSocket free = new DatagramSocket(0);
        int port = free.getLocalPort();
        free.close();
        final BlockingQueue received = new ArrayBlockingQueue(1);
        UDPServer server = new UDPServer(port, "127.0.0.1");
        server.startUp(new UDPServletFactory() {
            public Runnable create(final DatagramPacket dp) {
                return new Runnable() {
                    public void run() {
                        byte[] data = new byte[dp.getLength()];
                        System.arraycopy(dp.getData(), dp.getOffset(), data, 0, data.length);
                        try {
                            received.add(CalraLiaUtil.toObjectByGZIP(data));
                        } catch (Exception ex) {
                            received.add(ex);
                        }
                    }
                };
            }
        });
        UDPClient client = new UDPClient(port, "127.0.0.1");
        try {
            client.sendObject(new Integer(1234567));
            assertEquals(new Integer(1234567), received.poll(5, TimeUnit.SECONDS));
        } finally {
            client.shutDown();
            server.shutDown();
        }
    }

}
