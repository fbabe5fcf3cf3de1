/*
 * Stand-in for UltimateRecyclerView's ItemTouchHelperAdapter (not served by Maven Central): what
 * an adapter does when an item is dragged to another place or swiped away.
 */
package com.marshalchen.ultimaterecyclerview.itemTouchHelper;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
