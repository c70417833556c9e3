// Stand-in for the gateway websocket server that the app pushes location fixes to (not available):
// a small working TLS websocket server that keeps what it receives.
package stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The gateway host that the app pushes location fixes to: wss://gateway.<web server host>. The
 * tests point the app at http://localhost:<port>/ and their hosts file (src/test/resources/hosts)
 * names 127.0.0.2 gateway.localhost, so this TLS websocket server listens there on the same port,
 * with a certificate for that name made by keytool and trusted for the test's run.
 */
public final class Gateway extends WebSocketServer {

    private static final String PASS = "gateway";
    private static SSLContext ssl;

    /** The resource paths the app opened, and the texts it pushed. */
    public final List<String> opened = new CopyOnWriteArrayList<>();
    public final List<String> pushed = new CopyOnWriteArrayList<>();

    public Gateway(int port) throws Exception {
        super(new InetSocketAddress("127.0.0.2", port));
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl()));
        setReuseAddr(true);
    }

    private static synchronized SSLContext ssl() throws Exception {
        if (ssl == null) {
            File dir = Files.createTempDirectory("gateway").toFile();
            String keys = new File(dir, "keys.p12").getPath(), cert = new File(dir, "gw.cer").getPath(),
                    trust = new File(dir, "trust.p12").getPath();
            keytool("-genkeypair", "-alias", "gw", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=gateway.localhost", "-ext", "SAN=dns:gateway.localhost",
                    "-keystore", keys, "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
            keytool("-exportcert", "-alias", "gw", "-keystore", keys, "-storepass", PASS, "-file", cert);
            keytool("-importcert", "-noprompt", "-alias", "gw", "-file", cert, "-keystore", trust,
                    "-storetype", "PKCS12", "-storepass", PASS);
            System.setProperty("javax.net.ssl.trustStore", trust);
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keys)) {
                ks.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
        }
        return ssl;
    }

    private static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + String.join(" ", args));
    }

    /** Whether the screen's own socket (its field "client") has finished opening. */
    public static boolean openFrom(Object screen) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("client");
            f.setAccessible(true);
            Object client = f.get(screen);
            return client != null && ((WebSocket) client).isOpen();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        opened.add(handshake.getResourceDescriptor());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        pushed.add(message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
