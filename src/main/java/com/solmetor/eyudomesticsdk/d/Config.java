/*
 * Sets NetWorkConst.KSignKey, which Http.post appends to the data before hashing the sign.
 */
package com.solmetor.eyudomesticsdk.d;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class Config {

    /**
     * The default sign key is the game's code.
     */
    public static void setDefaulyConfig(String gameCode) {
        NetWorkConst.KSignKey = gameCode;
    }
}
