/*
 * Supplies a ChooseView with an item layout name, an item count, per-item filling and click
 * handling. ChooseView asks for the layout name once and fills each item before adding it.
 */
package com.meltevia.integrate.choose;

import android.content.Context;
import android.view.View;

/**
 * What a ChooseView shows: a number of items, each inflated from one layout and filled here.
 */
public interface ChooseListener {
    /**
     * @return the name of the layout each item is inflated from
     */
    String onCreateItem(Context context);

    int onItemCount();

    /**
     * which is the zero-based position ChooseView passes, the same index onModifyItem received for
     * that item.
     */
    void onItemClick(Context context, int which);

    void onModifyItem(Context context, View convertView, int which);
}
