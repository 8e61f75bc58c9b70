/*
 * Binds the fl_container FrameLayout from the given root view into BaseListFragment.flContainer;
 * ButterKnife throws if that view is missing. unbind clears the field and drops the target
 * reference first, so a second unbind throws IllegalStateException.
 */
package tv.miritia.csclient.mvp.ui.fragment.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class BaseListFragment_ViewBinding implements Unbinder{
    private BaseListFragment target;
    
    public BaseListFragment_ViewBinding(BaseListFragment target,View view){
        this.target = target;
        target.flContainer = Utils.findRequiredViewAsType(view,R.id.fl_container,"field 'flContainer'",FrameLayout.class);
    }
    
    @Override
    public void unbind(){
        BaseListFragment target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.flContainer = null;
    }
}
