package com.galvarix.dream.VpIndicator;

/**
 * From PagerAdapter to display a tab icon for each view.<br/>
 * From PagerAdapter来展示每个视图的选文标签图标.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.<br/>
     * 获取适配器中表示{@code index}页面的图标
     */
    int getIconResId(int index);
    
    // From PagerAdapter
    int getCount();
}
