/*
 * Declares creating, destroying and listing favourites. Each returns an RxJava Disposable and
 * reports through its own listener. Create and destroy each take a post object and succeed with a
 * raw HttpResult. Listing takes no input and succeeds with a list of Favourite.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.account.Favourite;
import tv.miritia.csclient.mvp.model.entity.network.FavouriteCreatePost;
import tv.miritia.csclient.mvp.model.entity.network.FavouriteDestroyPost;
import tv.miritia.csclient.network.models.HttpResult;

public interface FavoriteModule {
    Disposable favoriteCreate(FavouriteCreatePost favoritePost, FavoriteCreateListener listener);

    Disposable favoriteDestroy(FavouriteDestroyPost destroyPost, FavouriteDestroyListener listener);

    /**
     * Takes only the listener. Failures for all three operations arrive as message strings.
     */
    Disposable getFavoriteList(FavouriteListListener listener);


    interface FavoriteCreateListener {
        void favouriteDidCreate(HttpResult result);

        void favouriteCreateFailed(String msg);
    }

    interface FavouriteDestroyListener {
        void favouriteDidDestroy(HttpResult result);

        void favouriteDestroyFailed(String msg);
    }

    interface FavouriteListListener {
        void favouriteListDidFetch(List<Favourite> result);

        void favouriteListFetchFailed(String msg);
    }


}
