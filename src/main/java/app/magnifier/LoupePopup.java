/*
 * Shows a small non-touchable popup above a touch point, with its preview image tinted in the
 * color of a bitmap pixel, and reports that color to a listener. The popup window, its preview
 * image and the view's window location are static. Every instance therefore shares one popup, and
 * a new showPopup replaces whatever popup any instance left open. onPixelTouch is the entry point.
 * It clamps the pixel position and reads the color, then shows or moves the popup on down and move
 * events and dismisses it on up.
 */
package app.magnifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alvaza.cmmagnify.R;

import app.magnify.util.BitmapUtils;

public class LoupePopup {
    public Context context;
    public OnPixelColorListener listener;
    public int centerX;
    public int centerY;
    public MagnifyView magnifyView;

    public int popupSize;

    public static PopupWindow popupWindow;
    public static ImageView colorPreview;
    public static int[] screenLocation = new int[2];

    public interface OnPixelColorListener {
        void onPixelColor(int color);
    }

    public LoupePopup(Context context, OnPixelColorListener listener, MagnifyView magnifyView, int centerX, int centerY) {
        this.context = context;
        this.listener = listener;
        this.magnifyView = magnifyView;
        // The stored center is half of each given value until onPixelTouch overwrites it with the
        // touch point; showAtCenter uses whatever value is current.
        this.centerX = centerX / 2;
        this.centerY = centerY / 2;
        this.popupSize = BitmapUtils.dpToPx(context, 120f);
    }

    /**
     * Show popup to display the color under a given point
     */
    private void showPopup(Context context, MagnifyView mView, int centerX, int centerY) {
        // Filled first because the position math below adds this window offset of the view to the
        // view-relative touch point.
        mView.getLocationInWindow(screenLocation);

        View view = LayoutInflater.from(context).inflate(R.layout.magnifier_popup, null);
        colorPreview = (ImageView) view.findViewById(R.id.magnifier_preview);

        // Drops a popup that is still showing before the new one is created, so at most one shared
        // popup is on screen.
        dismissPopup();

        popupWindow = new PopupWindow(view, popupSize, popupSize, false);

        // With clipping off the popup may extend past the screen edges, and with touch off the
        // events reach the window underneath instead of the popup.
        popupWindow.setClippingEnabled(false);
        popupWindow.setTouchable(false);

        // Centers the popup horizontally on the point and puts its bottom edge on it; e.g.
        // popupSize 360, touch (500, 800) and the view at window (0, 100) give left 320 and top
        // 540.
        int popLeft = centerX - popupWindow.getWidth() / 2 + screenLocation[0];
        int popTop = centerY - popupWindow.getHeight() + screenLocation[1];

        popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, popLeft, popTop);
    }

    private void updatePopup(Context context, MagnifyView mView, int centerX, int centerY, int color) {
        if (popupWindow != null) {
            int popLeft = centerX - popupWindow.getWidth() / 2 + screenLocation[0];
            int popTop = centerY - popupWindow.getHeight() + screenLocation[1];

            colorPreview.setColorFilter(color);
            if (popupWindow.isShowing()) {
                // Width and height of -1 keep the current size while the popup moves.
                popupWindow.update(popLeft, popTop, -1, -1);
            } else {
                popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, centerX, centerY);
            }
        } else {
            // No popup exists yet, so one is created; on this call the color is not applied to the
            // new preview.
            showPopup(context, mView, centerX, centerY);
        }
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Only a showing popup is cleared; a popup that exists but is hidden stays referenced,
            // so updatePopup shows it again.
            popupWindow = null;
        }
    }

    public void onPixelTouch(Bitmap bitmap, float touchX, float touchY, float pixelX, float pixelY, int action) {

        // Clamps the pixel into the bitmap: values at or below 0 become 1, and values at or past
        // the edge become size - 1; with width 100, -3 becomes 1 and 150 becomes 99.
        if (pixelX <= 0) {
            pixelX = 1;
        }

        if (pixelX >= bitmap.getWidth()) {
            pixelX = bitmap.getWidth() - 1;
        }

        if (pixelY <= 0) {
            pixelY = 1;
        }

        if (pixelY >= bitmap.getHeight()) {
            pixelY = bitmap.getHeight()-1;
        }

        int pixel = bitmap.getPixel((int) pixelX, (int) pixelY);

        // The popup follows the raw touch point, while the color comes from the separate pixel
        // coordinates.
        centerX = (int) touchX;
        centerY = (int) touchY;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                updatePopup(context, magnifyView, centerX, centerY, pixel);

                if (listener != null) {
                    listener.onPixelColor(pixel);
                    break;
                }
                // without a listener, handle it like a move
            case MotionEvent.ACTION_MOVE:
                updatePopup(context, magnifyView, centerX, centerY, pixel);

                if (listener != null) {
                    listener.onPixelColor(pixel);
                } else {
                    // Without a listener the popup is shown and then dismissed again within the
                    // same event.
                    dismissPopup();
                }
                break;
            case MotionEvent.ACTION_UP:
                dismissPopup();
                break;
            default:
                break;
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void showAtCenter() {
        showPopup(context, magnifyView, centerX, centerY);
    }

}
