/*
 * A test screen that sends requests through the injected HttpClient and shows the send time
 * together with either the server's "msg" field or the error. Clicks on the send button alternate
 * between two requests. Odd-numbered clicks send a plain request to timeTest with the Unix time in
 * seconds as a query parameter. Even-numbered clicks send a signed post to signTest. The signed
 * post relies on two NetParam objects that afterInjectView adds to the injected pendingParams
 * list, and their values are overwritten in place before each signed send. Both responses go to
 * the same resultCallback.
 */
package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.digest.Md5Util;
import com.galnovan.android.R;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.common.util.DateFormatter;
import com.galnovan.android.mvc.dagger.net2.NetParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTestActivity extends NetBaseActivity {
    /**
     * These are only the starting values; setParams replaces them on each signed click. Because
     * the list holds these same objects, it sees the new values.
     */
    NetParam signParam = new NetParam("Y", "333");
    NetParam timeParam = new NetParam("APITIME", "44444444444444");

    @BindView(R.id.btn_send)
    Button mButton;
    @BindView(R.id.tv_time_send)
    TextView mTVTimeSended;
    /**
     * The parity of this count picks the request type, so the first click sends the plain time
     * request.
     */
    int clickCount = 0;

    @BindView(R.id.ly_lin)
    LinearLayout mLinearLayout;

    @BindView(R.id.tv_result_time)
    TextView mTVTimeResult;

    @Inject
    RequestParamsFactory netServiceImpl;
    @Inject
    HttpClient httpRequester;

    @Inject
    @Named
    List<RequestConfig> pendingParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_test);
    }

    /**
     * A success response without "msg" only prints the JSONException and leaves the result text
     * unchanged.
     */
    SimpleJsonHandler resultCallback = new SimpleJsonHandler() {
        @Override
        protected void onSuccess(JSONObject o) {
            try {
                String msgText = o.getString("msg");
                mTVTimeResult.setText(msgText);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onFailure(Throwable e, String code, String msg) {
            mTVTimeResult.setText("error code:" + code + ",msg:" + msg);
        }
    };

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);
    }

    @Override
    public void onReload() {

    }

    @Override
    protected void afterInjectView(View view) {

        // The same instances are added, not copies, so later setValue calls change what the list
        // holds. Each call of this method adds them again.
        pendingParams.add(signParam);
        pendingParams.add(timeParam);
    }

    @OnClick
    void onTimeSend() {
        // Seconds since the epoch, for example 1234567890.
        long timestamp = new Date().getTime() / 1000;
        String timeString = timestamp + "";
        clickCount++;
        // every second click sends a signed request, the others a plain time request
        if (clickCount % 2 == 0) {
            // The sign is the MD5 of the secret's MD5 followed by the decimal seconds.
            String secret = Md5Util.md5("YOUR_API_SECRET");
            String sign = Md5Util.md5(secret + timestamp);
            // The seconds string is split in two: its first six characters go out as APITIME and
            // the rest as the "L" cookie. For example, "1234567890" sends "123456" and "7890".
            String api_time = timeString.substring(0, 6);
            setParams(sign, api_time);
            httpRequester.setCookies(buildHeaders(timeString, timestamp));
            httpRequester.post("http://app.service.example/api/Service_v2/signTest", resultCallback);
        } else {
            String apiUrl = "http://app.service.example/api/Service_v2/timeTest" + "?time=" + timestamp;
            httpRequester.request(apiUrl, resultCallback);
        }

        mTVTimeSended.setText("发送时间：" + timestamp + "," + DateFormatter.formatChineseDate(timestamp * 1000));
    }

    private List<okhttp3.Cookie> buildHeaders(String timeString, long timestamp) {
        // The tail after the sixth character, which is the part setParams did not send.
        String api_time = timeString.substring(6);
        okhttp3.Cookie cookie = new okhttp3.Cookie.Builder().domain("app.service.example")
                .value(api_time)
                .name("L").build();
        List<okhttp3.Cookie> cookies = new ArrayList<okhttp3.Cookie>();
        cookies.add(cookie);
        return cookies;
    }

    private void setParams(String sign, String apiTime) {
        signParam.setValue(sign);
        timeParam.setValue(apiTime);
    }
}
