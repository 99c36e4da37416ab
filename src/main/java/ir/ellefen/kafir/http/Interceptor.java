/*
 * Single-method hook, so a lambda fits, mapping one immutable java.net.http request to a returned
 * one.
 */
package ir.ellefen.kafir.http;

import java.net.http.HttpRequest;

public interface Interceptor {
    HttpRequest intercept(HttpRequest request);
}
