/*
 * Tests HttpRequest's get, post and put through ExampleHost's http line, against an in-process
 * server that echoes back the method, the raw query and the form body. Each test runs lines and
 * compares the printed answers in host.out. The server starts fresh on a free port before each
 * test and stops after it.
 */
package com.zj.news.request;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.zj.zjmodule.HostTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** HttpRequest against a server on 127.0.0.1 that echoes the method, query and form body. */
public class HttpRequestTest extends HostTestBase {
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 binds a free port, and url is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // The \A delimiter reads the whole body as one token; an empty body gives no token,
            // hence the empty string.
            Scanner form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + (form.hasNext() ? form.next() : "")).getBytes(StandardCharsets.UTF_8);
            // The /echo context also serves /echo/missing, so this path check is what produces the
            // 404 there.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getPostAndPutDeliverTheBodyWithTheirParameters() throws Exception {
        lines("http get " + url + "/echo {\"q\":\"z j\",\"page\":\"1\"}",
                "http post " + url + "/echo {\"userId\":\"u1\"}",
                "http put " + url + "/echo {\"name\":\"Li\"}");
        // GET puts the pairs in the query, with the space as %20, and sends no body; POST and PUT
        // send them as a form body and leave the query null.
        assertEquals("[http onResponse GET q=z%20j&page=1 , http onResponse POST null userId=u1, "
                + "http onResponse PUT null name=Li]", host.out.toString());
    }

    @Test
    public void errorStatusAndRefusedConnectionReachOnError2() throws Exception {
        int closed;
        // Binding and then closing a socket yields a port with nothing listening, so the post is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        lines("http get " + url + "/echo/missing {}", "http post http://127.0.0.1:" + closed + "/echo {}");
        assertEquals("[http onError2 errorCode: 404, msg: Not Found, result: GET null  \"\", http onError2 null \"\"]",
                host.out.toString());
    }
}
