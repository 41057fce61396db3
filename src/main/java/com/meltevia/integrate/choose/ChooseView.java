/*
 * Builds a title-less dialog whose content is a vertical LinearLayout of items, all inflated from
 * one layout. setChooseListener must be called before the dialog is first shown, because onCreate
 * reads the listener for the layout name, count, filling and clicks without a null check.
 * setItemClickEnable only matters if it is set before onCreate runs.
 */
package com.meltevia.integrate.choose;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.renlara.sdk.common.utils.ResourceUtil;

/**
 * A dialog listing the items its ChooseListener describes, one under another.
 */
public class ChooseView extends Dialog {
    private ChooseListener chooseListener;
    private boolean itemClickEnable = true;

    private ChooseView(Activity activity) {
        super(activity);
    }

    public static ChooseView create(Activity activity) {
        return new ChooseView(activity);
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setItemClickEnable(boolean itemClickEnable) {
        this.itemClickEnable = itemClickEnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below; Android rejects window
        // features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        int layoutId = ResourceUtil.getLayoutId(getContext(), chooseListener.onCreateItem(getContext()));
        // onItemCount is called again on every pass of the loop, so it should return a stable
        // number; zero leaves an empty dialog.
        for (int i = 0; i < chooseListener.onItemCount(); i++) {
            // With attachToRoot false the view gets the parent's layout params but is added by
            // addView below, after the listener has filled it.
            View item = LayoutInflater.from(getContext()).inflate(layoutId, items, false);
            chooseListener.onModifyItem(getContext(), item, i);
            if (itemClickEnable) {
                final int which = i;
                // The loop index is copied into a final local so each click reports its own
                // position; for example, the third item reports 2.
                item.setOnClickListener(v -> chooseListener.onItemClick(getContext(), which));
            }
            items.addView(item);
        }
        setContentView(items);
    }
}
