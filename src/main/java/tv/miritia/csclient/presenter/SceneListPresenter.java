/*
 * Forwards scene list results from the scene list module to the scene view. No method here sends
 * the request; the class only receives getSceneListSuccess and getSceneListFailed and passes their
 * argument on to the view method of the same name.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;
import tv.miritia.csclient.mvp.model.module.SceneListModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.SceneListModule;
import tv.miritia.csclient.callback.SceneView;
import tv.miritia.csclient.ui.presenter.contract.SceneListContract;

public class SceneListPresenter extends BasePresenter<SceneView, SceneListModuleImpl>
		implements SceneListContract,
		SceneListModule.SceneListListener {

	public SceneListPresenter(SceneView homeView, SceneListModuleImpl homeModuleImpl) {
		super(homeView, homeModuleImpl);
	}

	@Override
	public void getSceneListFailed(String error) {
		mView.getSceneListFailed(error);
	}

	@Override
	public void getSceneListSuccess(SceneResponse response) {
		// The success path forwards the response only when a view is attached.
		if (mView != null) {
			mView.getSceneListSuccess(response);
		}
	}
}
