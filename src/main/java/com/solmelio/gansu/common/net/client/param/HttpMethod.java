/*
 * In HttpRequest, POST sends a form and POSTFILE sends multipart; GET and DOWNLOAD both send a
 * query-string GET.
 */
package com.solmelio.gansu.common.net.client.param;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
