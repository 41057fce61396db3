package com.renlara.sdk.ui.base.fragmemt;

import android.view.ViewGroup;

import com.renlara.sdk.ui.base.SDKFragmentDialogContent;

/**
 * A page that holds pages of its own, in the container fragmentLayout() of its view; its title is
 * the title of the page it shows.
 */
public abstract class SDKInnerFragment extends SDKFragment {
    private final FragmentStack stack;

    public SDKInnerFragment(SDKFragmentDialogContent content) {
        super(content);
        stack = new FragmentStack(content);
    }

    public abstract int fragmentLayout();

    public abstract SDKFragment createFragment(int index);

    @Override
    public void processFragment(int index) {
        stack.push(container(), index, createFragment(index));
    }

    @Override
    public void backFragment() {
        stack.back(container());
    }

    public int getTaskSize() {
        return stack.size();
    }

    @Override
    public String getTitle() {
        SDKFragment shown = stack.current();
        return shown == null ? "" : shown.getTitle();
    }

    private ViewGroup container() {
        return findViewById(fragmentLayout());
    }
}
