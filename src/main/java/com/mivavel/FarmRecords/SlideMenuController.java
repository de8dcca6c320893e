/*
 * Slides the left and right side menus into view by moving the app's content aside. The header and
 * the top and bottom option menus are animated, and the web view too for sideways slides, while
 * the menu view itself does not move. showMenu toggles a menu: a hidden one is made visible and
 * slid after its next layout through MenuLayoutListener, and a visible one slides back and is
 * hidden when the animation ends. The animating flag, cleared by MenuAnimationListener, drops
 * toggles while a slide runs.
 */
package com.mivavel.FarmRecords;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Toast;

import com.mivavel.FarmRecords.rightMenu.NotificationButtonView;

import java.util.ArrayList;

public class SlideMenuController implements View.OnClickListener {
    private final int animationDuration = 600;
    FarmRecords activity;
    /**
     * The header and both option menus, moved together in every slide.
     */
    ArrayList slidingViews = new ArrayList();
    /**
     * Set by showMenu and cleared when a slide ends; while it is true, showMenu does nothing.
     */
    boolean animating = false;
    private String leftDirection = "left";
    private String rightDirection = "right";
    private String upDirection = "up";
    private String downDirection = "down";

    public SlideMenuController(FarmRecords activity){
        this.activity = activity;
        slidingViews.add(activity.findViewById(R.id.argoPlanHeader));
        slidingViews.add(activity.findViewById(R.id.topOptionsMenu));
        slidingViews.add(activity.findViewById(R.id.bottomOptionsMenu));
        activity.findViewById(R.id.rightMenuBtn).setOnClickListener(this);
    }

    /**
     * Animates from 0 to the menu's measured size in the given direction, or from that size back
     * to 0 when hiding. For example, direction right with a 300 px wide menu moves the content
     * from 0 to 300 on TranslationX to show it and from 300 to 0 to hide it.
     */
    final void slide( final View menuView, String direction, final boolean hide) {
        String target = null;
        int origin = 0;
        int destination = 0;
        if(direction == downDirection || direction == upDirection){
            target = "TranslationY";
            if(direction == upDirection)
                destination = -menuView.getMeasuredHeight();
            else
                destination = menuView.getMeasuredHeight();
        }
        else if(direction == rightDirection){
            target = "TranslationX";
            destination = menuView.getMeasuredWidth();
        }
        else{
            target = "TranslationX";
            destination = -menuView.getMeasuredWidth();
        }

        if (hide) {
            int temp = origin;
            origin = destination;
            destination = temp;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator;
        // Each playTogether call adds its animator to the set, so every sliding view moves in
        // step.
        for(Object slidingView: slidingViews){
            animator = ObjectAnimator.ofFloat(slidingView, target, new float[]{origin, destination});
            ((View)slidingView).bringToFront();
            set.playTogether(new Animator[]{animator});
        }
        // Only sideways slides move the web view; vertical ones leave it in place.
        if(direction == rightDirection || direction == leftDirection){
            animator = ObjectAnimator.ofFloat(activity.webView.getView(), target, new float[]{origin, destination});
            activity.webView.getView().bringToFront();
            set.playTogether(new Animator[]{animator});
        }
        set.addListener(new MenuAnimationListener(this, hide, menuView));
        set.setDuration(animationDuration);
        set.start();
    }

    public void showMenu(int menuId) {
        // 0 is the left menu and 1 the right; other ids are ignored.
        if (menuId == 0 || menuId == 1) {
            if (!animating) {
                final View menuView;
                String side = "";
                animating = true;
                switch (menuId) {
                case 0:
                        menuView = activity.findViewById(R.id.leftMenu);
                        // Content slides right to uncover the left menu, and left to uncover the
                        // right menu.
                        side = rightDirection;
                        FarmRecords.getInstance().rightMenuManager.resetView();
                        break;
                case 1:
                        // Toggling the right menu while the current conversation is empty deletes
                        // that conversation from storage and from conversationData before the
                        // current conversation is cleared.
                        if(activity.rightMenuManager.currentConversation != null) {
                            if( activity.rightMenuManager.currentConversation.isEmpty()){
                                ConversationStore.deleteConversation(activity.rightMenuManager.currentConversation.threadId);
                                ConversationStore.conversationData.remove(activity.rightMenuManager.currentConversation.threadId);
                            }
                        }
                        activity.rightMenuManager.currentConversation = null;
                        menuView = activity.findViewById(R.id.rightMenu);
                        side = leftDirection;
                        FarmRecords.getInstance().rightMenuManager.resetView();
                        break;
                default:
                    return;
                }

                // An open menu slides closed.
                if (menuView.getVisibility() == View.VISIBLE){
                    slide(menuView, side, true);
                }
                else{
                    // Made visible first so it gets measured; MenuLayoutListener starts the slide
                    // after that layout.
                    menuView.setVisibility(View.VISIBLE);
                    menuView.getViewTreeObserver().addOnGlobalLayoutListener(new MenuLayoutListener(this, menuView, side));
                }
            }
        }
    }

    /**
     * Shows menu 0 (left) or 1 (right) unless it is already shown.
     */
    public void setState(int menuId) {
        View menuView = activity.findViewById(menuId == 0 ? R.id.leftMenu : R.id.rightMenu);
        if (menuView.getVisibility() != View.VISIBLE) {
            showMenu(menuId);
        }
    }

    /**
     * Returns true whenever the right menu is visible, even if a running slide makes showMenu drop
     * the toggle.
     */
    public boolean closeRightMenu(){
        View rightMenu = activity.findViewById(R.id.rightMenu);
        if(rightMenu.getVisibility() == View.VISIBLE){
            showMenu(1);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.findViewById(R.id.rightMenuBtn)) {
            // A negative userId blocks the chat menu.
            if(ConversationStore.userId >= 0){
                // showMenu toggles, so this also closes an open chat menu. The conversation list
                // is refreshed, the flipper returns to its first child and the button's badge is
                // set to zero.
                showMenu(1);
                activity.closeMainMenu();
                activity.rightMenuManager.conversationAdapter.notifyDataSetChanged();
                if(FarmRecords.getInstance().rightMenuManager.rightMenuFlipper.getDisplayedChild() != 0){
                    FarmRecords.getInstance().rightMenuManager.resetView();
                    FarmRecords.getInstance().rightMenuManager.rightMenuFlipper.setDisplayedChild(0);
                }
                ((NotificationButtonView)v).setNotificationNumber(0);
            }else{
                Toast.makeText(activity, "You must login/subscribe to use the chat", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
