/*
 * A pay order: create fills the header as the base class does, then copies the current
 * EyuHeader.eyuPurchaseInfo, whose fields Gson later turns into request data.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.EyuHeader;

public class RhPayInitBean extends EyuBaseRequestBean {

    public String productId;
    public String productName;
    public String price;
    public String cpOrderId;
    public String serverId;
    public String roleId;
    public String ext;

    @Override
    public RhPayInitBean create(Activity activity) {
        super.create(activity);
        EyuPurchaseInfo info = EyuHeader.eyuPurchaseInfo;
        // With no purchase info set, the fields stay null, and Gson leaves null fields out of the
        // data.
        if (info != null) {
            productId = info.productId;
            productName = info.productName;
            price = info.price;
            cpOrderId = info.cpOrderId;
            serverId = info.serverId;
            roleId = info.roleId;
            ext = info.ext;
        }
        return this;
    }
}
