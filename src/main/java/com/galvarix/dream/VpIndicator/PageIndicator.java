package com.galvarix.dream.VpIndicator;

import android.support.v4.view.ViewPager;

/**
 * Being a page change listener itself, an implementation receives the ViewPager events it may
 * forward.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{
	/**
	 * Bind the indicator to a ViewPager.<br/>
	 * 将指示器与ViewPager绑定.
	 */
	void setViewPager(ViewPager view);
	
	/**
	 * Bind the indicator to a ViewPager.<br/>
	 * 将指示器与ViewPager绑定.
	 */
	void setViewPager(ViewPager view, int initialPosition);
	
	/**
	 * <p>Set the current page of both the ViewPager and indicator.</p>
	 *
	 * <p>This <strong>must</strong> be used if you need to set the page before
	 * the views are drawn on screen (e.g., default start page).</p><br/>
	 *
	 * <p>设置ViewPager和指示灯的当前页面.</p>
	 *
	 * <p>如果您需要在视图显示在屏幕上(例如，默认的开始页面)之前就设置页面，那么它就<strong>是必须的</strong>.</p>
	 */
	void setCurrentItem(int item);
	
	/**
	 * Set a page change listener which will receive forwarded events.<br/>
	 *
	 * 设置一个将收到转发事件的页面更改监听程序.
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	
	
	/**
	 * Notify the indicator that the fragment list has changed.<br/>
	 *
	 * 通知指示器Fragment列表已发生变化.
	 */
	void notifyDataSetChanged();
}
