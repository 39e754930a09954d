/*
 * Checks how the server lists reach the stored server. ConfigDecodeListener takes a Base64 body
 * and keeps the decoded text as RemoteConfig.primaryList, and drops a body it cannot use.
 * SecondaryUrlListener keeps the secondary list. ConfigResponseHandler writes a server into the
 * servers preferences only when both lists are set and hold the chosen entry. The last two tests
 * call refreshServers with no stored address and with a local HTTP server, then wait on error logs
 * or on the lists.
 */
package net.norrilio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import app.ads.ConfigDecodeListener;
import app.ads.ConfigResponseHandler;
import app.ads.RemoteConfig;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import listeners.SecondaryUrlListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ServerListTest extends AppTest {
    // every JSON field the code reads has a blank (hidden) name
    private static final String PRIMARY = "{\"\":0,\"free\":[{\"\":\"0\"},{\"\":\"0\"}]}";
    /**
     * SECONDARY holds one entry with a remote line.
     */
    private static final String SECONDARY = "{\"\":[{\"\":\"remote 127.0.0.1 1194\"}]}";

    @Test
    public void listenersKeepJsonListsAndDropTheRest() {
        // The listener receives the Base64 form and stores the decoded text, which equals PRIMARY.
        ConfigDecodeListener.instance.onResponse(Base64.encodeToString(PRIMARY.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        assertEquals(PRIMARY, RemoteConfig.primaryList);
        ConfigDecodeListener.instance.onResponse("not a server list");
        assertEquals(PRIMARY, RemoteConfig.primaryList);

        SecondaryUrlListener.instance.onResponse(SECONDARY);
        assertEquals(SECONDARY, RemoteConfig.secondaryList);
    }

    @Test
    public void theHandlerStoresAServerOnlyWhenThereAreLists() {
        // With both lists still empty, the handler stores nothing under the blank key.
        new ConfigResponseHandler(false).onRequestFinished(null);
        assertNull(servers().getString("", null));

        RemoteConfig.primaryList = PRIMARY;
        RemoteConfig.secondaryList = SECONDARY;
        new ConfigResponseHandler(false).onRequestFinished(null);
        // the server's fields and both lists share the blank key: the last written, the secondary list, stays
        assertEquals(SECONDARY, servers().getString("", null));
        // The blank int key reads back 0, the same as PRIMARY's blank-named value.
        assertEquals(0, RemoteConfig.database.preferences.getInt("", -1));

        // a list without the chosen server, or one list alone, leaves the stored server as it was
        RemoteConfig.primaryList = "{\"free\":[]}";
        RemoteConfig.secondaryList = "{\"\":[]}";
        new ConfigResponseHandler(false).onRequestFinished(null);
        RemoteConfig.primaryList = PRIMARY;
        RemoteConfig.secondaryList = "";
        new ConfigResponseHandler(false).onRequestFinished(null);
        assertEquals(SECONDARY, servers().getString("", null));
    }

    @Test
    public void withNoStoredAddressBothDownloadsFail() throws InterruptedException {
        // No address is stored, so both requests fail and each logs under its own error tag. The
        // wait lasts until the secondary error has been logged.
        RemoteConfig.refreshServers();
        waitFor(() -> !ShadowLog.getLogsForTag("SecondaryErrorListener").isEmpty());

        assertFalse(ShadowLog.getLogsForTag("RefreshErrorListener").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("SecondaryErrorListener").isEmpty());
        assertEquals("", RemoteConfig.primaryList);
        assertNull(servers().getString("", null));
    }

    @Test
    public void bothListsComeFromTheStoredAddress() throws Exception {
        // The local server answers every path with PRIMARY in Base64.
        byte[] body = Base64.encode(PRIMARY.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the stored address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RemoteConfig.database.putString("", "http://127.0.0.1:" + server.getAddress().getPort() + "/servers");
            RemoteConfig.refreshServers();
            // the address shares the blank key with the server count: the handler stops there (hidden keys)
            assertThrows(ClassCastException.class, () -> waitFor(() -> !RemoteConfig.secondaryList.isEmpty()));
        } finally {
            server.stop(0);
        }
        // Both lists come from the same response body: the primary list holds the decoded text and
        // the secondary list holds the raw Base64 text.
        assertEquals(PRIMARY, RemoteConfig.primaryList);
        assertEquals(new String(body, StandardCharsets.UTF_8), RemoteConfig.secondaryList);
    }
}
