/*
 * Carries out an HTTP request that the page describes in the query of a bridge URI and reports the
 * outcome to a page JavaScript callback. proxyRequest reads the target url, the JSON-encoded
 * params and header, the method, the tag and the callback name. It checks them, builds a
 * DirectRequest service for the target host and issues GET, POST or PUT with a Retrofit callback.
 * Replies are JSON objects with url, tag, code and response. buildResponse wraps a real HTTP
 * response, while buildError carries the bridge codes: -1001 for no network or no response, -1002
 * for a missing url and -1003 for a rejected url.
 */
package com.evsato.android.module.function.webview.bridge.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evsato.android.component.util.NetStatusWatcher;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.DirectRequest;
import com.evsato.android.module.function.webview.bridge.JsBridgeClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 接口请求处理器
 * 请求格式: /request?url=xxxx[&params=xxxx][&header=xxxx][&method=xxxx][&tag=xxxx][&callback=xxxx]
 */
public class NetworkRequestHandler {

    /**
     * 接口请求方法, 成功或失败都通过js回调返回
     */
    public static void proxyRequest(final JsBridgeClient client, final WebView view, Uri uri) {

        final Context context = view.getContext();
        final String url = uri.getQueryParameter("url");
        final String tag = uri.getQueryParameter("tag");
        final String callback = uri.getQueryParameter("callback");
        final String headers = uri.getQueryParameter("header");
        final String extra = uri.getQueryParameter("");
        final String method = uri.getQueryParameter("method");
        // params and header are URL-encoded JSON objects; callback names the page function that
        // receives the reply.
        String params = uri.getQueryParameter("params");

        // 检测是否有网络连接
        if (NetStatusWatcher.getNetStatus(context) == NetStatusWatcher.NetStatus._NONE) {
            // Execution continues after this report, so the url checks and the request still run
            // and the page can receive a second callback.
            client.callJs(view, callback, buildError(url, tag, "-1001", null));
        }

        // 如果url不为空
        if (!TextUtils.isEmpty(url)) {
            // 检查url格式
            if (!isValidUrl(url)) {
                client.callJs(view, callback, buildError(url, tag, "-1003", null));
                return;
            }

            Uri uri1 = Uri.parse(url);
            Map<String, String> paramsMap = parseParams(params);
            // A missing or unparsable header gives null, and then no headers are merged into the
            // reply.
            final JSONObject headers_map = parseJson(headers);
            String path = uri1.getPath();
            if (path.length() > 0) {
                path = path.substring(1, path.length());
            }

            Callback cb = new Callback() {

                @Override
                public void success(Object o, Response response) {
                    // The parsed ApiObject is not used for the reply; buildResponse rereads the
                    // raw body from the Response.
                    ApiObject data = (ApiObject) o;
                    handleSuccess(data, response);
                }

                public void handleSuccess(ApiObject obj, Response response) {
                    // Without a callback name, the page gets nothing back on either success or
                    // failure.
                    if (callback != null) {

                        JSONObject data = buildResponse(response, headers_map, extra, tag);
                        if (data != null) {
                            client.callJs(view, callback, data);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    if (callback != null) {
                        // No HTTP response means the call never got a reply, and it is reported as
                        // -1001. An HTTP error reply is wrapped like a success, with its status in
                        // code.
                        if (error.getResponse() == null) {
                            client.callJs(view, callback, buildError(url, tag, "-1001", null));
                        } else {
                            client.callJs(view, callback, buildResponse(error.getResponse(), headers_map, extra, tag));
                        }
                    }

                    error.printStackTrace();
                }
            };

            // Method matching ignores case, so "post" sends a POST; a missing or unrecognized
            // method falls back to GET.
            if (TextUtils.isEmpty(method)) {
                ServiceFactory.createService(context, uri1.getHost(), DirectRequest.class).requestGet(path, paramsMap, cb);
            } else if ("POST".equals(method.toUpperCase())) {
                ServiceFactory.createService(context, uri1.getHost(), DirectRequest.class).requestPost(path, paramsMap, cb);
            } else if ("PUT".equals(method.toUpperCase())) {
                ServiceFactory.createService(context, uri1.getHost(), DirectRequest.class).requestPut(path, paramsMap, cb);
            } else {
                ServiceFactory.createService(context, uri1.getHost(), DirectRequest.class).requestGet(path, paramsMap, cb);
            }
        } else {  // url为空，需始终执行callback
            // An empty url still triggers the callback, with code -1002; the url key is left out
            // because org.json does not store a null value.
            client.callJs(view, callback, buildError(url, tag, "-1002", null));
        }
    }

    /**
     * 将响应信息包装在jsonObject中，供回调给js
     */
    private static JSONObject buildResponse(Response response, JSONObject headers, String extra, String tag) {

        // jsonObject is the envelope sent to the page; json is the parsed body that is placed
        // inside it under response.
        JSONObject jsonObject = new JSONObject();
        JSONObject json = null;
        try {
            InputStream is = response.getBody().in();
            String jsonStr = readStream(is);
            json = new JSONObject(jsonStr);
            // The body must be a JSON object holding a headers object. If that object is missing,
            // the exception skips the extra value and the header merge, but the already parsed
            // body is still returned.
            JSONObject headerJson = (JSONObject) json.get("headers");
            if (!TextUtils.isEmpty(extra)) {
                json.put("", extra);
            }

            if (headers != null) {
                Iterator iterator = headers.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (headerJson != null) {
                        // Page-supplied headers are written into the body's headers object,
                        // replacing keys of the same name.
                        headerJson.put(key, headers.getString(key));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put("url", response.getUrl());
            // A missing tag is reported as "0", and the status is sent as text, so 404 becomes
            // "404".
            jsonObject.put("tag", TextUtils.isEmpty(tag) ? "0" : tag);
            jsonObject.put("code", String.valueOf(response.getStatus()));
            // If the body could not be read or parsed, json is null and the response key is left
            // out.
            jsonObject.put("response", json); // response中封装了json数据
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * 将错误信息包装在jsonObject中，供回调给js
     */
    private static JSONObject buildError(String url, String tag, String code, String response) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("tag", TextUtils.isEmpty(tag) ? "0" : tag);
            jsonObject.put("code", code);
            jsonObject.put("response", response);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed put returns null, and callJs then sends nothing.
            jsonObject = null;
        }

        return jsonObject;
    }

    private static JSONObject parseJson(String headers) {
        JSONObject header_map = null;
        try {
            // URLDecoder throws on a null input, so an absent header is caught here and also ends
            // as null.
            String newHeader = URLDecoder.decode(headers, "utf-8");
            header_map = new JSONObject(newHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header_map;
    }

    /**
     * Reads the body in 1 KB chunks, decodes it as UTF-8 and removes every newline. An IOException
     * gives null, which then fails the JSON parse in buildResponse and is caught there.
     */
    private static String readStream(InputStream in) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            String result = new String(outputStream.toByteArray(), "UTF-8");
            return result.replace("\n", "");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes params and parses them as a JSON object into a map with lowercased keys and string
     * values, so %7B%22Page%22%3A2%7D gives {page=2}. Absent or empty input gives an empty map,
     * and keys that differ only in case collapse into one entry. If a failure occurs partway
     * through, entries added before it are kept.
     */
    private static Map<String, String> parseParams(String p) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(p)) {
            try {
                String newParam = URLDecoder.decode(p, "utf-8");
                JSONObject jParams = new JSONObject(newParam);
                Iterator iterator = jParams.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    params.put(key.toLowerCase(), jParams.getString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return params;
    }

    /**
     * Null is rejected; any other url must match the whole pattern.
     */
    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        } else {
            return Pattern.compile("").matcher(url).matches();
        }
    }

    /**
     * 查询参数的整数值是否置位了标志位2
     */
    public static boolean hasFlag(Uri uri) {
        // Parses the trimmed query value as an int and tests the bit with value 2, so "6" gives
        // true and "5" gives false. A missing or non-numeric value is caught and gives false.
        try {
            String title = uri.getQueryParameter("");
            byte[] bytes = title.getBytes();
            String value = new String(bytes, "utf-8");
            int num = Integer.parseInt(value.trim());
            int flag = num & 2;
            return flag == 2;
        } catch (Exception e) {
        }
        return false;
    }
}
