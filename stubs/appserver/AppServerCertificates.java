// Part of the stand-in for the app's server (AppServer): its https side. A certificate authority of the stand-in's
// own, made with the JDK's keytool in a temporary key store, signs one certificate for each host that the app asks
// over https (through the stand-in as its proxy, or to the stand-in directly); whoever trusts that store
// (javax.net.ssl.trustStore at the start, trustingContext() in the tests) takes the stand-in's answers.
package appserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class AppServerCertificates {

    public static final String PASSWORD = "changeit";
    private static File authority;
    private static final Map<String, SSLContext> contexts = new HashMap<>();

    /** The key store (PKCS12, password PASSWORD) that holds the stand-in's certificate authority. */
    public static synchronized File trustStore() throws IOException {
        if (authority == null) {
            File dir = Files.createTempDirectory("appserver").toFile();
            dir.deleteOnExit();
            File store = new File(dir, "authority.p12");
            keytool("-genkeypair", "-alias", "authority", "-keyalg", "EC", "-dname", "CN=App server stand-in",
                    "-ext", "bc:c", "-validity", "30", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", PASSWORD);
            store.deleteOnExit();
            authority = store;
        }
        return authority;
    }

    /** A client context that trusts the stand-in's authority (and nothing else). */
    public static SSLContext trustingContext() throws IOException, GeneralSecurityException {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(load(trustStore()));
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    /** Takes over the accepted socket as the server side of a TLS connection for the host. */
    static SSLSocket serverSide(Socket socket, String host) throws IOException, GeneralSecurityException {
        SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(socket, host, socket.getPort(), true);
        tls.setUseClientMode(false);
        return tls;
    }

    /** The server context for a host: its own certificate, signed by the authority, made at the first ask. */
    private static synchronized SSLContext context(String host) throws IOException, GeneralSecurityException {
        SSLContext context = contexts.get(host);
        if (context == null) {
            File store = new File(trustStore().getParentFile(), host.replaceAll("[^A-Za-z0-9.-]", "_") + ".p12");
            Files.copy(trustStore().toPath(), store.toPath());
            store.deleteOnExit();
            boolean address = host.matches("[0-9.]+") || host.contains(":");
            keytool("-genkeypair", "-alias", "host", "-keyalg", "EC", "-dname", "CN=" + host,
                    "-ext", "SAN=" + (address ? "ip:" : "dns:") + host, "-signer", "authority", "-validity", "30",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", PASSWORD);
            KeyStore all = load(store);
            KeyStore own = KeyStore.getInstance("PKCS12");
            own.load(null, null);
            own.setKeyEntry("host", all.getKey("host", PASSWORD.toCharArray()), PASSWORD.toCharArray(),
                    all.getCertificateChain("host"));
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(own, PASSWORD.toCharArray());
            context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            contexts.put(host, context);
        }
        return context;
    }

    private static KeyStore load(File file) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    private static void keytool(String... args) throws IOException {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        try (InputStream in = process.getInputStream()) {
            while ((n = in.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
