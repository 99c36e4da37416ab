/*
 * Checks the proxy against a local HttpServer that echoes each request's method, URI and X header
 * values as the body, so one string shows the whole request Kafir built.
 */
package ir.ellefen.kafir;

import com.sun.net.httpserver.HttpServer;
import ir.ellefen.kafir.annotation.*;
import java.net.*;
import java.net.http.*;
import org.junit.*;

import static org.junit.Assert.assertEquals;

public class KafirTest {
    static String url;

    @Header(parameters = @HeaderParameter(key = "X", value = "type"))
    interface Api {
        @PUT("/a/{id}/{name}")
        HttpResponse<String> put(@PathParameter("id") int id, @PathParameter("name") String name,
                @QueryParameter("q") String q, @QueryParameter("r") int r) throws Exception;

        @Header(parameters = @HeaderParameter(key = "X", value = "method"))
        @GET("/h")
        HttpResponse<String> get(@HeaderParameter(key = "X", value = "default") String x) throws Exception;

        @DELETE("/d")
        HttpResponse<String> delete() throws Exception;

        void none();
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, read back into url after start.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", e -> {
            byte[] body = (e.getRequestMethod() + " " + e.getRequestURI() + " " + e.getRequestHeaders().get("X")).getBytes();
            // HttpClient.send does not throw on 404, so the echoed body still reaches the tests.
            e.sendResponseHeaders(404, body.length);
            e.getResponseBody().write(body);
            e.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort();
    }

    @Test
    public void sendsVerbPathAndQuery() throws Exception {
        // Space becomes %20 in the path, and &, = and / inside a query value are encoded so they
        // cannot split the pair.
        assertEquals("PUT /a/7/a%20b?q=x%26y%3D%2Fz&r=2 [type]",
                new Kafir(url).create(Api.class).put(7, "a b", "x&y=/z", 2).body());
    }

    @Test
    public void sendsHeaders() throws Exception {
        Api api = new Kafir(url).create(Api.class);
        assertEquals("GET /h [type, method, x]", api.get("x").body());
        assertEquals("GET /h [type, method, default]", api.get(null).body());
    }

    @Test
    public void sendsWhatInterceptorsRewrote() throws Exception {
        Api api = new Kafir(url,
                r -> HttpRequest.newBuilder(r, (n, v) -> true).header("X", "1").build(),
                r -> HttpRequest.newBuilder(r, (n, v) -> true).setHeader("X", r.headers().allValues("X") + "2")
                        .uri(URI.create(r.uri() + "?x=y")).build()).create(Api.class);
        // The first interceptor appends X: 1 to X: type; the second replaces X with that list's
        // text plus 2, showing it saw the first one's output.
        assertEquals("DELETE /d?x=y [[type, 1]2]", api.delete().body());
    }

    @Test(expected = IllegalArgumentException.class)
    public void methodWithoutVerbThrows() {
        // none has no verb annotation, so call throws before building a request.
        new Kafir(url).create(Api.class).none();
    }
}
