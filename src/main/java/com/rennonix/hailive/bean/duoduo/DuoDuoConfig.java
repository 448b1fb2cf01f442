/*
 * Holds four text settings exactly as given to its setters; each getter returns the stored String
 * unchanged, with no parsing, defaults or checks, so an unset field reads as null.
 */
package com.rennonix.hailive.bean.duoduo;

public class DuoDuoConfig {

    private String adv_url;
    private String background_color;
    private String rule;
    private String rule_url;

    public String getAdv_url() {
        return adv_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getRule() {
        return rule;
    }

    public String getRule_url() {
        return rule_url;
    }

    public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }
}
