/*
 * Binds EditResourcesBoxListActivity's views from a layout root and wires three click listeners,
 * then undoes all of it in unbind. The constructor fills the activity's fields through required
 * lookups, which fail if a view is missing or has the wrong type. It also keeps each clickable
 * view so unbind can detach its listener. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class EditResourcesBoxListActivity_ViewBinding implements Unbinder {
    private EditResourcesBoxListActivity target;

    /**
     * The clickable views, held only so unbind can remove their listeners.
     */
    private View view2131296319;
    private View view2131296320;
    private View view2131296304;

    public EditResourcesBoxListActivity_ViewBinding(EditResourcesBoxListActivity target, View source) {
        this.target = target;

        View view;
        // btnTopLeft is looked up, cast and given its own listener object in one statement, and
        // the raw view is saved as well.
        target.btnTopLeft = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'"), R.id.btn_top_left, "field 'btnTopLeft'", Button.class);
        view2131296319 = view;
        view.setOnClickListener(new EditResourcesBoxFirstClickListener(this, target));
        target.btnTopRight = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'"), R.id.btn_top_right, "field 'btnTopRight'", Button.class);
        view2131296320 = view;
        view.setOnClickListener(new EditResourcesBoxSecondClickListener(this, target));
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // btnBottomLeft is bound as a field only and gets no listener.
        target.btnBottomLeft = Utils.findRequiredViewAsType(source, R.id.btn_bottom_left, "field 'btnBottomLeft'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.btn_bottom_right, "field 'btnBottomRight' and method 'onViewClicked'");
        target.btnBottomRight = Utils.castView(view, R.id.btn_bottom_right, "field 'btnBottomRight'", ImageButton.class);
        view2131296304 = view;
        view.setOnClickListener(new EditResourcesBoxThirdClickListener(this, target));
    }

    @Override
    public void unbind() {
        EditResourcesBoxListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent before the fields and listeners are
        // released.
        this.target = null;

        target.btnTopLeft = null;
        target.btnTopRight = null;
        target.recyclerView = null;
        target.btnBottomLeft = null;
        target.btnBottomRight = null;

        view2131296319.setOnClickListener(null);
        view2131296319 = null;
        view2131296320.setOnClickListener(null);
        view2131296320 = null;
        view2131296304.setOnClickListener(null);
        view2131296304 = null;
    }
}
