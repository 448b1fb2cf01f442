/*
 * Holds five text fields for one entry, including two separate icon values, icon and icon_on.
 * Every getter returns the stored String as set, with no parsing or defaults, so an unset field
 * reads as null.
 */
package com.rennonix.hailive.bean.home;

public class HomeIndexInfo {

    private String icon;
    private String control_name;
    private String id;
    private String name;
    private String icon_on;

    public String getControl_name() {
        return control_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_on() {
        return icon_on;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setControl_name(String control_name) {
        this.control_name = control_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_on(String icon_on) {
        this.icon_on = icon_on;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
