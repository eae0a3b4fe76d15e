// Stand-in for RollViewPager's HintView (com.jude.rollviewpager.HintView): the page indicator that a
// RollPagerView shows along its bottom; it is told the page count and the current page.
package com.jude.rollviewpager;

public interface HintView {

    void setCount(int count);

    void setCurrent(int current);
}
