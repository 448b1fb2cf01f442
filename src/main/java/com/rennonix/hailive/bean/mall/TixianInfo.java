/*
 * Carries a set of income and withdrawal amounts as strings, exactly as received, with no parsing
 * or arithmetic, so callers that need numbers must convert them themselves. Each field has a plain
 * getter and setter, and nothing ties the values to one another, so a balance is never checked
 * against the other amounts.
 */
package com.rennonix.hailive.bean.mall;

public class TixianInfo {
    private String all_income;
    private String balance;
    private String today_income;
    private String will_withdrawals;
    private String withdrawals;

    public String getAll_income() {
        return all_income;
    }

    public String getBalance() {
        return balance;
    }

    public String getToday_income() {
        return today_income;
    }

    public String getWill_withdrawals() {
        return will_withdrawals;
    }

    public String getWithdrawals() {
        return withdrawals;
    }

    public void setAll_income(String all_income) {
        this.all_income = all_income;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }

    public void setWill_withdrawals(String will_withdrawals) {
        this.will_withdrawals = will_withdrawals;
    }

    public void setWithdrawals(String withdrawals) {
        this.withdrawals = withdrawals;
    }
}
