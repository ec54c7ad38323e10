package com.mivorio.dev716166.app774631;

/**
 * Told which position of a list was clicked.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
