// Stand-in for xUtils 2's HttpRequest, which no registry serves here: the request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only GET is defined here, while xUtils 2 also has POST, PUT, DELETE and others.
         */
        GET
    }
}
