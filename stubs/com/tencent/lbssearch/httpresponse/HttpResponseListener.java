// Replacement for the Tencent place search service, which cannot be had here: it answers from a place data file.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {
    void onSuccess(int statusCode, Object object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
