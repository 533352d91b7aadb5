/*
 * Shows a text post in the timeline and sends taps to the post details screen. bindView takes the
 * post's text and attachments, swaps in a pending local edit unless that edit failed, marks
 * mentions and toggles a hidden-state banner. The edit screen is seeded from the same local-edit
 * lookup. mPost is set only in bindView and is read by getContentId, createEditMessageFragment and
 * onClick, so those rely on the holder having been bound first.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

public class PostViewHolder extends ContentViewHolder {

    /**
     * Set by the view injector from R.id.message_text_view; holds the mention-marked post text.
     */
    TextView messageTextView;
    /**
     * Shown only when the post entry is marked hidden, otherwise gone.
     */
    View hiddenLayout;

    /**
     * The post most recently bound; replaced on every bindView call when the holder is reused.
     */
    private TimeLinePost mPost;
    private LocalTimelineManager mLocalTimelineManager;

    public PostViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
        // Shares the adapter's timeline manager, so local edits made anywhere in the adapter are
        // seen here.
        this.mLocalTimelineManager = adapter.mLocalTimelineManager;
    }

    @Override
    public void bindView(TimeLineItem timelineItem, Context context) {
        super.bindView(timelineItem, context);
        this.mPost = (TimeLinePost) timelineItem;
        TimeLinePostContentEntry postEntry = mPost.entry;
        String message = postEntry.attrs.text;
        List<Attachment> attachments = postEntry.attachments;
        // A non-null result means the user edited this post locally and the change may still be
        // sending.
        ContentEditAction localContentEdit = mLocalTimelineManager.getContentEdit(mPost.id);

        // Visibility is set on every bind so a reused holder does not keep the banner from a
        // previously hidden post.
        hiddenLayout.setVisibility(((TimeLinePost) timelineItem).entry.hidden.status ? View.VISIBLE : View.GONE);

        // A pending or sent edit replaces the server text and attachments; a FAILED edit is
        // ignored, so the last server version is shown instead.
        if (localContentEdit != null) {
            if (localContentEdit.status != SendingStatus.FAILED) {
                message = localContentEdit.text;
                attachments = localContentEdit.attachments;
            }
        }

        // Mentions are resolved against the attachments that go with the chosen text, so text and
        // attachments always come from the same source.
        CharSequence mentioned = MentionsHelper.markMentions(
                message,
                attachments,
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity());

        messageTextView.setText(mentioned);

    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.inflateView(inflater, parent);
        final ViewGroup contentFrame = (ViewGroup) view.findViewById(R.id.content_frame);
        // The message layout is attached straight into the content_frame of the inherited layout,
        // and the outer view is what gets returned.
        inflater.inflate(R.layout.timeline_message, contentFrame, true);
        return view;
    }

    @Override
    protected String getContentId() {
        return mPost.id;
    }

    @Override
    protected EditMessageFragment createEditMessageFragment() {
        String rev = mPost.entry.rev;
        String text = mPost.entry.attrs.text;
        List<Attachment> attachments = mPost.entry.attachments;
        // Unlike bindView, this does not check the edit's status: any local edit, failed or not,
        // supplies the rev, text and attachments shown in the editor.
        ContentEditAction localContentEdit = mLocalTimelineManager.getContentEdit(mPost.id);

        if (localContentEdit != null) {
            rev = localContentEdit.rev;
            text = localContentEdit.text;
            attachments = localContentEdit.attachments;
        }

        return EditMessageFragment.newInstance(null, mPost.id, rev, text, attachments);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_icon_message;
    }

    @Override
    public void onClick(View view) {
        // Without a network connection an alert is shown and no navigation happens.
        if (!Utils.isNetworkAvailable(view.getContext())) {
            Utils.showAlert(view.getContext(), view.getContext().getString(R.string.alert),
                    view.getContext().getString(R.string.no_internet_connection));
            return;
        }

        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(
                PostDetailsFragment.newInstance(mPost.id, false)
        );
    }
}
