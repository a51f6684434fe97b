/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.client.HttpRequest), which no registry here
 * serves: only its HttpMethod enum, the method that HttpUtils.send uses.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    /**
     * Only GET and POST exist here, while xUtils defines more methods.
     */
    public enum HttpMethod {
        GET, POST;

        /** Whether requests of this method carry the body parameters in a body. */
        public boolean hasBody() {
            return this == POST;
        }
    }
}
