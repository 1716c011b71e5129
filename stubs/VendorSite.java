// Stand-in for the vendor's web site, which can't be reached here. The program reaches it through the
// JVM's proxy settings (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT), so the request line holds the
// site's whole address; each path is answered with the file of that name under stubs/site, 404 otherwise.
// Run from the project root: java stubs/VendorSite.java 8089
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class VendorSite {
    public static void main(String[] args) throws Exception {
        Path site = Paths.get("stubs", "site").toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Path file = site.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(site) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            System.out.println(exchange.getRequestURI() + " -> " + (body == null ? 404 : 200));
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("vendor site stand-in on port " + args[0]);
    }
}
