/*
 * Extends ViewPager with a switch that, when set to none, refuses every touch before ViewPager
 * sees it, so the user cannot drag between pages while code can still move them with
 * setCurrentItem.
 */
package com.brideno.videoanakinggris.offline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; with none, pages change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {
	public enum SwipeDirection { all, none }

	private SwipeDirection direction = SwipeDirection.all;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setAllowedSwipeDirection(SwipeDirection direction) {
		this.direction = direction;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The && short-circuits, so under none super.onTouchEvent never runs and no drag state
		// begins; the default all keeps ViewPager's own handling.
		return direction != SwipeDirection.none && super.onTouchEvent(event);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return direction != SwipeDirection.none && super.onInterceptTouchEvent(event);
	}
}
