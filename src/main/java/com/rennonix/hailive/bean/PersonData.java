/*
 * Wraps one HomeNewsData item together with share data, a UserBean, two type strings and a zan
 * value stored as text.
 */
package com.rennonix.hailive.bean;

public class PersonData {
    private HomeNewsData data;
    private String liaoba_type;
    private ShareBean share;
    private String type;
    private UserBean user;
    private String zan;

    public HomeNewsData getData() {
        return data;
    }

    public String getLiaoba_type() {
        return liaoba_type;
    }

    public ShareBean getShare() {
        return share;
    }

    public String getType() {
        return type;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Converts zan with Integer.parseInt and falls back to 0 on any exception. "12" gives 12,
     * while null, "", "1.5" and "2147483648" (past int range) all give 0, so a result of 0 cannot
     * tell a real zero from bad input.
     */
    public int getZan() {
        try {
            return Integer.parseInt(zan);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setData(HomeNewsData data) {
        this.data = data;
    }

    public void setLiaoba_type(String liaoba_type) {
        this.liaoba_type = liaoba_type;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }


}
