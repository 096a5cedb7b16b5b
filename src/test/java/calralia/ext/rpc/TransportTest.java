/*
 * Checks the TCP and UDP transports by echoing objects through a local server. Objects go out
 * through sendObject and come back through recvObject, which waits up to the given number of
 * milliseconds. A File is not accepted by the receiving side, so recvObject gives null for it. The
 * TCP test also writes one frame by hand in two separate sends, to check that the reader joins a
 * frame split across reads.
 */
package calralia.ext.rpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.util.Random;

import org.junit.Test;

import calralia.CalraLiaUtil;
import calralia.base.A.B.N;

public class TransportTest {

    @Test
    public void tcpCarriesAnObjectBothWays() throws Exception {
        int port = RPCTest.freePort();
        TCPServer server = new TCPServer(port, "127.0.0.1");
        server.startUp(new TCPServletFactory() {
            // Each accepted socket gets its own runnable, which sends every object it reads back
            // on the same socket until a read gives null.
            public Runnable create(final Socket socket) {
                return new Runnable() {
                    public void run() {
                        TCPClient peer = new TCPClient(socket);
                        for (Object object = peer.recvObject(2000); object != null; object = peer.recvObject(2000)) {
                            peer.sendObject(object);
                        }
                    }
                };
            }
        });
        TCPClient client = new TCPClient(port, "127.0.0.1");
        try {
            // random bytes stay over 256 bytes through GZIP, so the length uses two bytes of its field
            byte[] data = new byte[3000];
            // Seed 1 makes the data the same on every run.
            new Random(1).nextBytes(data);
            client.sendObject(data);
            assertArrayEquals(data, (byte[]) client.recvObject(2000));
            // the same object again, framed by hand, its length field sent in two pieces
            byte[] gzip = CalraLiaUtil.toByteByGZIP(data);
            client.send(new byte[] {(byte) 0xeb, (byte) 0x90, (byte) 0xeb, (byte) 0x90, 0, 0});
            // The pause lets the first six bytes be read on their own, so the receiver has to wait
            // for the rest of the frame.
            Thread.sleep(100);
            byte[] rest = new byte[2 + gzip.length];
            // Bytes 2 and 3 of what N.A returns for the GZIP length go first, followed by the GZIP
            // data.
            System.arraycopy(N.A(gzip.length, 4), 2, rest, 0, 2);
            System.arraycopy(gzip, 0, rest, 2, gzip.length);
            client.send(rest);
            assertArrayEquals(data, (byte[]) client.recvObject(2000));
            client.sendObject(new File("x"));
            assertNull("java.io is not accepted, so nothing comes back", client.recvObject(500));
        } finally {
            client.shutDown();
            server.shutDown();
        }
    }

    @Test
    public void udpCarriesAnObjectBothWays() throws Exception {
        // Binding port 0 finds a free UDP port, which is then released for the server.
        DatagramSocket free = new DatagramSocket(0);
        int port = free.getLocalPort();
        free.close();
        final UDPServer server = new UDPServer(port, "127.0.0.1");
        server.startUp(new UDPServletFactory() {
            public Runnable create(final DatagramPacket dp) {
                return new Runnable() {
                    public void run() {
                        // Sends the datagram's own bytes back to the address it came from.
                        server.send(new DatagramPacket(dp.getData(), dp.getOffset(), dp.getLength(), dp.getSocketAddress()));
                    }
                };
            }
        });
        UDPClient client = new UDPClient(port, "127.0.0.1");
        try {
            // 1234567 makes the round trip and comes back as an equal Integer.
            client.sendObject(new Integer(1234567));
            assertEquals(new Integer(1234567), client.recvObject(2000));
            client.sendObject(new File("x"));
            assertNull("java.io is not accepted", client.recvObject(2000));
        } finally {
            client.shutDown();
            server.shutDown();
        }
    }

}
