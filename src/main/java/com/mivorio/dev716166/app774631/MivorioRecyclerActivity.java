package com.mivorio.dev716166.app774631;

/**
 * Base of the list screens: the app's screen list and a recycler layout with the content banner.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }
}
