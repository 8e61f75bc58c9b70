/*
 * Login reply type; its data field carries the LoginResponse alongside what ServerResponse
 * declares.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class LoginServerResponse extends ServerResponse {

    public LoginResponse data;

}
