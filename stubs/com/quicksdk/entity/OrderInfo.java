// Stand-in for QuickSDK, the channel's sign-in and payment service (not rebuilt here).
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setCpOrderID(String cpOrderID) {
        fields.put("cpOrderID", cpOrderID);
    }

    public String getCpOrderID() {
        // Null until setCpOrderID is called; Payment.pay passes this as the failed order's ID.
        return (String) fields.get("cpOrderID");
    }

    public void setGoodsName(String goodsName) {
        fields.put("goodsName", goodsName);
    }

    public void setGoodsDesc(String goodsDesc) {
        fields.put("goodsDesc", goodsDesc);
    }

    public void setCount(int count) {
        fields.put("count", count);
    }

    public void setAmount(double amount) {
        fields.put("amount", amount);
    }

    public void setGoodsID(String goodsID) {
        fields.put("goodsID", goodsID);
    }

    public void setExtrasParams(String extrasParams) {
        fields.put("extrasParams", extrasParams);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
