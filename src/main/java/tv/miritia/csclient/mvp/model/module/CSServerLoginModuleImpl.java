/*
 * Runs two account calls against the server: a password change through the staging client and a
 * login through queryServer on the production client. Both clients use the same URL, built from
 * HostManager's scheme, current base URL and path separator. The observers take the full Retrofit
 * Response so they can read the "access-token" header from the raw HTTP response. When the body
 * has status 0, that token goes to the success callback. A non-zero status hands over the body,
 * while a missing body or an error gives a null failure argument.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerLoginModule;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.account.HostManager;

public class CSServerLoginModuleImpl extends BaseModuleImpl implements CSServerLoginModule {

    /**
     * Each field holds the Disposable of the latest request of its kind. It is replaced on each
     * subscription.
     */
    private Disposable changPasswdDisposable;
    private Disposable loginDisposable;

    /**
     * Sends the old and new password and returns the token issued on success.
     */
    @Override
    public Disposable changPasswd(String oldPasswd, String newPasswd, final CSServerChangPasswdListener listener) {
        RemoteApi.createStaging(HostManager.httpScheme +
                HostManager.getInstance().currentBaseUrl() +
                HostManager.pathSeparator).changeUserPassword( oldPasswd, newPasswd, new Observer<Response<CsServerResponse>>() {
            @Override
            public void onError(Throwable e) {
                if(listener != null) {
                    listener.changPasswdFailed(null);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                changPasswdDisposable = d;
            }

            @Override
            public void onNext(Response<CsServerResponse> d) {
                // Retrofit leaves body() null for a non-2xx HTTP response. Such a response, or an
                // unparseable body, therefore ends in changPasswdFailed(null) rather than an
                // error.
                CsServerResponse csServerResponse = d.body();

                if (csServerResponse != null && csServerResponse.getStatus() == 0)
                {
                    // The token comes from the raw OkHttp response headers. It is null when the
                    // header is absent, and it is still passed to changPasswdSuccess in that case.
                    String accessToken = d.raw().headers().get("access-token");
                    {
                        if (listener != null)
                        {
                            listener.changPasswdSuccess(accessToken);
                        }
                    }
                }else{
                    if (listener != null)
                    {
                        if (csServerResponse != null)
                            listener.changPasswdFailed(csServerResponse);
                        else
                            listener.changPasswdFailed(null);
                    }
                }
            }
        });
        // This is the new Disposable only if onSubscribe ran before changeUserPassword returned.
        // Otherwise it is the previous value.
        return changPasswdDisposable;
    }

    /**
     * Login sends only the password and returns the access token on success.
     */
    @Override
    public Disposable login(String passwd, final CSServerLoginListener listener) {
        RemoteApi.createProduction(HostManager.httpScheme +
                HostManager.getInstance().currentBaseUrl() +
                HostManager.pathSeparator).queryServer(passwd, new Observer<Response<CsServerResponse>>() {
            @Override
            public void onError(Throwable e) {
                if(listener != null) {
                    // Every transport or parse error becomes a null failure, so loginBoxFailed
                    // must accept null.
                    listener.loginBoxFailed(null);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                loginDisposable = d;
            }

            @Override
            public void onNext(Response<CsServerResponse> d) {

                // A non-2xx reply gives a null body and so ends in loginBoxFailed(null).
                CsServerResponse csServerResponse = d.body();

                if (csServerResponse != null && csServerResponse.getStatus() == 0)
                {
                    // As in changPasswd, the token may be null if the server omits the header, and
                    // the listener still receives it as a success.
                    String accessToken = d.raw().headers().get("access-token");
                    {
                        if (listener != null)
                        {
                            listener.loginBoxSuccess(accessToken);
                        }
                    }
                }else{
                    if (listener != null)
                    {
                        if (csServerResponse != null)
                            listener.loginBoxFailed(csServerResponse);
                        else
                            listener.loginBoxFailed(null);
                    }
                }
            }
        });
        // As above, the returned value is this request's Disposable only if onSubscribe has
        // already run.
        return loginDisposable;
    }
}
