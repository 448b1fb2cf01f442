/*
 * Holds wallet top-up records as plain data: DataBean carries one record's payment type, creation
 * time and amount, each through a getter and setter pair with no checks.
 */
package com.rennonix.hailive.bean;

/**
 * Wallet top-up records.
 */
public class Charge {

    /**
     * One top-up: how it was paid, when (seconds) and how much.
     */
    public static class DataBean {

        private String pay_type;
        private long createtime;
        /**
         * Money is kept as text, so no rounding happens here and parsing it is left to whoever
         * reads it.
         */
        private String money;

        public String getPay_type() {
            return pay_type;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getMoney() {
            return money;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
