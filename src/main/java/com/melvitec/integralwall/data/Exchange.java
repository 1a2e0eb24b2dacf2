/*
 * Serializable holder for one exchange option: a primitive int id, icon, type and name strings, a
 * boxed Float amount and a text field. toString prints all six under snake_case labels.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

/**
 * 
 * 兑换项信息
 *
 */


public class Exchange implements Serializable{

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null, and a genuine id of
     * 0 cannot be told apart from a missing one.
     */
    private int exchangeId;
    private String exchangeIcon;
    private String exchangeType;
    private String exchangeName;

    /**
     * Boxed Float: it is null until set, and unboxing a null getExchangeAmount() result into a
     * float throws NullPointerException.
     */
    private Float exchangeAmount;
    private String exchangeText;

    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public void setExchangeAmount(Float exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }



    public void setExchangeIcon(String exchangeIcon) {
        this.exchangeIcon = exchangeIcon;
    }

    public String getExchangeIcon() {
        return exchangeIcon;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }


    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public Float getExchangeAmount() {
        return exchangeAmount;
    }

    @Override
    public String toString() {
        return "Exchange [exchange_id=" + exchangeId + ", exchange_icon=" + exchangeIcon + ", exchange_type="
                + exchangeType + ", exchange_name=" + exchangeName + ", exchange_amount="
                + exchangeAmount + ", exchange_text=" + exchangeText + "]";
    }


}
