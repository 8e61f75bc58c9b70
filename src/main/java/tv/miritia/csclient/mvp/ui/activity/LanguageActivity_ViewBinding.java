/*
 * Looks up LanguageActivity's three views from a layout root by id and expected type and assigns
 * them to its fields, without attaching any listeners. A missing or wrongly typed view makes the
 * lookup fail. unbind nulls target before clearing the fields, so calling it twice throws
 * IllegalStateException.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        this.target = target;

        target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'rvLanguage'", RecyclerView.class);
        target.ivGuideLang = Utils.findRequiredViewAsType(source, R.id.iv_guide_lang, "field 'ivGuideLang'", ImageView.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLanguage = null;
        target.ivGuideLang = null;
        target.llView = null;
    }
}
