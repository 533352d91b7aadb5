/*
 * Adds a notes entry to the options menu of a feature item details screen. On each resume it
 * checks, off the main thread, whether the item from getItemID has notes. It stores the answer in
 * mHasNotes and invalidates the menu, so onPrepareOptionsMenu wires up the "more" action view
 * again. Tapping that view opens a popup whose label and target both depend on mHasNotes: the
 * notes list when notes exist, and a new-note screen otherwise.
 */
package com.brivivel.android.app.fragments.base;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class BaseTaggableFeatureItemDetailsFragment extends BaseAppFragment {

    /**
     * Non-null only while the popup is showing, because the dismiss listener clears it.
     */
    private PopupWindow mPopupWindow;

    /**
     * Stays false until the first lookup from onResume delivers, so a popup opened before then
     * offers to add a note.
     */
    private boolean mHasNotes = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lookup runs on the computation scheduler but delivers on the main thread, because
        // the result changes the menu. Invalidating the menu makes Android call
        // onPrepareOptionsMenu again, which picks up the new mHasNotes.
        addSubscriptionOnPause(
                Utils.hasNotes(getBaseActivity().getBriefcaseHelper(),getItemID())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            mHasNotes = aBoolean;
                            getActivity().supportInvalidateOptionsMenu();
                        }
                    }));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.taggable_feature_item, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The more item uses a custom action view, so taps reach this view's click listener rather
        // than onOptionsItemSelected; the listener is attached again on every prepare.
        View moreView = MenuItemCompat.getActionView(menu.findItem(R.id.more));
        Utils.setImageViewOverrideColor(
                (ImageView) moreView.findViewById(R.id.image),
                getResources().getColor(android.R.color.white)
        );
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });
    }

    protected void showPopup(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
        View contentView = inflater.inflate(R.layout.menu_notes, null, false);

        // The shared menu_notes layout also contains a polls entry, which this screen hides.
        contentView.findViewById(R.id.polls_menu).setVisibility(View.GONE);
        View notesLayout = contentView.findViewById(R.id.notes_menu);

        TextView notesText = (TextView) notesLayout.findViewById(R.id.notes_text);
        notesText.setText(mHasNotes ? R.string.notes : R.string.add_note);

        mPopupWindow = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // A non-null background lets the outside-touch setting dismiss the popup on older platform
        // versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        // The negative vertical offset, 30 dip converted to pixels by Utils.dipToPixels, moves the
        // popup up toward the anchor.
        mPopupWindow.showAsDropDown(anchor, 0, -Utils.dipToPixels(getActivity(), 30));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow = null;
            }
        });

        notesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                // Dismissing first fires the dismiss listener, which clears mPopupWindow before
                // the screen switches.
                mPopupWindow.dismiss();
                if (mHasNotes) {
                    getBaseActivity().switchContent(
                            NotesFragment.newInstance(getItemID()));
                } else {
                    getBaseActivity().switchContent(
                            NewNoteFragment.newInstanceFromFeatureItem(getItemID()));
                }
            }
        });

        // Kept in a local because the dismiss listener sets mPopupWindow to null, while the
        // subscription registered through addSubscriptionOnPause must still reach this exact
        // window.
        final PopupWindow pw = mPopupWindow;
        addSubscriptionOnPause(
                Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        pw.dismiss();
                    }
                }));
    }

    /**
     * Identifier used both for the notes lookup and for the notes screens opened from the popup.
     */
    public abstract String getItemID();
}
