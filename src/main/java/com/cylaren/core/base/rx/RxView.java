/*
 * Extends BaseView with a callback that receives a response of type T together with a flag for
 * whether it came from cache.
 */
package com.cylaren.core.base.rx;

import com.cylaren.core.base.BaseView;

public interface RxView<T> extends BaseView {
    void onReceiveData2Api(T response, boolean isCache);

}
