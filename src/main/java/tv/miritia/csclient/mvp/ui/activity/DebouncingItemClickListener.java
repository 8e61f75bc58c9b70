/*
 * Item click handler for the developer settings list that opens a dialog for editing the default
 * host and port. Only the item at position 2 reacts. The dialog's two fields are prefilled from
 * HostManager, and the confirm button hands both fields and the position to
 * DevAppSettingDialogListener.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import tv.miritia.csclient.R;
import android.support.v7.app.AlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

class DebouncingItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final DevAppSettingActivity activity;

    DebouncingItemClickListener(DevAppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter item, View view, final int position) {
        // Any other position falls through and does nothing.
        if (position == 2) {
            // Inflated with no parent, because the dialog attaches the view itself through
            // setView.
            View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_host_set, null);
            final EditText etCustomHost = (EditText) customView.findViewById(R.id.et_custom_host);
            final EditText etCustomPort = (EditText) customView.findViewById(R.id.et_custom_port);
            // A non-empty saved custom host means a custom pair exists, so both saved values are
            // shown as they are.
            if (!tv.miritia.csclient.account.HostManager.customHost.equals("")) {
                etCustomHost.setText(tv.miritia.csclient.account.HostManager.customHost);
                etCustomPort.setText(tv.miritia.csclient.account.HostManager.customPort);
            } else {
                // String.split treats the separator as a regex. A value with one separator yields
                // host then port; a value with none yields one part, and the port field stays
                // empty.
                String[] hp = tv.miritia.csclient.account.HostManager.getActiveHostPort().split(tv.miritia.csclient.account.HostManager.hostPortSeparator);
                if (hp.length > 0) {
                    etCustomHost.setText(hp[0]);
                }
                if (hp.length > 1) {
                    etCustomPort.setText(hp[1]);
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("修改默认主机");
            builder.setView(customView);
            // A null listener still lets the cancel button close the dialog, and nothing is saved.
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DevAppSettingDialogListener(this, etCustomHost, etCustomPort, position));
            builder.show();
        }
    }
}
