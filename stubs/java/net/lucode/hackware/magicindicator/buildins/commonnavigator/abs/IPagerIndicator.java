// Stand-in for MagicIndicator's IPagerIndicator (library not on Maven Central), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

/**
 * A mark drawn over the strip of titles; it reads the title positions from the given row.
 */
public interface IPagerIndicator {
    void setTitleContainer(LinearLayout titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
