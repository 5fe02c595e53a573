/*
 * Serves byte arrays from memory over HTTP on the loopback address; the constructor starts the
 * server on a free port. put stores content under a path and returns its URL. handle looks up each
 * request path in the same ConcurrentHashMap, which is shared by the test thread and the server's
 * handler thread. stop shuts the server down with no delay.
 */
package org.solmera.plugin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A plain file server on 127.0.0.1 for the files a test puts on it. */
public final class LocalFiles implements HttpHandler {
    /**
     * Keyed by the path exactly as passed to put, so a path must start with a slash to match
     * getRequestURI().getPath().
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalFiles() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Serves the bytes at this path and returns the file's URL. */
    public String put(String path, byte[] content) {
        // Putting the same path again replaces the bytes served from then on.
        files.put(path, content);
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = files.get(exchange.getRequestURI().getPath());
        if (body == null) {
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        // Closes the exchange in both branches, including the 404, where no body stream was
        // opened.
        exchange.close();
    }
}
