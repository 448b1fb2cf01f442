/*
 * Holds a courier code and display name as plain strings, with no conversion in the accessors.
 */
package com.rennonix.hailive.bean.mall;

public class Express {

    private String express_code;
    private String express_name;

    public String getExpress_code() {
        return express_code;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_code(String express_code) {
        this.express_code = express_code;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }
}
