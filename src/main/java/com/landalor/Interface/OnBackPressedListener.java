package com.landalor.Interface;

/**
 * Callback for when a BackPress event is handled.
 */
public interface OnBackPressedListener {

    /**
     * Implementers react to a back press; it returns nothing, so it cannot report whether the
     * press was consumed.
     */
    public void onBackPressed();
}
