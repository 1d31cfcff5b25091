/* Part of the replacement for the repackaged HTTP library that no registry serves: the methods used. */
package zj.xuitls.http;

public enum HttpMethod {
    GET, POST, PUT
}
