/*
 * Common envelope for CS server box replies, holding a numeric status and a reason text. The query
 * reply classes here extend it, so they share both fields and their accessors.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

import com.google.gson.annotations.SerializedName;

/**
 * CS 服务器（盒子）的通用返回：status 为 0 表示成功，reason 为原因
 */
public class CsServerResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("reason")
    private String reason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // getSimpleName reads the runtime class, so a subclass without its own toString still
        // prints its own name here.
        return getClass().getSimpleName() + "{" +
                "status=" + status +
                ", reason=" + reason +
                '}';
    }
}
