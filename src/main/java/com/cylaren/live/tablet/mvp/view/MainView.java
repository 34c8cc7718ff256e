/*
 * A single callback that passes a version string and a URL to the main screen.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;

public interface MainView extends BaseView {
    void updateVersion(String version, String url);
}
