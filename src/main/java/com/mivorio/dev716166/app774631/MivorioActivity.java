package com.mivorio.dev716166.app774631;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. A screen gives its layout, title, type, ad gate and the list of the
 * app's screens through the hooks below.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Reads a screen's ad mode: "none" means the screen shows no ads.
     */
    public static class ActivityChecker {
        public boolean check(Activity activity, String mode) {
            return !"none".equals(mode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentLayout();
        AnalyticsHelper.trackPageView(getActivityType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && isTaskRoot()) {
            AnalyticsHelper.endSession();
        }
    }

    protected void setupActivity() {
        setTitle(getActivityTitle());
    }

    protected boolean isContentActivity() {
        return false;
    }

    public int getThemeResId() {
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected boolean hasDrawer() {
        return false;
    }

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    public abstract String[] getActivityClasses();

    protected abstract boolean checkActivity();

    protected abstract void setContentLayout();
}
