/*
 * Generic Volley GET request that unwraps the app's JSON envelope into a class the caller names.
 * Volley calls parseNetworkResponse on its worker thread, and then deliverResponse on the main
 * thread, which forwards to the listener. Any parse failure goes to the error listener instead.
 */
package com.app.oneseventh.network.frame.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.app.oneseventh.network.code.Code;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads the server's answer {"code":..,"result":{..}}: the result on success, else null with the code kept in Code.code. */
public class ApiRequest<T> extends Request<T> {
    private final Class<T> type;
    private final Response.Listener<T> listener;

    public ApiRequest(String url, Class<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 whatever the headers say. A body that is not a JSON
            // object, or one with no "code", throws and becomes a ParseError below.
            JsonObject json = JsonParser.parseString(new String(response.data, "UTF-8")).getAsJsonObject();
            int code = json.get("code").getAsInt();
            if (code != Code.SUCCESS)
                Code.code = code;
            // E.g. {"code":200,"result":{"total":25}} with type MyHabitResult gives an object with
            // total 25, while {"code":40029} gives null and sets Code.code to 40029.
            T result = code == Code.SUCCESS ? new Gson().fromJson(json.get("result"), type) : null;
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
