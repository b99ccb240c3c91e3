/*
 * Bridges Retrofit's client interface onto OkHttp. execute converts the Retrofit request, runs it
 * synchronously on the current OkHttpClient and converts the answer back, copying the headers and
 * wrapping the body as a stream. When the call ends in an InterruptedIOException, the optional
 * FallbackHandler may supply a substitute response. That response then goes through the same
 * conversion as a network one.
 */
package com.evsato.android.module.function.network.base;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit 客户端：经 OkHttp（带缓存）请求；超时时交给 FallbackHandler，由它返回缓存的数据。
 */
public class CachingClient implements Client {

    /**
     * Asked only after an InterruptedIOException. It gets this client and the already converted
     * OkHttp request, so it can answer for the same URL and headers.
     */
    public interface FallbackHandler {
        /**
         * 返回替代的响应；返回 null 时原来的超时异常照常抛出。
         */
        Response handleFallback(CachingClient client, Request request);
    }

    /**
     * Not final, so setClient can swap it. Each execute reads it once, so a call already running
     * keeps the client it started with.
     */
    private OkHttpClient client;
    private final FallbackHandler fallbackHandler;

    public CachingClient(OkHttpClient client, FallbackHandler fallbackHandler) {
        this.client = client;
        this.fallbackHandler = fallbackHandler;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public retrofit.client.Response execute(retrofit.client.Request request) throws IOException {
        Request okRequest = createRequest(request);
        Response response;
        try {
            response = client.newCall(okRequest).execute();
        } catch (InterruptedIOException timeout) {
            // Timeouts arrive as SocketTimeoutException, a subclass of InterruptedIOException. Any
            // other IOException skips the fallback and propagates. A null handler or a null answer
            // rethrows the original exception.
            response = fallbackHandler == null ? null : fallbackHandler.handleFallback(this, okRequest);
            if (response == null) {
                throw timeout;
            }
        }
        return parseResponse(response);
    }

    private static Request createRequest(retrofit.client.Request request) {
        Request.Builder builder = new Request.Builder()
                .url(request.getUrl())
                .method(request.getMethod(), createRequestBody(request.getBody()));
        for (Header header : request.getHeaders()) {
            String value = header.getValue();
            // OkHttp's header builder rejects null values, so a Retrofit header without a value
            // goes out as an empty one. Repeated names are added, not replaced.
            builder.addHeader(header.getName(), value == null ? "" : value);
        }
        return builder.build();
    }

    private static RequestBody createRequestBody(final TypedOutput body) {
        if (body == null) {
            return null;
        }
        final MediaType mediaType = MediaType.parse(body.mimeType());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // Retrofit reports -1 for an unknown length, and OkHttp also reads -1 as unknown.
                return body.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }

    private static retrofit.client.Response parseResponse(Response response) {
        Headers headers = response.headers();
        List<Header> headerList = new ArrayList<>(headers.size());
        // Copied by index, so a name that appears several times keeps every value in order.
        for (int i = 0; i < headers.size(); i++) {
            headerList.add(new Header(headers.name(i), headers.value(i)));
        }
        // The URL comes from the response's own request, so it is the final one after any
        // redirects. A fallback response must therefore carry a request.
        return new retrofit.client.Response(response.request().urlString(), response.code(), response.message(),
                headerList, createResponseBody(response.body()));
    }

    private static TypedInput createResponseBody(final ResponseBody body) {
        if (body == null) {
            return null;
        }
        return new TypedInput() {
            @Override
            public String mimeType() {
                MediaType mediaType = body.contentType();
                return mediaType == null ? null : mediaType.toString();
            }

            @Override
            public long length() {
                try {
                    return body.contentLength();
                } catch (IOException e) {
                    // In this OkHttp API contentLength can throw. -1 is what Retrofit reads as an
                    // unknown length.
                    return -1;
                }
            }

            @Override
            public InputStream in() throws IOException {
                return body.byteStream();
            }
        };
    }
}
