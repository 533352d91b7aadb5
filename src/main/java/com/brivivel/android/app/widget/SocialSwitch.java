/*
 * A row for one social network account, made of a layout inflated into this LinearLayout plus a
 * switch added in code after it. State lives in mActive, mShowSwitch, the account name and labels
 * read from XML attributes. Every setter funnels into invalidateControls, which rebuilds
 * visibility, text, colors and the icon tint from that state. Clicks on the text connect, and the
 * options button offers a one-item popup to disconnect; both report to one listener.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

public class SocialSwitch extends LinearLayout {

    ImageView iconView;
    TextView textView;
    ImageView optionsView;

    private String mAccountName;

    String mDiscronnectString;
    private CharSequence mNetworkName;
    boolean mActive;
    boolean mShowSwitch;

    CompoundButton iconSwitch;

    /**
     * Receives switch changes after this view has already updated itself; while null, only the
     * row's own state follows the switch.
     */
    CompoundButton.OnCheckedChangeListener mSwitchListener = null;
    private String mConnectString;

    public SocialSwitch(Context context) {
        super(context);
        init(null);
    }

    public SocialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SocialSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
        invalidateControls();
    }

    private final void init(AttributeSet attrs) {
        boolean active = false;
        boolean showSwitch = false;

        // Inflated children come first, so the switch added below ends up as the last child of the
        // row.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_social_switch, this);

        final int horizontalPadding = (int) getResources().getDimension(R.dimen.small_margin);
        final int verticalPadding = Utils.dipToPixels(getContext(), 6);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        iconSwitch = new android.support.v7.widget.SwitchCompat(getContext());

        final LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        iconSwitch.setLayoutParams(lp);

        addView(iconSwitch);

        if (isInEditMode()) {
            // if we've opended in layout preview, we want to see some example data
            mAccountName = "foo@bar.com";
        }
        // Views must be bound here, before the attribute block and the closing setter calls touch
        // iconView, textView and optionsView.
        ButterKnife.inject(this, this);

        mDiscronnectString = getContext().getString(R.string.disconnect);

        if (attrs != null) {
            // Attributes are read by index: 0 network name, 1 icon, 3 showSwitch, 4 active, 5
            // disconnect label, 6 connect label. Missing ones keep the defaults set above or stay
            // null.
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.brivivel.android.app.R.styleable.SocialSwitch);
            try {
                final Drawable iconDrawable = typedArray.getDrawable(1);
                iconView.setImageDrawable(iconDrawable);
                mNetworkName = typedArray.getText(0);
                // each row's switch and options button are named after its network (e.g. "Twitter options")
                iconSwitch.setContentDescription(mNetworkName);
                optionsView.setContentDescription(getContext().getString(R.string.s_options, mNetworkName));
                showSwitch = typedArray.getBoolean(3, false);
                active = typedArray.getBoolean(4, false);
                String disconnectString = typedArray.getString(5);
                if (disconnectString != null) {
                    mDiscronnectString = disconnectString;
                }
                // May be null; invalidateControls then builds the connect text from the connect_s
                // string and the network name.
                mConnectString = typedArray.getString(6);
            } finally {
                typedArray.recycle();
            }
        }
        // Flipping the switch updates mActive first, then notifies mSwitchListener; a programmatic
        // setActive that changes the checked state also reaches this path.
        iconSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setActive(isChecked);
                if(mSwitchListener!=null) {
                    mSwitchListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        showSwitch(showSwitch);
        // Runs before any switch listener can be set, so the initial state from XML is never
        // reported to one.
        setActive(active);
    }

    public void setActive(boolean active) {
        mActive = active;
        invalidateControls();
    }

    public void showSwitch(boolean show) {
        mShowSwitch = show;
        invalidateControls();
    }

    private void invalidateControls() {
        // With showSwitch false and active true, the switch is hidden, the options button is
        // shown, the account name is dark and the tint is cleared. With both false, the options
        // button turns INVISIBLE (keeping its space) and the text becomes the grey connect label.
        iconSwitch.setVisibility(mShowSwitch ? VISIBLE : GONE);
        optionsView.setVisibility(!mShowSwitch && mActive ? VISIBLE : INVISIBLE);
        // setChecked only notifies when the value differs, so the callback that calls setActive
        // again stops here instead of looping.
        iconSwitch.setChecked(mActive);

        String connectString = mConnectString!=null?mConnectString:getContext().getString(R.string.connect_s, mNetworkName);
        textView.setText(mActive || mShowSwitch ? mAccountName : connectString);

        final int activeTextColor = 0xff4D4D4D;
        final int inactiveTextColor = 0xffD9D9D9;
        textView.setTextColor(mActive ? activeTextColor : inactiveTextColor);

        if (mActive) {
            iconView.setColorFilter(null);
        } else {
            iconView.setColorFilter(0xffCCCCCC, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setConnectOnClickListener(final OnClickListener listener) {
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connecting is only possible while the row is neither active nor showing its
                // switch, which is the state where the connect label is shown.
                if (!mShowSwitch && !mActive)
                    listener.onClick(v);
            }
        });
        optionsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                final PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                popupMenu.getMenu()
                        .add(mDiscronnectString)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Disconnect reuses the connect listener and passes the options
                                // button as the view, which is how a caller can tell the two
                                // apart.
                                listener.onClick(v);
                                return true;
                            }
                        });
                popupMenu.show();
            }
        });
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener switchListener) {
        this.mSwitchListener = switchListener;
    }
}
