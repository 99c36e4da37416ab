/*
 * Turns annotated interfaces into HTTP clients: create wraps an interface in a dynamic proxy that
 * hands every call to call. call reads the verb and path template from the method's annotations
 * and fills path, query and header values from the arguments. It then passes the request through
 * the interceptors in order and sends it with the shared HttpClient, returning a string-bodied
 * response.
 */
package ir.ellefen.kafir;

import ir.ellefen.kafir.annotation.*;
import ir.ellefen.kafir.http.HttpMethod;
import ir.ellefen.kafir.http.Interceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.*;
import java.net.http.*;
import java.nio.charset.StandardCharsets;

public class Kafir {
    private final HttpClient client = HttpClient.newHttpClient();
    private final String baseUrl;
    private final Interceptor[] interceptors;

    public Kafir(String baseUrl, Interceptor... interceptors) {
        this.baseUrl = baseUrl;
        this.interceptors = interceptors;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> call(service, method, args));
    }

    private HttpResponse<String> call(Class<?> service, Method method, Object[] args) throws Exception {
        HttpMethod verb = null;
        String path = null;
        // With several verb annotations, the last one iterated wins, since each overwrites verb
        // and path.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET get) { verb = HttpMethod.GET; path = get.value(); }
            if (annotation instanceof POST post) { verb = HttpMethod.POST; path = post.value(); }
            if (annotation instanceof PUT put) { verb = HttpMethod.PUT; path = put.value(); }
            if (annotation instanceof DELETE delete) { verb = HttpMethod.DELETE; path = delete.value(); }
        }
        if (verb == null) {
            throw new IllegalArgumentException("No HTTP method annotation on " + method);
        }
        HttpRequest.Builder builder = HttpRequest.newBuilder();
        // Interface-level headers are added before method-level ones, and header appends rather
        // than replaces, so a key set at both levels is sent twice, e.g. X: type then X: method.
        for (Header header : new Header[]{service.getAnnotation(Header.class), method.getAnnotation(Header.class)}) {
            for (HeaderParameter parameter : header == null ? new HeaderParameter[0] : header.parameters()) {
                builder.header(parameter.key(), parameter.value());
            }
        }
        String query = "";
        Annotation[][] parameters = method.getParameterAnnotations();
        for (int i = 0; i < parameters.length; i++) {
            for (Annotation annotation : parameters[i]) {
                if (annotation instanceof PathParameter name) {
                    path = path.replace("{" + name.value() + "}", encode(args[i]));
                }
                if (annotation instanceof QueryParameter name) {
                    // Pairs follow parameter order, the first prefixed with ? and the rest with &;
                    // names are not encoded.
                    query += (query.isEmpty() ? "?" : "&") + name.value() + "=" + encode(args[i]);
                }
                if (annotation instanceof HeaderParameter header) {
                    // A null argument falls back to the annotation's value; others go in
                    // unencoded.
                    builder.header(header.key(), args[i] == null ? header.value() : String.valueOf(args[i]));
                }
            }
        }
        HttpRequest request = builder.uri(URI.create(baseUrl + path + query))
                .method(verb.name(), HttpRequest.BodyPublishers.noBody()).build();
        // Each interceptor gets the previous one's output, so later ones see earlier changes.
        for (Interceptor interceptor : interceptors) {
            request = interceptor.intercept(request);
        }
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }

    private static String encode(Object value) {
        // URLEncoder does form encoding, turning spaces into +; a literal + is already %2B, so
        // only spaces are rewritten: "a b" becomes a+b, then a%20b.
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8).replace("+", "%20");
    }
}
