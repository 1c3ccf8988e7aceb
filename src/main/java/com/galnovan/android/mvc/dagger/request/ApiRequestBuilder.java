/*
 * Prepares time-based request data: buildRequests stamps the current time in seconds, puts its
 * first six digits into the APITIME param and a double MD5 signature into the sign param, and
 * returns the remaining digits as an "L" cookie. Both params and the shared timeSeconds and
 * timeText fields are updated in place, so one buildRequests call keeps signature, APITIME and L
 * on the same timestamp.
 */
package com.galnovan.android.mvc.dagger.request;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.privetix.framework.text.digest.Md5Util;
import com.galnovan.android.mvc.dagger.net2.NetParam;

import okhttp3.Cookie;

public class ApiRequestBuilder{

    long timeSeconds;
    String timeText;
    private final String secretKey = "YOUR_APP_SECRET";

    private NetParam signParam;
    private NetParam apiTimeParam;

    public ApiRequestBuilder(NetParam signParam,NetParam apiTimeParam){
        this.signParam = signParam;
        this.apiTimeParam = apiTimeParam;
        // Running buildRequests here sets timeText before any other method can be called, which
        // applyApiTime and buildTimestampRequests depend on.
        buildRequests();
    }

    public ApiRequestBuilder(){
        this(null,null);
    }

    public List<Cookie> buildRequests(){
        timeSeconds = new Date().getTime() / 1000;
        timeText = timeSeconds + "";

        // Worked example: if timeText is 1111122222, APITIME gets 111112 and the L cookie gets
        // 2222; the split needs at least six digits.
        applyApiTime();
        applySignature();
        return buildTimestampRequests();
    }

    public NetParam applySignature(){
        if(signParam== null){
            signParam = new NetParam("Y","0");
        }
        // Signature built from the hashed secret and the current time in seconds
        signParam.setValue(Md5Util.md5(Md5Util.md5(secretKey) + timeSeconds));
        return signParam;
    }

    public NetParam applyApiTime(){
        if(apiTimeParam== null){
            apiTimeParam = new NetParam("APITIME","0");
        }
        // First six digits of the timestamp; the remaining digits go into the "L" cookie
        apiTimeParam.setValue(timeText.substring(0, 6));
        return apiTimeParam;
    }

    public List<Cookie> buildTimestampRequests(){
        return buildRequestsFromValue(timeText.substring(6));
    }

    public List<Cookie> buildRequestsFromValue(String value){
        Map<String,String > params = new HashMap<>();
        params.put("L",value);
        return buildRequestsFromMap(params);
    }

    public List<Cookie> buildRequestsFromMap(Map<String,String> map){
        List<Cookie> requests = new ArrayList<>();
        // One cookie per map entry, all on the same domain, in HashMap iteration order; an empty
        // map gives an empty list.
        for (String key : map.keySet()) {
            requests.add(new Cookie.Builder()
                    .domain("app.streamhub.example")
                    .value(map.get(key))
                    .name(key)
                    .build());
        }
        return requests;
    }

}
