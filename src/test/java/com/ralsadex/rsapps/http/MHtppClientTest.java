package com.ralsadex.rsapps.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MHtppClientTest {

    @Test
    public void getJsonResponseEndsEachLineWithCrLfAndGivesNullOnFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app_info.json", exchange -> {
            byte[] body = "{\"version\":\"3\"}\nnext".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            assertEquals("{\"version\":\"3\"}\r\nnext\r\n",
                    new MHtppClient().getJsonResponse("http://127.0.0.1:" + port + "/app_info.json"));
        } finally {
            server.stop(0);
        }
        assertNull(new MHtppClient().getJsonResponse("http://127.0.0.1:" + port + "/app_info.json"));
    }
}
