package com.rennonix.hailive.bean;

/**
 * Where a tab fragment is shown: MAIN as a bottom tab of the main screen, TOP as a top tab inside
 * the home tab, STAND alone in BaseFragmentActivity. Passed as the "place" argument.
 */
public enum FragmentPlace {
    /**
     * If these are passed by ordinal, reordering them changes what stored arguments mean.
     */
    MAIN, TOP, STAND
}
