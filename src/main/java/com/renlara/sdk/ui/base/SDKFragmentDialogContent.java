package com.renlara.sdk.ui.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renlara.sdk.ui.base.fragmemt.FragmentStack;
import com.renlara.sdk.ui.base.fragmemt.SDKFragment;

/**
 * Content that shows one page at a time in its container fragmentLayout(), stacked: a new page
 * goes on top, back shows the one below.
 */
public abstract class SDKFragmentDialogContent extends SDKDialogContent {
    private final FragmentStack stack = new FragmentStack(this);

    public SDKFragmentDialogContent(Activity activity) {
        super(activity);
    }

    public abstract int fragmentLayout();

    public abstract SDKFragment createFragment(int index);

    /**
     * The shown page's title, for a header to show.
     */
    public void changeTitleName(String titleName) {
    }

    @Override
    public void onTouchClick(View view) {
    }

    public void processFragment(int index) {
        stack.push(container(), index, createFragment(index));
    }

    public void backFragment() {
        stack.back(container());
    }

    public void clearTaskAndProcess(int index) {
        stack.clear(container());
        processFragment(index);
    }

    /**
     * Back to the page of index, refreshed, dropping the pages above it.
     */
    public void clearTaskAndBack(int index) {
        stack.backTo(container(), index);
    }

    public int getTaskSize() {
        return stack.size();
    }

    public SDKFragment getCurrentFragment() {
        return stack.current();
    }

    private ViewGroup container() {
        return findViewById(fragmentLayout());
    }
}
