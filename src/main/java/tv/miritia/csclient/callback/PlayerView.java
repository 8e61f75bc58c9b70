/*
 * Callbacks for playback status, volume and player command replies, plus five error hooks that
 * each take a message string.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;

public interface PlayerView extends BaseView {

    void showPlayStatus(CsServerBoxPlayResponse playStatusResponse);
    void showVolume(CsServerBoxVolumeResponse sysVolumeResponse);
    void showPlayResult(CsServerPlayerPlayServerResponse boxPlayerResponse);
    void showVolumeResult(CsServerBoxVolumeResponse volumeResponse);
    void showPlayerCommandResult(CsServerPlayerPlayServerResponse boxPlayerResponse);
    void showVolumeError(String error);
    void showPlayError(String error);
    void showStopError(String error);
    void showPlayStatusError(String error);
    /**
     * A further error hook, separate from the play, stop, status and volume error methods above.
     */
    void showPlayerFailed(String error);
}
