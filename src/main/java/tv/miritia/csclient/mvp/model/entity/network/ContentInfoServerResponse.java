/*
 * Reply type of getContentInfo; its data field holds the ContentInfoResponse.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class ContentInfoServerResponse extends ServerResponse {

    public ContentInfoResponse data;

}
