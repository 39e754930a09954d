/*
 * A Volley string request that reports a form-encoded UTF-8 body and adds one constant auth
 * header, built the same way as AuthRequest.
 */
package app.ads;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class SecondAuthRequest extends StringRequest {
    public SecondAuthRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * Only the auth header is returned, so anything the base request's getHeaders would supply is
     * dropped.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String auth = "????";
        headers.put("auth", auth);
        return headers;
    }

}
