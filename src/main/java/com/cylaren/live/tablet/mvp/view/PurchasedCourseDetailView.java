package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;

/**
 * Callbacks for a bought course: favourites, cart, rooms, replays and applying.
 */
public interface PurchasedCourseDetailView extends BaseView {
    void addFavoriteSuccess();

    void addFavoriteFailure(String msg);

    void delFavoriteSuccess();

    void delFavoriteFailure(String msg);

    /**
     * exists marks a course that was already in the cart; cartNum is the cart count afterwards.
     */
    void addShoppingCartSuccess(boolean exists, int cartNum);

    void addShoppingCartFailure(String msg);

    void getCartNumSuccess(int cartNum);

    void getLiveRoomInfoSuccrss(NewLiveInfo info);

    void getVideoRoomInfoSuccrss(NewVideoInfo info);

    /**
     * Unlike the unbought course view, checkout here takes the cart entry's id rather than a flag.
     */
    void toSettlement(String cartId, int cartNum);

    void getReplayInfoSuccess(NewVideoInfo info);

    /**
     * Live and video room errors arrive through separate callbacks.
     */
    void liveRoomInfoOnError(String msg);

    void videoRoomInfoOnError(String msg);

    void applySuccess();
}
