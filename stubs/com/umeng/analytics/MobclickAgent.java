/*
 * Stand-in for Umeng's MobclickAgent (com.umeng.analytics, not served): page statistics, a no-op here.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    /**
     * The mode is ignored here, whereas Umeng's MobclickAgent records it for page collection.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
