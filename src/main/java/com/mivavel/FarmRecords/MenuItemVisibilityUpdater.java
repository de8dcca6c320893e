/*
 * Runnable whose show or hide choice is fixed when it is built, so every run of one instance does
 * the same thing.
 */
package com.mivavel.FarmRecords;

/**
 * Hides or shows the header's drawer and chat buttons.
 */
class MenuItemVisibilityUpdater implements Runnable {
    final MainMenuController owner;
    private final boolean visible;

    MenuItemVisibilityUpdater(MainMenuController owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public void run() {
        // True shows both buttons and false hides them.
        if (visible)
            owner.showMenuButtons();
        else
            owner.hideMenuButtons();
    }
}
