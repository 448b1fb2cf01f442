package com.rennonix.hailive.bean;

/**
 * Top-up choices.
 */
public class PayRecharge {

    /**
     * A pack of pearls (coin) and its price in yuan.
     */
    public static class DataBean {

        /**
         * Both values are text as sent; parse them before any arithmetic or comparison.
         */
        private String coin;
        private String price;

        public String getCoin() {
            return coin;
        }

        public String getPrice() {
            return price;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
