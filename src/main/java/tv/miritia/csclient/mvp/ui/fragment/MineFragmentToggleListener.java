/*
 * Reacts to the cast-mode toggle. Without a valid host mode, the switch is flipped back and a
 * no-host toast is shown. Otherwise the new state goes to the PlaybackManager singleton.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.ToggleButton;

class MineFragmentToggleListener implements ToggleButton.OnToggleChanged {
    final MineFragment fragment;
    
    MineFragmentToggleListener(MineFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void onToggle(boolean on){
        if(!HostManager.getInstance().isModeValid()){
            // No usable host: undo the visual toggle and tell the user
            fragment.tbBoxController.toggleWithoutStatus();
            ToastUtil.showToast(fragment.getString(R.string.sw_no_host));
        }else{
            // Switching on while media is playing first calls resumeOrPlay. setCastMode then
            // applies the new state in both directions.
            if(on && PlaybackManager.getInstance().isMediaPlaying()){
                PlaybackManager.getInstance().resumeOrPlay();
            }
            PlaybackManager.getInstance().setCastMode(on);
        }
    }
}
