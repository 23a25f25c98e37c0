package com.fenrito.floraljewellery;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The cross-promo host on this machine: a plain file server over stubs/api, which RetroClient is
 * pointed at through its setting. Retrofit posts its callbacks to the main looper, as on a phone,
 * when java.vm.name says Dalvik before its first use.
 */
public final class StubHost {
    public static final String URL = "http://localhost:8089/";
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("retroclient.root_url", URL);
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs/api", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }
}
