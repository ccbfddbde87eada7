/*
 * Holds string constants for event names; each constant's value equals its own name, so callers
 * can refer to the events without spelling out the text.
 */
package com.solmetor.eyudomesticsdk;

public class EyuReportEventName {

    public static final String EYU_LOGIN = "EYU_LOGIN";
    public static final String EYU_CUSTOM_CREATE_ROLE = "EYU_CUSTOM_CREATE_ROLE";
    public static final String EYU_LEVEL_ACHIEVED = "EYU_LEVEL_ACHIEVED";
    public static final String EYU_AF_LEVEL_ACHIEVED = "EYU_AF_LEVEL_ACHIEVED";
    public static final String EYU_ENTER_SERVER = "EYU_ENTER_SERVER";
}
