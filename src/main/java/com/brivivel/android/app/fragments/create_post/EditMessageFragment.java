/*
 * Edits the text of an existing post, or the caption of its photo when a photo URI is given.
 * newInstance packs the post id, revision, text, photo URI and attachments into the fragment
 * arguments. onCreate reads them back and rebuilds the text with its Mention attachments.
 * onViewCreated fills the message field, hides the social checkboxes, shows or hides the photo and
 * raises the keyboard. The send menu item calls editMessage, which passes the new text and
 * mentions to LocalTimelineManager and closes the fragment, so instances must come from
 * newInstance for onCreate to find its arguments.
 */
package com.brivivel.android.app.fragments.create_post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class EditMessageFragment extends BasePostFragment{

    /**
     * Bundle keys shared by newInstance and onCreate; each pair must use the same constant, or
     * onCreate reads null.
     */
    private static final String PARAM_INITIAL_TEXT = "SendMessageFragment.PARAM_INITIAL_TEXT";
    private static final String PARAM_POST_ID = "SendMessageFragment.PARAM_POST_ID";
    private static final String PARAM_POST_REV = "SendMessageFragment.PARAM_POST_REV";
    private static final String PARAM_ATTACHMENTS = "SendMessageFragment.PARAM_ATTACHMENTS";

    public static EditMessageFragment newInstance(Uri photoUri, String postId, String rev,
                                                  String initialText, List<Attachment> attachments) {
       Bundle args = new Bundle();
        // The photo URI is stored under a literal key that this class never reads itself.
        args.putParcelable("SendMessageFragment.PARAM_PHOTO_URI", photoUri);
        args.putString(PARAM_POST_ID, postId);
        args.putString(PARAM_POST_REV, rev);
        args.putString(PARAM_INITIAL_TEXT, initialText);
        // A null attachment list becomes an empty list, so onCreate always has a list to pass to
        // Observable.from.
        args.putParcelableArrayList(PARAM_ATTACHMENTS, 
                attachments != null ? new ArrayList<>(attachments) : new ArrayList<Attachment>());
        EditMessageFragment fragment = new EditMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled by EditMessageFragment$$InjectAdapter.injectMembers, which assigns these fields
     * directly, so they must stay non-private.
     */
    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject LocalTimelineManager mLocalTimelineManager;

    private String mPostId;
    private String mPostRev;
    private CharSequence mInitialText;

    @Override
    public String getTitle(Context context) {
        // The title depends only on whether a photo is present, matching the photo-or-text check
        // in editMessage.
        return photoUri != null ? context.getString(R.string.edit_caption) : context.getString(R.string.edit_post);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mPostId = getArguments().getString(PARAM_POST_ID);
        mPostRev = getArguments().getString(PARAM_POST_REV);
        String initialText = getArguments().getString(PARAM_INITIAL_TEXT);
        // Keeps only the Mention attachments; toList emits exactly one list, possibly empty, so
        // last() returns without blocking even when there are no mentions.
        List<Mention> mentions = Observable.from(getArguments().getParcelableArrayList(PARAM_ATTACHMENTS)).ofType(Mention.class).toList().toBlocking().last();
        mInitialText = new MentionsHelper(getActivity()).buildEditableText(initialText, mentions);
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_send_message, menu);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text is set only on first creation, so after a restore the field keeps what the user
        // had typed.
        if (savedInstanceState == null) {
            messageEditText.setText(mInitialText);
        }
        ButterKnife.apply(socialCheckboxes, Utils.visibilityAction(View.GONE));
        if (photoUri == null) {
            // The hide is posted to the view's queue instead of being applied straight away.
            photoImageView.post(() -> { photoImageView.setVisibility(View.GONE); });
        } else {
            photoImageView.setVisibility(View.VISIBLE);
            Picasso.with(getActivity())
                    .load(photoUri)
                    .placeholder(R.drawable.placeholder_event)
                    .fit()
                    .transform(new RoundedTransformation(getActivity()
                            .getResources()
                            .getDimensionPixelSize(R.dimen.round_radius) -
                            getActivity()
                                    .getResources()
                                    .getDimensionPixelSize(R.dimen.event_icon_border),
                            getActivity()
                                    .getResources()
                                    .getDimensionPixelSize(R.dimen.event_icon_border)))
                    .into(photoImageView);
        }
        // Posted so it runs after the text is in place; with "hello" the cursor lands at position
        // 5, at the end.
        messageEditText.post(() -> {
            messageEditText.setSelection(messageEditText.getText().length());
            messageEditText.requestFocus();
            ((InputMethodManager)getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(messageEditText, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.send_send_send:
                editMessage();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    public void editMessage() {
        String postMessage = messageEditText.getText().toString();

        // Blank or whitespace-only text, such as "   ", is rejected only when there is no photo,
        // so a photo caption may be emptied.
        if(photoUri == null && TextUtils.isEmpty(postMessage.trim())) {
            Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
        } else if (sendVisible) {
            sendVisible = false;

            // Mentions are found again in the current text rather than reused from the original
            // attachments, so removed mentions drop out.
            List<Attachment> mentions = new ArrayList<>(MentionsHelper.findMentions(messageEditText.getText()));

            Toast.makeText(getActivity(), getString(R.string.sending), Toast.LENGTH_SHORT).show();

            // The last argument tells the manager whether this edit is for a photo caption.
            mLocalTimelineManager.edit(mPostId, mPostRev, postMessage, mentions, photoUri != null);

            closeFragment();
        }
    }
}
