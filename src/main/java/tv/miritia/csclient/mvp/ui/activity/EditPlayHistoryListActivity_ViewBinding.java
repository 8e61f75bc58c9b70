/*
 * Attaches an EditPlayHistoryListActivity to its inflated layout in the ButterKnife style. The
 * constructor looks up five required views under source and writes them into the activity's
 * fields. Clicks on the top-left, top-right and bottom-right views are sent to the activity's
 * onViewClicked through debouncing listeners. The three clickable views are also held here so
 * unbind can remove those listeners. unbind undoes all of this and may be called only once.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class EditPlayHistoryListActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private EditPlayHistoryListActivity target;

    /**
     * Held only so unbind can clear the listener; viewTopRight and viewBottomRight are held for
     * the same reason.
     */
    private View viewTopLeft;

    private View viewTopRight;

    private View viewBottomRight;

    public EditPlayHistoryListActivity_ViewBinding(final EditPlayHistoryListActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that depend on this view and is used
        // in the error when the id cannot be found.
        view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", Button.class);
        viewTopLeft = view;
        // The three listeners share onViewClicked, which picks the action by the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
        target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", Button.class);
        viewTopRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No listener is set on these two views, so they are not stored for unbind.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_download_List, "field 'recyclerView'", RecyclerView.class);
        target.btnBottomLeft = Utils.findRequiredViewAsType(source, R.id.img_bottom_left, "field 'btnBottomLeft'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.img_bottom_right, "field 'btnBottomRight' and method 'onViewClicked'");
        target.btnBottomRight = Utils.castView(view, R.id.img_bottom_right, "field 'btnBottomRight'", ImageButton.class);
        viewBottomRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local before the field is cleared so the remaining steps still reach the
        // activity.
        EditPlayHistoryListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTopLeft = null;
        target.btnTopRight = null;
        target.recyclerView = null;
        target.btnBottomLeft = null;
        target.btnBottomRight = null;

        // Works through the saved views because the activity's own fields were nulled just above.
        viewTopLeft.setOnClickListener(null);
        viewTopLeft = null;
        viewTopRight.setOnClickListener(null);
        viewTopRight = null;
        viewBottomRight.setOnClickListener(null);
        viewBottomRight = null;
    }
}
