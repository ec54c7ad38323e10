package com.mivorio.dev716166.app774631;

/**
 * Finds a screen's position in its list of the app's screens.
 */
final class SourceResolver {

    private SourceResolver() {
    }

    /**
     * @return the position of the activity's class among its package-relative class names, or -1.
     *         For example, package "com.x" with entry "Home" matches class "com.x.Home".
     */
    static int resolveSourceId(MivorioActivity activity) {
        String[] names = activity.getActivityClasses();
        String className = activity.getClass().getName();
        for (int i = 0; i < names.length; ++i) {
            if (className.equals(activity.getPackageName() + "." + names[i])) {
                return i;
            }
        }
        return -1;
    }
}
