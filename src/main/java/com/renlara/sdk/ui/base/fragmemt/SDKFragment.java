package com.renlara.sdk.ui.base.fragmemt;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.renlara.sdk.ui.base.SDKFragmentDialogContent;
import com.renlara.sdk.utils.OnMultiTouchListener;

/**
 * A page of an SDKFragmentDialogContent, or of an SDKInnerFragment inside one. Its view is made by
 * onCreateView when the page is pushed, and then onCreate binds it.
 */
public abstract class SDKFragment extends OnMultiTouchListener {
    protected final SDKFragmentDialogContent content;
    /**
     * The inner page this one sits in, or null when it sits in the dialog itself.
     */
    protected final SDKInnerFragment innerFragment;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private View view;

    public SDKFragment(SDKFragmentDialogContent content) {
        this(content, null);
    }

    public SDKFragment(SDKFragmentDialogContent content, SDKInnerFragment innerFragment) {
        this.content = content;
        this.innerFragment = innerFragment;
        this.context = content.getActivity();
    }

    public SDKFragmentDialogContent getContent() {
        return content;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getTitle() {
        return "";
    }

    public abstract View onCreateView(LayoutInflater inflater);

    public void onCreate(View view) {
    }

    /**
     * Called when the page shows again after the pages above it are gone.
     */
    public void onRefresh() {
    }

    @Override
    public void onTouchClick(View view) {
    }

    public View getView() {
        return view;
    }

    void setView(View view) {
        this.view = view;
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public void processFragment(int index) {
        content.processFragment(index);
    }

    public void backFragment() {
        content.backFragment();
    }

    public void processInnerFragment(int index) {
        innerFragment.processFragment(index);
    }

    public void backInnerFragment() {
        innerFragment.backFragment();
    }
}
