/*
 * Builds a dropdown list popup of word-level rows and sets their checked state from a
 * comma-separated level string. The adapter gets the caller's choose listener, so the caller
 * learns about picks directly from the adapter. The popup itself only records whether it has been
 * dismissed: its dismiss listener sets that flag and show clears it.
 */
package com.huawei.movieenglishcorner.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.adapter.WordLevelAdapter;
import com.huawei.movieenglishcorner.event.OnWordLevelChooseListener;

//词汇基本量
public class WordLevelPopup {

    private PopupWindow popupWindow;

    public WordLevelPopup(Context context, OnWordLevelChooseListener listener,String level) {
        this.listener = listener;
        this.level=level;
        init(context);
    }
    private boolean isDismiss=false;
    private OnWordLevelChooseListener listener;
    private String level;
    private void init(Context context) {
        ListView contentView = (ListView) LayoutInflater.from(context).inflate(R.layout.popup_list_view, null, false);
        WordLevelAdapter adapter = new WordLevelAdapter(context);
        // A null or empty level leaves rows 0 to 3 unchecked.
        if (TextUtils.isEmpty(level)){
            adapter.setCheckedPosition(0,false);
            adapter.setCheckedPosition(1,false);
            adapter.setCheckedPosition(2,false);
            adapter.setCheckedPosition(3,false);
        }else {
            // split does not trim its parts, so a value such as " 2" matches no case below.
            String[] levelstr=level.split(",");
            // Exactly three parts, for example "1,2,3", checks all four rows, row 0 included, and
            // the values are not read.
            if (levelstr.length==3){
                adapter.setCheckedPosition(0,true);
                adapter.setCheckedPosition(1,true);
                adapter.setCheckedPosition(2,true);
                adapter.setCheckedPosition(3,true);
            }else {
                // Any other count clears every row first. Example: "1,3" has two parts, so rows 1
                // and 3 end up checked. Row 0 is checked only on the three-part path.
                adapter.setCheckedPosition(0,false);
                adapter.setCheckedPosition(1,false);
                adapter.setCheckedPosition(2,false);
                adapter.setCheckedPosition(3,false);
                for (int i =0;i<levelstr.length;i++){
                    // Values other than "1", "2" and "3" match no case and are ignored.
                    switch (levelstr[i]) {
                        case "1":
                            adapter.setCheckedPosition(1, true);
                            break;
                        case "2":
                            adapter.setCheckedPosition(2, true);
                            break;
                        case "3":
                            adapter.setCheckedPosition(3, true);
                            break;
                    }
                }
            }
        }
        adapter.setListener(listener);
        contentView.setAdapter(adapter);
        // The width is a fixed dimension resource and the height wraps the list.
        popupWindow = new PopupWindow(contentView, context.getResources().getDimensionPixelSize(R.dimen.dp_135)
                , WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Focusable so the list takes input while shown. Together with outside-touchable and the
        // transparent background drawable, a touch outside closes the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isDismiss=true;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        // Cleared after showing, so isDismiss reports false while the popup is visible. It also
        // starts false before the first show.
        isDismiss=false;
    }

    /**
     * Lets the caller check whether the popup has closed, for example after an outside touch,
     * because the caller is given no dismiss callback.
     */
    public boolean isDismiss(){
        return  isDismiss;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
