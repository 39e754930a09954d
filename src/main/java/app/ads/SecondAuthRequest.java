package app.ads;

import java.util.HashMap;
import java.util.Map;

import o2.p_2;

public class SecondAuthRequest extends p2.j_2 {
    public SecondAuthRequest(int method, String url, p_2.b_2 listener, p_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String h() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> j() {
        Map<String, String> headers = new HashMap();
        String auth = "????";
        headers.put("auth", auth);
        return headers;
    }

}
