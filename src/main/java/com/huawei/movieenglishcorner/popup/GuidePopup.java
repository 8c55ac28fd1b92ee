/*
 * Shows a popup holding one guide image, either below an anchor view or at a place in the window,
 * and closes it after 4000 ms, when its close button is tapped, or when the user touches outside
 * it. Both show paths set the image and then post message 200 to a main-looper handler, and that
 * message calls dismiss. The popup's own dismiss listener removes any pending 200 message, so an
 * early close leaves no timer behind, and then it calls the caller's listener if one was given.
 */
package com.huawei.movieenglishcorner.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.movieenglishcorner.R;

/**
 * 新手引导弹窗
 */

public class GuidePopup {
    private PopupWindow popupWindow;


    private ImageView ivGuide;

    public GuidePopup(Context context,PopupWindow.OnDismissListener listener) {
        this.listener = listener;
        init(context);
    }

    private PopupWindow.OnDismissListener listener;
    /**
     * Bound to the main looper, so the delayed auto-dismiss touches the popup on the UI thread.
     * Only message code 200 is acted on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==200){
                dismiss();
            }
        }
    };

    private void init(Context context) {
        // Inflated with a null parent, so the size comes from the wrap-content dimensions given to
        // the PopupWindow below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_guide, null, false);
        ivGuide=contentView.findViewById(R.id.iv_guide_content);
        contentView.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
        // An outside touch closes the popup through the same dismiss listener as the close button
        // and the timer.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.removeMessages(200);
                if (listener!=null){
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * Uses a default gravity of START|TOP, so the popup's start edge lines up with the anchor.
     */
    public void show(@DrawableRes int imgeId,View anchor, int xoff, int yoff) {
        show(imgeId,anchor,xoff,yoff,Gravity.START|Gravity.TOP);
    }

    /**
     * Each call posts a new 4000 ms dismiss. If show is called twice before a close, two 200
     * messages are pending; the first one to fire closes the popup, and the dismiss listener then
     * removes the other.
     */
    public void show(@DrawableRes int imgeId,View anchor, int xoff, int yoff,int gravity){
        ivGuide.setImageResource(imgeId);
        popupWindow.showAsDropDown(anchor,xoff,yoff,gravity);
        handler.sendEmptyMessageDelayed(200,4000);
    }

    /**
     * Here the offsets are measured from the gravity position inside the window that holds the
     * anchor, not from the anchor itself.
     */
    public void showAtLocation(@DrawableRes int imgeId, View anchor,  int xoff, int yoff,int gravity){
        ivGuide.setImageResource(imgeId);
        popupWindow.showAtLocation(anchor, gravity, xoff, yoff);
        handler.sendEmptyMessageDelayed(200,4000);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
