// Stand-in for ViewPagerIndicator's PageIndicator (com.viewpagerindicator): a view that follows a ViewPager.
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator {
    void setViewPager(ViewPager view);
}
