package stub.shopserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.util.concurrent.Callable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;
import org.robolectric.shadows.ShadowToast;

/**
 * What the screen tests set up around the app and the shop server stand-in: the server on its
 * ports, waiting (bounded) while another test run on this machine holds them; the JVM's
 * uncaught-exception handler, kept from the app's crash manager (which ends the JVM); and https host
 * names checked as the platform does on a device.
 */
public final class PortWait {
    private static Thread.UncaughtExceptionHandler jvmHandler;
    private static HostnameVerifier platformVerifier;

    private PortWait() {
    }

    /** Starts server (returned), waiting up to 3 minutes while its ports are held. */
    public static <S extends ShopServer> S start(S server) throws Exception {
        long end = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                server.start();
                return server;
            } catch (BindException e) {
                try {
                    server.stop(); // releases the port it did get
                } catch (RuntimeException notStarted) {
                    // the other listener was never made
                }
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(300);
            }
        }
    }

    /** In @BeforeClass, before the app starts: keeps the JVM's uncaught-exception handler. */
    public static void saveHandler() {
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** Puts the kept handler back in place of the app's crash manager. */
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    /**
     * In @Before: https host names checked by the certificate's names, as on a device (the platform's
     * default verifier on this JVM, with Conscrypt off, accepts none).
     */
    public static void checkHostNames() {
        platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    /** In @After: the platform's verifier back. */
    public static void restoreHostNames() {
        HttpsURLConnection.setDefaultHostnameVerifier(platformVerifier);
    }

    /**
     * Idles the main looper until condition holds; fails naming what (and the latest toast) after 20 s.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what
                        + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            Thread.sleep(20);
        }
    }

    /** {@link #waitFor(String, Callable)} for a condition that needs no name. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor("a condition", condition);
    }

    /** A real touch (down, then up) at the middle of view, through its window; then idles the main looper. */
    public static void tap(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
