/*
 * Drives the about screen through its menu against a local HTTP server. It checks that the FAQ
 * loads, that a reload through a dead proxy port empties the screen and records an error the next
 * about screen shows, and that an update check appends the first line of the returned text. Both
 * tests share the server started before the class, and each polls the screen because the loads
 * finish later.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import jimm.Jimm;

// the site is a server of the test's own, reached through the proxy settings as in a run
public class AboutScreenTest {
    private static HttpServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back for the proxy
        // setting.
        site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        site.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Requests for /faq.php get the FAQ text and every other path gets the two-line body,
            // so the handler looks only at the path and never at the host the proxied request
            // names.
            byte[] body = (path.equals("/faq.php") ? "Questions and answers" : "1.2.4 fixes\nsecond line\n").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
    }

    @AfterClass
    public static void stopSite() {
        site.stop(0);
    }

    @Test
    public void faqLoadsAndAFailedReloadLeavesItEmpty() throws Exception {
        AboutScreen about = new AboutScreen(Host.start());
        about.buildAboutText();
        chooseMenuItem(about, 2);
        Host.waitFor(() -> about.size() == 1 && text(about, 0).equals("Questions and answers"));

        // Opening and closing a server socket leaves a port with nothing listening, so requests
        // through it fail.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            // backCommand is private, so reflection fires it the way the screen's own back command
            // would.
            Field back = AboutScreen.class.getDeclaredField("backCommand");
            back.setAccessible(true);
            about.commandAction((Command) back.get(about), about);
            Host.waitFor(() -> about.size() == 0 && UiHelper.lastError != null);
        } finally {
            // Restored in finally so the next test still reaches the server even if the wait
            // fails.
            System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
        }
        AboutScreen next = new AboutScreen(Jimm.getMainScreen());
        next.buildAboutText();
        assertTrue(text(next, 2).endsWith(": " + UiHelper.lastError));
    }

    @Test
    public void updateCheckAppendsTheAccountsLine() throws Exception {
        AboutScreen about = new AboutScreen(Host.start());
        about.buildAboutText();
        chooseMenuItem(about, 9);
        Host.waitFor(() -> about.size() == 4);
        assertEquals("\n1.2.4 fixes", text(about, 3));
        assertEquals(about, Jimm.getCurrent());
    }

    /**
     * The menu command makes a MenuBuilder current, and SELECT_COMMAND picks the entry as a user
     * would.
     */
    private static void chooseMenuItem(AboutScreen about, int index) {
        about.commandAction(UiHelper.menuCommand, about);
        MenuBuilder menu = (MenuBuilder) Jimm.getCurrent();
        menu.setSelectedIndex(index, true);
        menu.commandAction(List.SELECT_COMMAND, menu);
    }

    private static String text(AboutScreen screen, int index) {
        return ((StringItem) screen.get(index)).getText();
    }
}
