// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The stand-in's own base of its four ads, no part of the SDK's surface: shows an ad as a solid
 * box, viewWidth x viewHeight, with the word AD as its image, imageWidth x imageHeight, its Skip
 * and Close buttons and its timer on the main looper.
 */
public abstract class PlaceholderAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            onTimer();
        }
    };
    protected final MMAdConfig mConfig;
    private View mView;

    protected PlaceholderAd(MMAdConfig config) {
        mConfig = config;
    }

    protected static boolean isGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    protected static ViewGroup contentOf(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public void show(ViewGroup parent, int colour, boolean skip, boolean close, long timerMillis) {
        Context context = parent.getContext();
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(colour);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked();
            }
        });
        TextView word = new TextView(context);
        word.setText("AD");
        word.setGravity(Gravity.CENTER);
        word.setTextColor(Color.WHITE);
        box.addView(word, new FrameLayout.LayoutParams(
                mConfig.imageWidth, mConfig.imageHeight, Gravity.CENTER));
        if (skip) {
            addButton(box, "Skip", Gravity.START);
        }
        if (close) {
            addButton(box, "Close", Gravity.END);
        }
        parent.addView(box, new FrameLayout.LayoutParams(mConfig.viewWidth, mConfig.viewHeight, Gravity.CENTER));
        mView = box;
        if (timerMillis > 0) {
            mHandler.postDelayed(mTimer, timerMillis);
        }
        onShown();
    }

    private void addButton(FrameLayout box, final String label, int gravity) {
        Button button = new Button(box.getContext());
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Skip".equals(label)) {
                    onSkip();
                } else {
                    onClose();
                }
            }
        });
        box.addView(button, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | gravity));
    }

    protected void stopTimer() {
        mHandler.removeCallbacks(mTimer);
    }

    /**
     * Stops the timer and takes the box off the screen.
     */
    protected void remove() {
        stopTimer();
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    protected abstract void onShown();

    protected abstract void onClicked();

    protected void onSkip() {
    }

    protected void onClose() {
    }

    protected void onTimer() {
    }
}
