/*
 * A single yes-or-no answer, such as confirm or cancel from Dispatcher.exit.
 */
package com.solmetor.eyudomesticsdk.callbacks;

public interface EyuBoolCallback {

    void EyuBoolCallBack(boolean result);
}
