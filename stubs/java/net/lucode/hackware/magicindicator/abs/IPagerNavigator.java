// Stand-in for MagicIndicator's IPagerNavigator (library not on Maven Central), written from the app's calls.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator drives: pager callbacks plus attach and rebuild.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
