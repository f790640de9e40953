// Stands in for the Agnes report server (the analytics collection host), which cannot be had.
// It takes the frames com.letv.tracker.msg.sender.Server writes, one per connection: type byte,
// hardware byte, ext byte, 4-byte big-endian length, message; it keeps each frame and answers
// the status byte 0, or 1 for a frame cut short.
package stub.agnes;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class ReportServer implements Runnable {

    public static final class Frame {
        public final int type;
        public final int hardware;
        public final int ext;
        public final byte[] message;

        Frame(int type, int hardware, int ext, byte[] message) {
            this.type = type;
            this.hardware = hardware;
            this.ext = ext;
            this.message = message;
        }
    }

    private final ServerSocket socket;
    private final List<Frame> frames = new ArrayList<Frame>();

    /** Listens on this machine only; port 0 takes a free port. */
    public ReportServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "ReportServer");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public synchronized List<Frame> getFrames() {
        return new ArrayList<Frame>(frames);
    }

    public void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                client.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(client.getInputStream());
                int status = 0;
                try {
                    int type = in.readUnsignedByte();
                    int hardware = in.readUnsignedByte();
                    int ext = in.readUnsignedByte();
                    byte[] message = new byte[in.readInt()];
                    in.readFully(message);
                    synchronized (this) {
                        frames.add(new Frame(type, hardware, ext, message));
                    }
                } catch (IOException e) {
                    status = 1;
                }
                client.getOutputStream().write(status);
            } catch (IOException e) {
                // closed, or the client went away
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ReportServer server = new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("report server on port " + server.getPort());
        Thread.currentThread().join();
    }
}
