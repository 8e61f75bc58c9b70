/*
 * Single Retrofit GET to v1/query/mbox with no parameters, parsed into an MboxInfo.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MboxInfo;

public interface CsServerMboxService {

    // 请求mbox
    @GET("v1/query/mbox")
    Call<MboxInfo> getMbox();

}
