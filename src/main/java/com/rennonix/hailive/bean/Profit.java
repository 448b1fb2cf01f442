/*
 * Wallet income records as plain data: DataBean holds one entry's gift image, text, creation time
 * and price, with a getter and setter each and no checks.
 */
package com.rennonix.hailive.bean;

/**
 * Wallet income records.
 */
public class Profit {

    /**
     * One income from a received gift.
     */
    public static class DataBean {

        private String gift_img;
        private String info;
        /**
         * A raw long count with no unit conversion done here.
         */
        private long createtime;
        /**
         * Price stays text, so formatting is left to the screen.
         */
        private String price;

        public String getGift_img() {
            return gift_img;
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

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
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
