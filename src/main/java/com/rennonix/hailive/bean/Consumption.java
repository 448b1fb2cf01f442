/*
 * Wallet spending records as plain data: DataBean holds one entry's numeric type, its text, its
 * creation time and its price, each with a getter and setter and no checks.
 */
package com.rennonix.hailive.bean;

/**
 * Wallet spending records.
 */
public class Consumption {

    /**
     * One spending; type 1 is a gift.
     */
    public static class DataBean {

        /**
         * An int, so a missing type reads 0, which differs from the gift value 1.
         */
        private int type;
        private String info;
        private long createtime;
        /**
         * Price is text, and no number parsing happens here.
         */
        private String price;

        public int getType() {
            return type;
        }

        public String getInfo() {
            return info;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getPrice() {
            return price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
