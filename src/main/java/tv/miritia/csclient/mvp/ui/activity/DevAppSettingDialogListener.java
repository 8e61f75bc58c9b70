/*
 * Applies the host and port typed into a dialog when its button is pressed: the values are saved
 * through the account and host managers, the matching settings list row is rewritten, and the list
 * gets a new adapter so the changed text is shown.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;

class DevAppSettingDialogListener implements DialogInterface.OnClickListener {

    final DebouncingItemClickListener owner;
    final EditText hostInput;
    final EditText portInput;
    final int position;

    DevAppSettingDialogListener(DebouncingItemClickListener owner, EditText hostInput, EditText portInput, int position) {
        this.owner = owner;
        this.hostInput = hostInput;
        this.portInput = portInput;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String hostStr = hostInput.getText().toString();
        String portStr = portInput.getText().toString();
        AccountManager.setServerHost(hostStr);
        AccountManager.setServerPort(portStr);
        owner.activity.appItems.set(position, "\u9ed8\u8ba4\u4e3b\u673a\uff1a" + hostStr + HostManager.hostPortSeparator + portStr);
        HostManager.setCustomHost(hostStr);
        HostManager.setCustomPort(portStr);
        DevAppSettingActivity.AppListAdapter appListAdapter =
                owner.activity.new AppListAdapter(R.layout.item_setting_item_layout, owner.activity.appItems);
        owner.activity.rvAppList.setAdapter(appListAdapter);
    }

}
