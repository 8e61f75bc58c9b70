/*
 * Builds login and registration request bodies from the stored AccountManager state and sends them
 * through the production RemoteApi instance. initAlp and initArp fill a new body from the saved
 * account when the caller passes null, then always stamp the device guid and session token on it
 * and keep it in a field. After a login response, processResult writes the user id, access token,
 * mobile profile, tags and scene lists back to AccountManager and pushes them to SceneDataHolder.
 * A registration response stores only the user id. Failures reach the listener as the
 * RetrofitException errcode, or -1 otherwise.
 */
package tv.miritia.csclient.mvp.model.module;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.playback.playlist.SceneDataHolder;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.model.entity.account.MobileAccount;
import tv.miritia.csclient.mvp.model.entity.account.WxAccount;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterWxInfo;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.LoginModule;
import tv.miritia.csclient.network.models.RetrofitException;

public class LoginModuleImpl implements LoginModule {

    private Disposable loginDisposable;
    private Disposable registerDisposable;

    /**
     * processResult reads the mobile number from accountLoginPost, so requestLogin must have set
     * this field before the response arrives.
     */
    private AccountLoginPost accountLoginPost;
    private AccountRegisterPost accountRegisterPost;

    private int initLocalCount;
    /**
     * Assigned in initAlp and initArp; processResult and the register observer dereference it, so
     * one of those must run first.
     */
    private AccountManager accountManager;

    /**
     * A null post becomes a new body, and any WeChat profile in the account is copied into
     * post.wx; a caller-supplied post keeps its own fields. In both cases guid and
     * deviceIdentifier are overwritten below.
     */
    private AccountRegisterPost initArp( AccountRegisterPost post){
        accountManager = AccountManager.getInstance();

        if (post == null){
            post = new AccountRegisterPost();
            WxAccount wx = accountManager.account.getWx();
            if (wx != null) {
                post.wx = new AccountRegisterWxInfo();
                post.wx.city = wx.getWxCity();
                post.wx.country = wx.getWxCountry();
                post.wx.headImgUrl = wx.getWxHeadImgUrl();
                post.wx.nickname = wx.getWxNickName();
                post.wx.openId = wx.getWxOpenId();
                post.wx.province = wx.getWxProvince();
                post.wx.sex = wx.getWxSex();
                post.wx.unionId = wx.getWxUnionId();
            }


        }
        post.guid = accountManager.deviceGuid;
        // deviceIdentifier carries the manager's session token.
        post.deviceIdentifier = accountManager.sessionToken;
        accountRegisterPost = post;
        return accountRegisterPost;
    }

    /**
     * Copies user id and access token into the account and saves the login scenes. It then reuses
     * or creates the MobileAccount, saves the account, updates tags, fills both scene lists, and
     * only after that hands scenes, featured scenes and tags to SceneDataHolder.
     */
    private void processResult(LoginResponse response){
        Account account = accountManager.account;
        account.setUserId(response.userId);
        account.setAccessToken(response.accessToken);
        accountManager.saveLoginScenes(response);
        MobileAccount m = account.getMobile();
        if (m == null){
            m = new MobileAccount();
        }
        // The mobile number comes from the request body, not the response.
        m.setMobileNumber(accountLoginPost.mobileNumber);
        m.setNickname(response.nickName);
        m.setHeadImgUrl(response.headImgUrl);
        account.setMobile(m);
        accountManager.account = account;
        accountManager.saveAccount();

        accountManager.updateTags(response.tags);

        // Each fillScenes call pairs one response list with the manager's other list and a
        // different code (201, then 200); both run before SceneDataHolder reads the lists below.
        accountManager.fillScenes(response.scenes, accountManager.customScenes, 201);
        accountManager.fillScenes(response.customScenes, accountManager.scenes, 200);

        SceneDataHolder.getInstance().setScenes(accountManager.scenes);
        SceneDataHolder.getInstance().setFeaturedScenes(accountManager.customScenes);
        SceneDataHolder.getInstance().setTags(accountManager.tags);
    }

    /**
     * For a null post, account type "wx" supplies the WeChat open id, and "mobile" supplies the
     * mobile number and password. Any other type or a null type leaves the credentials unset, but
     * guid and session token are still added.
     */
    public AccountLoginPost initAlp( AccountLoginPost post){
        accountManager = AccountManager.getInstance();

        if (post == null){
            post = new AccountLoginPost();
            Account account = accountManager.account;

            if (account.getType() != null) {
                if (account.getType().equals("wx")){
                    post.wxOpenId = account.getWx().getWxOpenId();
                }else if (account.getType().equals("mobile")){
                    post.mobileNumber = account.getMobile().getMobileNumber();
                    post.password = account.getMobile().getPassword();
                }
            }
        }

        post.guid = accountManager.deviceGuid;
        // Logs the guid at error level under the tag "ContentValues".
        Log.e("ContentValues", "initAlp: guid=" + post.guid);
        post.deviceIdentifier = accountManager.sessionToken;
        accountLoginPost = post;
        return accountLoginPost;
    }

    @Override
    public Disposable requestLogin(AccountLoginPost post, final OnLoginFinishedListener listener){

        accountLoginPost = initAlp(post);

        RemoteApi.getProductionInstance().login(accountLoginPost, new Observer<LoginResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                loginDisposable = d;
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                // A null response is reported as failure code -1 and leaves the account state
                // unchanged.
                if (loginResponse != null) {
                    processResult(loginResponse);

                    if (listener != null)
                        listener.onLoginSuccess(loginResponse);

                }else{

                    if (listener != null)
                        listener.onLoginFailed(-1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A RetrofitException passes its errcode; any other error is reported as -1.
                if (e instanceof RetrofitException){
                    if (listener != null){
                        listener.onLoginFailed(((RetrofitException)e).errcode);
                    }
                }else{
                    listener.onLoginFailed(-1);
                }
            }

            @Override
            public void onComplete() {

            }
        });

        return loginDisposable;
    }

    @Override
    public Disposable requestRegister(AccountRegisterPost post, final OnRegisterFinishedListener listener) {

        accountRegisterPost = initArp(post);

        RemoteApi.getProductionInstance().register(accountRegisterPost, new Observer<RegisterResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                registerDisposable = d;
            }

            @Override
            public void onNext(RegisterResponse registerResponse) {
                // Only the user id is stored from the registration response before the account is
                // saved.
                accountManager.account.setUserId(registerResponse.userId);
                accountManager.saveAccount();

                if (listener != null)
                    listener.onRegisterSuccess(registerResponse);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof RetrofitException){
                    if (listener != null)
                        listener.onRegisterFailed(((RetrofitException)e).errcode);

                }else{
                    if (listener != null)
                        listener.onRegisterFailed(-1);
                }
            }

            @Override
            public void onComplete() {

            }
        });

        return registerDisposable;
    }

    /**
     * Does nothing with the page data.
     */
    @Override
    public void processPageData(PageList pagedata) {

    }


}
