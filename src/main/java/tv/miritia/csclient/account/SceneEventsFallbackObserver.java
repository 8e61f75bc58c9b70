/*
 * Turns a list of scene-event network responses into SceneEventEntity objects and hands them to
 * the AccountManager's secondarySceneEventListener. It follows the same flow as the primary
 * observer but reports to the secondary listener. Each response's fields go through
 * manager.addSceneEvent, which also receives the list being filled. A null or empty response and a
 * stream error both end in onSceneEventsError, but only the stream error carries a message.
 */
package tv.miritia.csclient.account;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.network.SceneEventResponse;

class SceneEventsFallbackObserver implements io.reactivex.Observer<List<SceneEventResponse>> {

  final AccountManager manager;

  SceneEventsFallbackObserver(AccountManager manager) {
    this.manager = manager;
  }


  @Override
  public void onSubscribe(io.reactivex.disposables.Disposable d) {
  }

  @Override
  public void onNext(List<SceneEventResponse> networkResponse) {
    // A fresh list for each emission, passed to addSceneEvent for every item, is the same list the
    // listener receives.
    ArrayList<SceneEventEntity> sceneEventEntities = new ArrayList<>();
    // A null or empty response is reported as an error with a null message, which keeps it apart
    // from transport failures that carry text.
    if (networkResponse != null && networkResponse.size() > 0) {
      for (SceneEventResponse sceneEventResponse : networkResponse) {
        manager.addSceneEvent(sceneEventResponse.programNumber, sceneEventResponse.eventId,
            sceneEventResponse.name, sceneEventResponse.programName, sceneEventResponse
                .description,
            sceneEventResponse.duration,
            sceneEventResponse.startTime, sceneEventResponse.iconUrl, sceneEventResponse.streamUrl,
            sceneEventResponse.playDuration, sceneEventEntities, sceneEventResponse.serviceUri,
            sceneEventResponse.contentUri);
      }
      if (manager.secondarySceneEventListener != null) {
        manager.secondarySceneEventListener.onSceneEvents(sceneEventEntities);
      }
    } else {
      if (manager.secondarySceneEventListener != null) {
        manager.secondarySceneEventListener.onSceneEventsError(null);
      }
    }
  }

  @Override
  public void onError(Throwable e) {
    if (manager.secondarySceneEventListener != null) {
      // The message is the throwable's toString, so it contains the exception class name as well
      // as its message.
      String errMsg = e.toString();
      manager.secondarySceneEventListener.onSceneEventsError(errMsg);
    }
  }

  @Override
  public void onComplete() {

  }
}
