/*
 * Posts a multipart form body to a URL and turns the outcome into a ResponseMsg: code 0 for HTTP
 * 200, the status code for any other reply, and -1 with the exception's simple class name when
 * anything throws. A fresh random UUID is used as the multipart boundary, and RequestParams writes
 * the body around it.
 */
package tv.miritia.csclient.utils;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import tv.miritia.csclient.mvp.model.entity.sg.bean.RequestParams;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ResponseMsg;

public class HttpFileUploader {
    public static ResponseMsg postFile(String strUrl, RequestParams params) {
        String uuid = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        String result = "";
        try {
            URL url = new URL(strUrl);// (新建url对象)
            conn = (HttpURLConnection) url.openConnection();
            // 60 s for both connect and read; a timeout ends in the catch branch, giving e.g. (-1,
            // "SocketTimeoutException").
            conn.setReadTimeout(60000);
            conn.setConnectTimeout(60000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            // 设置请求头
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + uuid);

            OutputStream out = conn.getOutputStream();
            DataOutputStream ds = new DataOutputStream(out);

            // 写入表单数据
            params.write(ds, uuid);
            ds.flush();

            // Reading the status code completes the request and blocks until the server replies.
            int rspcode = conn.getResponseCode();
            if (rspcode != HttpURLConnection.HTTP_OK) {
                // E.g. a 500 reply gives ResponseMsg(500, "500").
                result = rspcode + "";
                return new ResponseMsg(rspcode, result);
            }
            return new ResponseMsg(0, "response " + HttpURLConnection.HTTP_OK);
        } catch (Exception ex) {
            AppLogger.error("HttpUtil postFile has exception: " + ex.toString());
            result = ex.getClass().getSimpleName();
            return new ResponseMsg(-1, result);
        } finally {
            // Runs on every path, including both early returns.
            if (conn != null)
                conn.disconnect();
        }
    }
}
