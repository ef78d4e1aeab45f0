/*
 * A mutable holder with a no-argument constructor. Each field stays zero or null until its setter
 * runs. PlayAdapter reads only the title, so an entry for a payment way needs nothing else set.
 */
package com.elvitro.userlibrary;

/**
 * One VIP plan, or one payment way (title and playType).
 */
public class OrderBean {
    private String title;
    /**
     * A whole number of days, zero until set.
     */
    private int dayNum;
    private float money;
    private float moneyBeforeDiscount;
    private int playType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getMoneyBeforeDiscount() {
        return moneyBeforeDiscount;
    }

    public void setMoneyBeforeDiscount(float moneyBeforeDiscount) {
        this.moneyBeforeDiscount = moneyBeforeDiscount;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
