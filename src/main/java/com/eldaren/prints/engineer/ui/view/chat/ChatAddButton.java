/*
 * A 30dp-wide image button that, when tapped, spins its icon by 45 degrees and opens a full-screen
 * popup menu. The menu has three shortcuts, and each starts another activity and then closes the
 * popup. The constructor wires the click, builds the popup, and sets the icon, padding and layout
 * params. The open flag tracks the icon's angle and flips on every rotateIcon call, while
 * togglePopup checks the popup's own visibility. The enabled flag gates both opening and
 * dismissing.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.company_home.SearchCommunityActivity;
import com.eldaren.prints.engineer.ui.personservice.AddFriendActivity;
import com.eldaren.prints.engineer.ui.personservice.DevelopCustomerActivity;
import com.eldaren.prints.engineer.util.ScreenUtils;

public class ChatAddButton extends ImageView {
    private Animation rotateAnimation;

    /**
     * Created once in initPopup and reused every time the menu opens.
     */
    private PopupWindow popupWindow;

    /**
     * open follows the icon rotation, not the popup. enabled stays true unless other code in the
     * package changes it.
     */
    boolean open = false, enabled = true;

    private View groupView, rootView;

    VisibilityListener openListener;

    /**
     * The context must be an Activity, because the window manager is obtained through a cast;
     * otherwise construction throws.
     */
    private void initPopup() {
        View view = View.inflate(getContext(), R.layout.view_chat_fragment_add_ppw, null);
        view.findViewById(R.id.left).setOnClickListener(AddFriendClickListener.create(this));
        view.findViewById(R.id.center).setOnClickListener(SearchCommunityClickListener.create(this));
        view.findViewById(R.id.right).setOnClickListener(DevelopCustomerClickListener.create(this));
        groupView = view.findViewById(R.id.group);
        rootView = view.findViewById(R.id.root);
        rootView.setOnClickListener(DismissClickListener.create(this));

        WindowManager wm = ((Activity) getContext()).getWindowManager();
        // The popup covers the whole display, so taps outside the menu group land on the root
        // view.
        popupWindow = new PopupWindow(view, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        popupWindow.setAnimationStyle(R.style.chat_frg_ppw_anim_style);
    }

    public ChatAddButton(Context context) {
        this(context, null);
    }

    public ChatAddButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick();
        initPopup();
        setImageResource(R.drawable.bg_chat_frg_add_selector);

        // These params replace any from XML: a fixed 30dp width and the full parent height.
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 30),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(l);
        int dp15 = ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 15);
        setPadding(0, dp15, 0, dp15);
    }

    /**
     * The rotation runs before the toggle, so the icon turns even when the tap closes the popup.
     */
    final void onMainClick(View view) {
        if (enabled) {
            rotateIcon();
            togglePopup();
        }
    }

    final void onDismissClick(View view) {
        dismissPopup();
    }

    /**
     * Each shortcut starts its screen from this view's context and then closes the popup.
     */
    final void onAddFriendClick(View view) {
        Intent intent = new Intent(getContext(), AddFriendActivity.class);
        getContext().startActivity(intent);
        dismissPopup();
    }

    /**
     * Showing anchors the popup below this button and then slides the group in.
     */
    private void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(this, 0, 0);
            animateGroup();
        }
    }

    final void onSearchCommunityClick(View view) {
        Intent intent = new Intent(getContext(), SearchCommunityActivity.class);
        getContext().startActivity(intent);
        dismissPopup();
    }

    // Slides the menu group down from above its own position
    private void animateGroup() {
        // Y moves from -1 to 0 times the group's own height, over 200 ms after a 100 ms delay;
        // fillAfter keeps the final position.
        TranslateAnimation tl = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        tl.setDuration(200);
        tl.setStartOffset(100);
        tl.setFillAfter(true);
        groupView.startAnimation(tl);
    }

    final void onDevelopCustomerClick(View view) {
        Intent intent = new Intent(getContext(), DevelopCustomerActivity.class);
        getContext().startActivity(intent);
        dismissPopup();
    }

    /**
     * Rotates about the center: 0 to 45 degrees when closed, 45 back to 0 when open, holding the
     * end angle. open flips before the animation starts.
     */
    private void rotateIcon() {
        if (open) {
            rotateAnimation = new RotateAnimation(45, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(0, 45, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        }
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new AnimationStateListener(this));

        this.open = !this.open;

        startAnimation(rotateAnimation);
    }

    private void bindClick() {
        setOnClickListener(MainClickListener.create(this));
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * While enabled, this rotates the icon and flips open even if the popup is not showing. While
     * disabled, it does nothing.
     */
    public void dismissPopup() {
        if (enabled) {
            rotateIcon();
            popupWindow.dismiss();
        }
    }

    public void setOpenClickListener(VisibilityListener openClickListener) {
        this.openListener = openClickListener;
    }

}
