package stub.shopserver;

import java.net.BindException;

/** Starts a shop server stand-in on its ports, waiting (bounded) while another test run on this machine holds them. */
public final class PortWait {
    private PortWait() {
    }

    public static void start(ShopServer server) throws Exception {
        long end = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                server.start();
                return;
            } catch (BindException e) {
                server.stop();
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(300);
            }
        }
    }
}
