/*
 * Callbacks delivering a movie list, a failure message, or a separate empty-list signal.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.MovieBean;

import java.util.List;

public interface MovieView extends BaseView{
    void getMovieSucess(List<MovieBean> data);

    void getMovieFailure(String msg);

    void getMovieEmpty();
}
