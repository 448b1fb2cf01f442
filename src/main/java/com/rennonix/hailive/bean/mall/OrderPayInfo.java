package com.rennonix.hailive.bean.mall;

/**
 * Answer of an order's pay request: the WeChat payment parameters, signed by the server.
 */
public class OrderPayInfo {
    /**
     * Null until set, so check it before starting the payment.
     */
    private WeChatPostMall payment;

    public WeChatPostMall getPayment() {
        return payment;
    }

    public void setPayment(WeChatPostMall payment) {
        this.payment = payment;
    }
}
