package com.solmetor.eyudomesticsdk.core.base.bean;

/**
 * What the game buys; it fills EyuHeader.eyuPurchaseInfo before Pay.
 */
public class EyuPurchaseInfo {

    public String productId;
    public String productName;
    public String price;
    public String cpOrderId;
    public String serverId;
    public String roleId;
    public String ext;
}
