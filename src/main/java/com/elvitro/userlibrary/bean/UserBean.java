package com.elvitro.userlibrary.bean;

import cn.bmob.v3.BmobUser;

/**
 * The account as stored on the user-data service, with its profile and its last VIP order.
 */
public class UserBean extends BmobUser {
    private String loginType;
    private String nickname;
    private Integer age;
    private Integer gender;
    /**
     * The order: price in fen, its days of VIP, its description and its WeChat order id.
     */
    private String price;
    private Integer dayNum;
    private String description;
    private String orderWechatId;
    /**
     * The payment: WeChat's trade_state, whether it succeeded, and when (yyyy-MM-dd HH:mm:ss).
     */
    private String playState;
    private Boolean playSuccess;
    private String payOrderDate;

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getDayNum() {
        return dayNum;
    }

    public void setDayNum(Integer dayNum) {
        this.dayNum = dayNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderWechatId() {
        return orderWechatId;
    }

    public void setOrderWechatId(String orderWechatId) {
        this.orderWechatId = orderWechatId;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public Boolean getPlaySuccess() {
        return playSuccess;
    }

    public void setPlaySuccess(Boolean playSuccess) {
        this.playSuccess = playSuccess;
    }

    public String getPayOrderDate() {
        return payOrderDate;
    }

    public void setPayOrderDate(String payOrderDate) {
        this.payOrderDate = payOrderDate;
    }
}
