package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.account.Favourite;
import tv.miritia.csclient.mvp.model.entity.network.FavouriteCreatePost;
import tv.miritia.csclient.mvp.model.entity.network.FavouriteDestroyPost;
import tv.miritia.csclient.network.models.HttpResult;

public interface FavoriteModule {
    b_2 favoriteCreate(FavouriteCreatePost favoritePost, FavoriteCreateListener listener);

    b_2 favoriteDestroy(FavouriteDestroyPost destroyPost, FavouriteDestroyListener listener);

    b_2 getFavoriteList(FavouriteListListener listener);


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
