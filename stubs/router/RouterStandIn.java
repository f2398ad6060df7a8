package router;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Wi-Fi lighting router: listens on 127.0.0.1 (port 3000 by default), splits
 * what each connection sends into frames ending at the terminator byte 0xAA, prints each frame in
 * hex and answers nothing. Tests run it in-process and take frames with nextFrame.
 */
public class RouterStandIn {
    private final ServerSocket server = new ServerSocket();
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

    public RouterStandIn(int port) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        startDaemon(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    connections.add(socket);
                    startDaemon(() -> read(socket));
                }
            } catch (IOException closed) {
                // The server socket was closed.
            }
        });
    }

    /** The next frame received on any connection, or null after the timeout. */
    public byte[] nextFrame(long timeoutMillis) throws InterruptedException {
        return frames.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** Drops frames not yet taken. */
    public void clear() {
        frames.clear();
    }

    public void close() {
        closeQuietly(server);
        connections.forEach(RouterStandIn::closeQuietly);
    }

    private void read(Socket socket) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        try (InputStream in = socket.getInputStream()) {
            for (int b = in.read(); b != -1; b = in.read()) {
                frame.write(b);
                if (b == 0xAA) {
                    byte[] bytes = frame.toByteArray();
                    frame.reset();
                    StringBuilder hex = new StringBuilder("frame:");
                    for (byte x : bytes) {
                        hex.append(String.format(" %02X", x & 0xFF));
                    }
                    System.out.println(hex);
                    frames.add(bytes);
                }
            }
        } catch (IOException closed) {
            // The connection was closed by either side.
        } finally {
            connections.remove(socket);
        }
    }

    private static void startDaemon(Runnable body) {
        Thread thread = new Thread(body, "router-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        new RouterStandIn(port);
        System.out.println("router stand-in listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
