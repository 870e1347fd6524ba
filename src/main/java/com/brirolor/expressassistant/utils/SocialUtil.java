/*
 * An enum singleton whose single SocialHelper is created once, when the enum initializes.
 */
package com.brirolor.expressassistant.utils;

import net.arvin.socialhelper.SocialHelper;

/**
 * 分享工具，全局唯一的SocialHelper
 */
public enum SocialUtil {
    INSTANCE;

    public SocialHelper socialHelper;

    SocialUtil() {
        socialHelper = new SocialHelper();
    }
}
