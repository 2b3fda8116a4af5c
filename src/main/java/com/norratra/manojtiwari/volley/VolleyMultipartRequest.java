/*
 * Builds a Volley request whose body is multipart/form-data. Each text field from getParams and
 * each file from getByteData becomes one part that opens with the boundary line, and a closing
 * boundary ends the body. Subclasses supply the content by overriding those two methods. On
 * success the raw NetworkResponse is passed unchanged to the listener.
 */
package com.norratra.manojtiwari.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * Set once per request object. The Content-Type header and every part delimiter read this same
     * field, so they always match.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null)
                for (Map.Entry<String, String> entry : params.entrySet())
                    writePart(bos, "name=\"" + entry.getKey() + "\"\r\n", entry.getValue().getBytes(StandardCharsets.UTF_8));
            Map<String, DataPart> data = getByteData();
            if (data != null)
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // For key image, file a.jpg and type image/jpeg this writes
                    // --apiclient-<millis>, then Content-Disposition: form-data; name="image";
                    // filename="a.jpg", then Content-Type: image/jpeg, a blank line, the bytes and
                    // a CRLF.
                    writePart(bos, "name=\"" + entry.getKey() + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: "
                            + part.type + "\r\n", part.content);
                }
            // The two trailing dashes mark the end of the whole multipart body.
            bos.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    /**
     * The disposition must end in its own CRLF, so that the CRLF added here forms the blank line
     * separating the part headers from the content.
     */
    private void writePart(ByteArrayOutputStream bos, String disposition, byte[] content) throws IOException {
        bos.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n").getBytes(StandardCharsets.UTF_8));
        bos.write(content);
        bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns null here, so a request of this class alone sends only text fields.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
