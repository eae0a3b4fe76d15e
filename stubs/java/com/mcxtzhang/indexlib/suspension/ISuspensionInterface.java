// Stand-in for SuspensionIndexBar's ISuspensionInterface (com.mcxtzhang.indexlib.suspension): a list
// item that may start a titled group; items with the same tag share one title bar.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}
