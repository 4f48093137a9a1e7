/*
 * ViewPager that jumps to item 0 whenever an adapter is set and wraps each requested position into
 * the adapter's page range.
 */
package jp.belralin.dxviewer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.viewer3.PlaceholderPagerAdapter;

public class InfiniteViewPager extends ViewPager{

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    
    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setChildId(int childId)
    {
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof PlaceholderPagerAdapter) {
        	throw new NullPointerException();
        }
        
        return 0;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        super.setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int item){
        int offsetAmount = getOffsetAmount();
        // Wraps the request modulo the page count, so item 7 with 5 pages selects page 2.
        // getOffsetAmount adds 0, or throws when the adapter is a PlaceholderPagerAdapter.
        super.setCurrentItem(item%getAdapter().getCount()+offsetAmount);
    }

}
