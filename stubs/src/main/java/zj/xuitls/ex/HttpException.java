/* Part of the replacement for the repackaged HTTP library that no registry serves: a non-2xx answer. */
package zj.xuitls.ex;

import java.io.IOException;

public class HttpException extends IOException {
    public HttpException(int code, String message) {
        super(code + " " + message);
    }
}
