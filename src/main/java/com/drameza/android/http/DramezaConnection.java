/*
 * Static HTTP helpers that send one GET or POST per call and report the outcome through a
 * ResponseListener on the calling thread. httpGet builds a fresh Apache client through builder(),
 * appends RequestParam entries to the URL and reads the body as text. httpPost form-encodes a map,
 * writes it through HttpURLConnection and reports only the status. Header names, charset and
 * message prefixes all come from stringTable, which the static initializer fills once at class
 * load, and both request methods block until a response or failure arrives.
 */
package com.drameza.android.http;

import android.net.Uri;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DramezaConnection {

    /**
     * Throws even when reached by reflection, so the class is used only through its static
     * methods.
     */
    private DramezaConnection() {
        throw new UnsupportedOperationException(stringTable[2]);
    }

    /**
     * Wraps the whole map as one JSONObject under the key stringTable[0], so the returned map has
     * exactly one entry however many params are passed in.
     */
    public static Map<String, Object> buildRequestParams(Map<String, Object> params) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put(stringTable[0], new JSONObject(params));
        return requestParams;
    }

    /**
     * Creates a new, unshared client on every call; the caller owns it and must shut down its
     * connection manager, as httpGet does in its finally block.
     */
    public static DefaultHttpClient builder() {
        BasicHttpParams httpParams = new BasicHttpParams();

        // Waits up to 60000 ms for a pooled connection; with at most 10 connections in total and
        // per route, an eleventh concurrent request on the same client waits here.
        ConnManagerParams.setTimeout(httpParams, 60000L);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);

        // Read and connect timeouts are 60000 ms each, and retries below can repeat them, so one
        // failing call can block for several minutes.
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpClientParams.setRedirecting(httpParams, true);
        // The user agent comes from a system property named by stringTable[3]; if that property is
        // unset, System.getProperty passes null.
        HttpProtocolParams.setUserAgent(httpParams, System.getProperty(stringTable[3]));

        //build client
        DefaultHttpClient client = new DefaultHttpClient(httpParams);
        // Retries a failed request up to 5 times, and the true flag allows retrying requests whose
        // data was already sent.
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(5, true));

        return client;
    }

    /**
     * A null requestParam is replaced by an empty map, so only the URL is sent; a null listener
     * means outcomes are dropped, apart from printed stack traces.
     */
    public static void httpGet(String url, RequestParam requestParam, ResponseListener listener) {

        if (requestParam == null) requestParam = new RequestParam();

        DefaultHttpClient client = builder();
        // append params
        StringBuilder finalUrl = new StringBuilder(url);

        if (!url.endsWith("") && !requestParam.isEmpty()) {
            finalUrl.append("");
        }

        // Values go through String.valueOf, so a null value becomes the text null, and then
        // through Uri.encode; keys are appended without encoding, in the map's insertion order.
        for (Map.Entry<String, Object> entry : requestParam.entrySet()) {
            finalUrl.append("").append(entry.getKey()).append("").
                    append(Uri.encode(String.valueOf(entry.getValue())));
        }

        // The request is built before the try block, so an IllegalArgumentException for an invalid
        // URL propagates to the caller instead of reaching onFail.
        HttpGet megaGet = new HttpGet(finalUrl.toString());

        HttpResponse response;
        try {
            response = client.execute(megaGet);

            // The body is read in full before the status is checked, so non-200 bodies are
            // consumed too; the charset name is stringTable[1].
            String result = EntityUtils.toString(response.getEntity(), stringTable[1]);
            int responseCode = response.getStatusLine().getStatusCode();
            // Only 200 counts as success; every other code, including other 2xx codes, reaches
            // onFail as the stringTable[11] prefix followed by the number, for example the prefix
            // then 404.
            switch (responseCode) {
                case 200:
                    if (null != listener) {
                        listener.onSuccess(result);
                    }
                    break;
                default:
                    if (null != listener) {
                        listener.onFail(stringTable[11] + responseCode);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onFail(e.getMessage());
            }
        } finally {
            // Releases this call's connections; since builder() makes a new client each time, no
            // connection is reused across calls.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * A malformed URL is thrown to the caller as IllegalArgumentException rather than reported to
     * the listener, and a null parameters map throws NullPointerException.
     */
    public static void httpPost(String url, Map<String, Object> parameters, ResponseListener listener) {
        URL urlToRequest = null;
        try {
            urlToRequest = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(stringTable[4] + url);
        }
        StringBuilder postString = new StringBuilder();
        HttpURLConnection urlConnection = null;

        // Writes key=value pairs with '&' only between entries, so a map holding a=1 then b=2
        // yields a=1&b=2; only the values are percent-encoded.
        Iterator<Map.Entry<String, Object>> iterator = parameters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            postString.append(entry.getKey()).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
            if (iterator.hasNext()) {
                postString.append('&');
            }
        }
        // getBytes uses the platform default charset; the fixed length below must be the byte
        // count, not the character count, so both are taken from this one array.
        byte[] postData = postString.toString().getBytes();
        try {
            urlConnection = (HttpURLConnection) urlToRequest.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            // Fixed-length streaming sends the body unbuffered and requires exactly
            // postData.length bytes, which the single write below supplies.
            urlConnection.setFixedLengthStreamingMode(postData.length);
            urlConnection.setRequestMethod(stringTable[7]);
            urlConnection.setRequestProperty(stringTable[8], System.getProperty(stringTable[5]));
            urlConnection.setRequestProperty(stringTable[9], stringTable[10]);

            // The stream is closed before getResponseCode completes the exchange; the response
            // body is never read.
            OutputStream out = urlConnection.getOutputStream();
            out.write(postData);
            out.close();

            int responseCode = urlConnection.getResponseCode();
            // On 200 the listener gets the fixed text stringTable[6], not anything the server
            // returned.
            if (responseCode == 200) {
                if (null != listener)
                    listener.onSuccess(stringTable[6]);
            } else {
                if (null != listener) {
                    listener.onFail(stringTable[11] + responseCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onFail(e.getMessage());
            }
        } finally {
            // urlConnection stays null when openConnection threw, hence the check before
            // disconnect.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * The methods above index this array directly, so each index they use must match a slot the
     * initializer fills.
     */
    private static final String[] stringTable;

    // decodes the string table by XOR-ing each character with a five-byte rolling key
    static {
        // Each pass takes the text in encoded, XORs the character at index i with a key chosen by
        // i % 5, interns the result and stores it at slot.
        String[] table = new String[12];
        int slot = 0;
        String encoded = "";
        // step starts at -1, which falls to the default case, so the first string fills slot 0;
        // each later case stores the current string and moves slot up by one.
        int step = -1;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int phase;
            // A one-character string starts in phase 0 and is XORed at once; longer ones start in
            // phase 1, which first checks whether position has reached length.
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    int keyIndex = position;
                    char[] buffer = chars;
                    while (true) {
                        char current = buffer[position];
                        int key;
                        // The key depends on the index: index 7 gives 7 % 5 = 2, so key 19;
                        // indices 0 to 4 use 13, 68, 19, 58 and 2.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 13;
                                break;
                            case 1:
                                key = 68;
                                break;
                            case 2:
                                key = 19;
                                break;
                            case 3:
                                key = 58;
                                break;
                            default:
                                key = 2;
                                break;
                        }
                        buffer[position] = (char) (key ^ current);
                        position = keyIndex + 1;
                        // For a non-empty array this leaves after one character, so phase 1 can
                        // test position against length before the next one is XORed.
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = position;
                        position = length;
                    }
                    phase = 1;
                    continue;
                }
                // Once position reaches length the whole string is processed, and step decides
                // which slot it fills.
                if (length <= position) {
                    String decoded = new String(chars).intern();
                    switch (step) {
                        case 0:
                            table[slot] = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            table[slot] = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            table[slot] = decoded;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            table[slot] = decoded;
                            slot = 5;
                            encoded = "";
                            step = 4;
                            continue decode;
                        case 4:
                            table[slot] = decoded;
                            slot = 6;
                            encoded = "";
                            step = 5;
                            continue decode;
                        case 5:
                            table[slot] = decoded;
                            slot = 7;
                            encoded = "";
                            step = 6;
                            continue decode;
                        case 6:
                            table[slot] = decoded;
                            slot = 8;
                            encoded = "";
                            step = 7;
                            continue decode;
                        case 7:
                            table[slot] = decoded;
                            slot = 9;
                            encoded = "";
                            step = 8;
                            continue decode;
                        case 8:
                            table[slot] = decoded;
                            slot = 10;
                            encoded = "";
                            step = 9;
                            continue decode;
                        case 9:
                            table[slot] = decoded;
                            slot = 11;
                            encoded = "";
                            step = 10;
                            continue decode;
                        // Fills slot 11, the last of twelve, publishes the table and leaves the
                        // outer loop; this is the only exit.
                        case 10:
                            table[slot] = decoded;
                            stringTable = table;
                            break decode;
                        default:
                            table[slot] = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }
}
