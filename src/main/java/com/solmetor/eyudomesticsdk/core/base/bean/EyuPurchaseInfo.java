/*
 * Plain order fields, copied into RhPayInitBean when an order is created.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

public class EyuPurchaseInfo {

    public String productId;
    public String productName;
    public String price;
    public String cpOrderId;
    public String serverId;
    public String roleId;
    public String ext;
}
