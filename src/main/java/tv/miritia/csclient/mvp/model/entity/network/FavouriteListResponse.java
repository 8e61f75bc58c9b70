/*
 * Favourites list reply holding the favorites array, keyed by its Java name, and the total_number
 * count; toString prints both, with each entry printed through its own toString.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 收藏列表
public class FavouriteListResponse {

    public List<FavouriteListInfoResponse> favorites;

    @SerializedName("total_number")
    public int totalNumber;

    @Override
    public String toString() {
        return "FavouriteListResponse{" +
                "favorites=" + favorites +
                ", totalNumber=" + totalNumber +
                '}';
    }
}
