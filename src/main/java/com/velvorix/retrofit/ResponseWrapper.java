package com.velvorix.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every wrapped API answer: {"success", "message", "result", "totalCount"}.
 */
public class ResponseWrapper<T> {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private T result;
    /**
     * Number of all matches of a paged list, not only those on this page.
     */
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
