/*
 * Event naming one changed account item, with optional value and extra strings; the fields are set
 * only by the constructors and read through getters.
 */
package com.cylaren.live.tablet.event;

/**
 * Desc  账户信息变更事件：name 为变更项，value/extra 为新值
 */
public class UpdateAccountEvent {
    private String name;
    private String value;
    private String extra;

    /**
     * Leaves value and extra null, which MineAccountSettingFragment treats as a reason to redraw
     * from the stored user.
     */
    public UpdateAccountEvent(String name) {
        this.name = name;
    }

    public UpdateAccountEvent(String name, String value, String extra) {
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }
}
