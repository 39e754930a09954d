package app.ads;

import java.util.HashMap;
import java.util.Map;

import o2.p_2;

public class Md5SignedRequest extends p2.j_2 {
    public Md5SignedRequest(int method, String url, p_2.b_2 listener, p_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String h() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> j() {
        Map<String, String> params = new HashMap();
        String md5checksum = "md5";
        params.put("security", md5checksum);
        return params;
    }
}
