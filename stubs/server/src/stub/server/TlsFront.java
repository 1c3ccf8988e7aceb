// Backend stand-in (not the real backend): the https side of BackendServer. A client reaches an
// https URL through an https proxy with CONNECT; this front answers the CONNECT, ends TLS with a
// certificate for the asked host, signed by a certificate authority made at start, and pipes the
// plain bytes to BackendServer's HTTP port, whose routes answer them as any other request.
// Point the JVM at it: https.proxyHost=127.0.0.1, https.proxyPort=front.port(), and
// javax.net.ssl.trustStore=TlsFront.trustStore() (trustStoreType PKCS12, trustStorePassword stand-in).
// Uses BouncyCastle's bcprov (on the test classpath through Robolectric) to make the certificates.
package stub.server;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.security.auth.x500.X500Principal;

@SuppressWarnings("deprecation")
public class TlsFront {
    public static final String PASSWORD = "stand-in";
    /** One key pair signs and carries every certificate: the authority's and each host's. */
    private static KeyPair keys;
    private static X509Certificate ca;
    private static String trustStore;

    private final ServerSocket socket;
    private final int backendPort;

    /** The PKCS12 file that trusts this front's certificate authority (made once a run). */
    public static synchronized String trustStore() throws IOException, GeneralSecurityException {
        if (trustStore == null) {
            keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            ca = certificate(null);
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("stand-in-ca", ca);
            File file = File.createTempFile("stand-in-ca", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, PASSWORD.toCharArray());
            }
            trustStore = file.getAbsolutePath();
        }
        return trustStore;
    }

    /** The authority's own certificate (host null) or one for the host, signed by the authority. */
    private static X509Certificate certificate(String host) throws GeneralSecurityException {
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        gen.setIssuerDN(new X500Principal("CN=stand-in CA"));
        gen.setSubjectDN(new X500Principal("CN=" + (host == null ? "stand-in CA" : host)));
        gen.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
        gen.setNotAfter(new Date(System.currentTimeMillis() + 86400000L * 365));
        gen.setPublicKey(keys.getPublic());
        gen.setSignatureAlgorithm("SHA256withRSA");
        if (host == null) gen.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        else gen.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, host)));
        return gen.generate(keys.getPrivate());
    }

    public TlsFront(int backendPort) throws IOException, GeneralSecurityException {
        trustStore();
        this.backendPort = backendPort;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket client = socket.accept();
                    new Thread(() -> tunnel(client)).start();
                }
            } catch (IOException closed) {
                // stopped
            }
        }, "tls-front");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** CONNECT host:port, then TLS as that host, piped to the backend both ways. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket backend = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
            StringBuilder head = new StringBuilder();
            for (int b; !head.toString().endsWith("\r\n\r\n"); head.append((char) b)) {
                if ((b = c.getInputStream().read()) < 0) return;
            }
            String target = head.toString().split(" ")[1];
            String host = target.substring(0, target.lastIndexOf(':'));
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry(host, keys.getPrivate(), PASSWORD.toCharArray(), new Certificate[]{certificate(host), ca});
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(store, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(c, host, c.getPort(), false);
            tls.setUseClientMode(false);
            Thread up = new Thread(() -> pipe(tls, backend));
            up.start();
            pipe(backend, tls);
            up.join();
        } catch (IOException | GeneralSecurityException | InterruptedException | RuntimeException e) {
            // the client or the backend closed the tunnel
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException closed) {
            // one side ended; closing both ends the other pipe
        }
    }
}
