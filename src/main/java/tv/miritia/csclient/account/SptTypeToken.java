/*
 * Gson type token for Spt, also keeping the SgManager passed to its constructor.
 */
package tv.miritia.csclient.account;

import com.google.gson.reflect.TypeToken;

import tv.miritia.csclient.mvp.model.entity.sg.Spt;

class SptTypeToken extends TypeToken<Spt> {
    final SgManager manager;

    SptTypeToken(SgManager manager) {
        this.manager = manager;
    }
}
