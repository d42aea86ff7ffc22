/*
 * Shows a configurable permission dialog built through the nested Builder. Callers set texts,
 * either directly or from resources, plus an icon, two click listeners and whether the positive
 * button dismisses; build() then hands the same builder to a new fragment. The fragment inflates
 * its views in onCreateView and copies the builder's data into them in onViewCreated. onResume
 * stretches the window to full width. A fragment that ends up without a builder dismisses itself.
 */
package com.zalsabex.cosmic.ui.fragment.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsabex.cosmic.R;

public class PermissionDialogFragment extends DialogFragment {

    private TextView titleTV;
    private TextView contentTV;
    private ImageButton closeButton;
    private Button positiveButton;
    private ImageView iconIV;

    /**
     * This is the only source of what the dialog shows; it is held by reference and never written
     * to the saved-state Bundle.
     */
    private Builder builder;

    /**
     * The factory is private, so instances come only from Builder.build().
     */
    private static PermissionDialogFragment newInstance(Builder builder) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes so the builder field survives. One
        // that the system recreates after the process was gone has a null builder and closes.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the dialog's size comes from forceDimensions
        // rather than from the root layout's params.
        View view = inflater.inflate(R.layout.dialog_permission_content, null);
        titleTV = view.findViewById(R.id.txt_title);
        contentTV = view.findViewById(R.id.txt_content);
        closeButton = view.findViewById(R.id.btn_close);
        positiveButton = view.findViewById(R.id.btn_positive);
        iconIV = view.findViewById(R.id.img_icon);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, when the dialog window exists, so the full-width size is set again
        // each time the dialog returns.
        forceDimensions();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning here skips setUIData, which reads builder fields and cannot work with a null
        // builder.
        if (builder == null) {
            dismiss();
            return;
        }
        setUIData();
    }

    private void forceDimensions() {
        // Result: full width, with height fitting the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * A null listener is skipped, so a button with no listener still does its dismiss handling.
     */
    private void firePositiveClickListenerSafe(View v) {
        if (builder.positiveClickListener != null) {
            builder.positiveClickListener.onClick(v);
        }
    }

    private void fireCloseClickListenerSafe(View v) {
        if (builder.closeClickListener != null) {
            builder.closeClickListener.onClick(v);
        }
    }

    private void setUIData() {
        setTextSafe(titleTV, builder.titleText);
        setTextSafe(contentTV, builder.contentText);
        setTextSafe(positiveButton, builder.positiveText);
        setIconDrawable();

        // The dialog is dismissed first, then the listener runs, and only when
        // withDismissOnPositive(true) was set; dismiss defaults to false, so by default the dialog
        // stays open after a positive click.
        positiveButton.setOnClickListener(v -> {
            if (builder.dismiss) {
                PermissionDialogFragment.this.dismiss();
            }
            firePositiveClickListenerSafe(v);
        });
        // The close button always dismisses, but here the listener runs before the dismiss, the
        // reverse of the positive button's order.
        closeButton.setOnClickListener(v -> {
            fireCloseClickListenerSafe(v);
            PermissionDialogFragment.this.dismiss();
        });
    }

    private void setIconDrawable() {
        // A null icon sets the image to GONE so it takes no space; setting the null drawable also
        // clears any image from the layout.
        iconIV.setVisibility(builder.iconDrawable == null ? View.GONE : View.VISIBLE);
        iconIV.setImageDrawable(builder.iconDrawable);
    }

    private void setTextSafe(TextView textView, CharSequence text) {
        // Null or empty text keeps whatever the layout already shows; for example, withTitle("")
        // leaves the layout's title in place.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Holds the dialog's configuration in package-private fields that the fragment reads directly.
     * Every setter returns this so calls can be chained.
     */
    public static class Builder {

        /**
         * The context is needed only by the resource setters and by withIconRes.
         */
        Context context;
        View.OnClickListener positiveClickListener;
        View.OnClickListener closeClickListener;
        CharSequence titleText;
        CharSequence contentText;
        CharSequence positiveText;
        Drawable iconDrawable;
        /**
         * False unless withDismissOnPositive(true) is called.
         */
        boolean dismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads the three texts in the order title, content, positive. It leaves context null, so
         * only the CharSequence and Drawable setters work on a builder made this way.
         */
        protected Builder(Parcel in) {
            titleText = in.readString();
            contentText = in.readString();
            positiveText = in.readString();
        }

        public Builder withTitle(CharSequence text) {
            titleText = text;
            return this;
        }

        public Builder withTitleRes(@StringRes int id) {
            // The string is resolved right away, so the builder holds plain text from then on.
            return withTitle(context.getString(id));
        }

        public Builder withContent(CharSequence text) {
            contentText = text;
            return this;
        }

        public Builder withContentRes(@StringRes int id) {
            return withContent(context.getString(id));
        }

        public Builder withPositiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder withPositiveTextRes(@StringRes int id) {
            return withPositiveText(context.getString(id));
        }

        public Builder withPositiveClickListener(View.OnClickListener listener) {
            positiveClickListener = listener;
            return this;
        }

        public Builder withCloseClickListener(View.OnClickListener listener) {
            closeClickListener = listener;
            return this;
        }

        public Builder withDismissOnPositive(boolean dismiss) {
            this.dismiss = dismiss;
            return this;
        }

        public Builder withIcon(Drawable icon) {
            iconDrawable = icon;
            return this;
        }

        public Builder withIconRes(@DrawableRes int drawableRes) {
            // The drawable is loaded now; withIcon(null) afterwards hides the icon again.
            return withIcon(ContextCompat.getDrawable(context, drawableRes));
        }

        public PermissionDialogFragment build() {
            // The builder is read only in onViewCreated, so changes made to it after build() but
            // before the view exists still show in the dialog.
            return PermissionDialogFragment.newInstance(this);
        }
    }
}
