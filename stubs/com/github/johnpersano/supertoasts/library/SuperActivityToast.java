/*
 * Stand-in for SuperActivityToast of SuperToasts (com.github.johnpersano.supertoasts.library), which no
 * registry serves: only the members the app calls. A toast is a view (the library's layout supertoast or
 * supertoast_button) laid over the bottom of the activity's content, removed after its duration; the
 * button of a button toast calls its listener back and dismisses the toast.
 */
package com.github.johnpersano.supertoasts.library;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torletro.powerplayer.R;

import java.util.ArrayList;
import java.util.List;

public class SuperActivityToast {
    public interface OnButtonClickListener {
        void onClick(View view, Parcelable token);
    }

    private static final List<SuperActivityToast> sShowing = new ArrayList<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Activity mActivity;
    private final Style mStyle;
    private final View mView;
    private final TextView mMessage;
    private final Button mButton;
    private OnButtonClickListener mOnButtonClickListener;
    private Parcelable mToken;
    private final Runnable mDismiss = this::dismiss;

    private SuperActivityToast(Context context, Style style, int type) {
        mActivity = (Activity) context;
        mStyle = style;
        mView = LayoutInflater.from(context).inflate(
                type == Style.TYPE_BUTTON ? R.layout.supertoast_button : R.layout.supertoast, null);
        mMessage = mView.findViewById(R.id.message);
        mButton = mView.findViewById(R.id.button);
        if (mButton != null) {
            mButton.setOnClickListener(v -> {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClick(v, mToken);
                }
                dismiss();
            });
        }
        mView.setBackgroundColor(style.color);
    }

    public static SuperActivityToast create(Context context, Style style, int type) {
        return new SuperActivityToast(context, style, type);
    }

    /** Removes every toast that is showing. */
    public static void cancelAllSuperToasts() {
        for (SuperActivityToast toast : new ArrayList<>(sShowing)) {
            toast.dismiss();
        }
    }

    public SuperActivityToast setText(String text) {
        mMessage.setText(text);
        return this;
    }

    public SuperActivityToast setTextSize(int sp) {
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public SuperActivityToast setButtonText(String text) {
        if (mButton != null) {
            mButton.setText(text);
        }
        return this;
    }

    public SuperActivityToast setButtonTextSize(int sp) {
        if (mButton != null) {
            mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        return this;
    }

    public SuperActivityToast setButtonTextColor(int color) {
        if (mButton != null) {
            mButton.setTextColor(color);
        }
        return this;
    }

    /** The listener of the button; tag names the click, token is handed back with it. */
    public SuperActivityToast setOnButtonClickListener(String tag, Parcelable token, OnButtonClickListener listener) {
        mToken = token;
        mOnButtonClickListener = listener;
        return this;
    }

    /** How long the toast shows, in milliseconds. */
    public SuperActivityToast setDuration(int duration) {
        mStyle.duration = duration;
        return this;
    }

    public SuperActivityToast setColor(int color) {
        mStyle.color = color;
        mView.setBackgroundColor(color);
        return this;
    }

    /** The library's show and hide animation; this stand-in shows and hides at once. */
    public SuperActivityToast setAnimations(int animations) {
        return this;
    }

    public void show() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null || sShowing.contains(this)) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.addView(mView, params);
        sShowing.add(this);
        sHandler.postDelayed(mDismiss, mStyle.duration);
    }

    public void dismiss() {
        sHandler.removeCallbacks(mDismiss);
        if (sShowing.remove(this) && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
