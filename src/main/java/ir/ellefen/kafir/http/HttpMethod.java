/*
 * Lists four request verbs, matching the GET, POST, PUT and DELETE method annotations.
 */
package ir.ellefen.kafir.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
