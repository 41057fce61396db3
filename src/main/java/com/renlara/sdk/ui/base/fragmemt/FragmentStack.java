package com.renlara.sdk.ui.base.fragmemt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlara.sdk.ui.base.SDKFragmentDialogContent;

import java.util.ArrayList;

/**
 * The pages of one container, by the index they were made for: the top one shows, those below are
 * hidden until the pages above them are gone. Each change puts the shown page's title in the
 * dialog's header.
 */
public class FragmentStack {
    private final SDKFragmentDialogContent content;
    private final ArrayList<SDKFragment> fragments = new ArrayList<>();
    private final ArrayList<Integer> indexes = new ArrayList<>();

    public FragmentStack(SDKFragmentDialogContent content) {
        this.content = content;
    }

    public int size() {
        return fragments.size();
    }

    public SDKFragment current() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public void push(ViewGroup container, int index, SDKFragment fragment) {
        if (fragment == null) {
            return;
        }
        SDKFragment top = current();
        if (top != null) {
            top.getView().setVisibility(View.GONE);
        }
        View view = fragment.onCreateView(LayoutInflater.from(content.getActivity()));
        fragment.setView(view);
        container.addView(view);
        fragments.add(fragment);
        indexes.add(index);
        fragment.onCreate(view);
        showTitle();
    }

    /**
     * Back to the page below the top one, which is refreshed; false when only one is left.
     */
    public boolean back(ViewGroup container) {
        if (fragments.size() <= 1) {
            return false;
        }
        pop(container);
        showTop();
        return true;
    }

    /**
     * Back to the page made for index, or a new one when there is none.
     */
    public void backTo(ViewGroup container, int index) {
        if (!indexes.contains(index)) {
            clear(container);
            push(container, index, content.createFragment(index));
            return;
        }
        while (indexes.get(indexes.size() - 1) != index) {
            pop(container);
        }
        showTop();
    }

    public void clear(ViewGroup container) {
        while (!fragments.isEmpty()) {
            pop(container);
        }
    }

    private void pop(ViewGroup container) {
        int last = fragments.size() - 1;
        container.removeView(fragments.remove(last).getView());
        indexes.remove(last);
    }

    /**
     * The page left on top shows again, refreshed.
     */
    private void showTop() {
        SDKFragment top = current();
        top.getView().setVisibility(View.VISIBLE);
        top.onRefresh();
        showTitle();
    }

    private void showTitle() {
        SDKFragment shown = content.getCurrentFragment();
        if (shown != null) {
            content.changeTitleName(shown.getTitle());
        }
    }
}
