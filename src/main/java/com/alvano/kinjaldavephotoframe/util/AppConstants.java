package com.alvano.kinjaldavephotoframe.util;

import com.alvano.kinjaldavephotoframe.model.pojo.Frame;

/**
 * Values shared between screens.
 */
public class AppConstants {

    /**
     * The frame the editor shows; set by the browse screen and by the editor's frame list.
     */
    public static Frame SELECTED_FRAME;

    /**
     * The frame last picked in the editor's list, locked or not.
     */
    public static Frame TEMP_FRAME;
}
