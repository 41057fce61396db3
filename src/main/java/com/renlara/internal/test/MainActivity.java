/*
 * Demo host activity. Every Android lifecycle, intent, result, permission and focus callback first
 * runs the framework's own handling through super, then hands the same arguments to MelteviaSDK.
 * Screens are fragments stacked in fragment_container by addFragment, which hides the current
 * fragment instead of replacing it. onBackPressed uses the back stack count to choose between
 * popping a fragment and passing the press to the SDK.
 */
package com.renlara.internal.test;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meltevia.integrate.MelteviaSDK;

import demo.R;

/**
 * The demo's game activity, opened by MelteViaSplashActivity (gameMainClassName): it shows
 * MainFragment and hands its lifecycle, results and permission answers to MelteviaSDK.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MelteviaSDK.activityAttachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK sees the activity, with the same saved state, before any content is set.
        MelteviaSDK.onCreate(this, savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the FragmentManager restores the fragments it had, so adding
        // MainFragment again would stack a second copy.
        if (savedInstanceState == null) {
            // The first fragment is not on the back stack, so a back press on it goes to the SDK
            // instead of leaving an empty container.
            addFragment(MainFragment.newInstance(), false);
        }
    }

    /**
     * Shows the fragment over the one shown now, which comes back on back when addToBackStack.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Finds the most recently added fragment in the container, the one on screen, since
        // earlier ones are hidden. It stays added and is only hidden, so its state survives.
        Fragment shown = manager.findFragmentById(R.id.fragment_container);
        if (shown != null) {
            transaction.hide(shown);
        }
        transaction.add(R.id.fragment_container, fragment);
        if (addToBackStack) {
            // Popping this entry later undoes both the add and the hide, which brings the earlier
            // fragment back.
            transaction.addToBackStack(null);
        }
        // commit only schedules the change; the fragment is added on the main thread shortly after
        // this returns, not immediately.
        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MelteviaSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MelteviaSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MelteviaSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelteviaSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MelteviaSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MelteviaSDK.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MelteviaSDK.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MelteviaSDK.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MelteviaSDK.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MelteviaSDK.activityOnConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MelteviaSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MelteviaSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A fragment opened on top goes back to the one below; on MainFragment the SDK asks whether
     * to exit.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // super pops the newest back stack entry.
            super.onBackPressed();
        } else {
            MelteviaSDK.onBackPressed();
        }
    }
}
