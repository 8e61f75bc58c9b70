/*
 * Supplies the loading dialog that VodPresenter shows while it works through a queue of removals
 * or deletions.
 */
package tv.miritia.csclient.presenter;

import android.content.Context;

import tv.miritia.csclient.widget.view.LoadingDialog;

class VodLoadingDialog extends LoadingDialog
{
	final VodPresenter owner;

	VodLoadingDialog(VodPresenter vodPresenter, Context context, String message)
	{
		super(context, message);
		owner = vodPresenter;
	} 
	
    /**
     * With this empty body, a call to cancel() leaves the dialog open; VodPresenter closes it with
     * dismiss() instead.
     */
    @Override
    public void cancel()
    {
    }
}
