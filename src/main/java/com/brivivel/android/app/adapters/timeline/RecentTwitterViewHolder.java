/*
 * Shows a group of recent tweets as cards in the timeline, each with the author's avatar and a
 * bold name above the tweet text. createItemView inflates a card and injects a ViewHolder into its
 * tag; bindRecentView fills it from a twitter4j Status. The first two lines of text are indented
 * by iconMargin so they sit beside the avatar, and the extra last page opens the full stream of
 * the first Twitter feature in the app config.
 */
package com.brivivel.android.app.adapters.timeline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.guide.PagerFragment;
import com.brivivel.android.app.fragments.guide.TweetDetailsFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.page.TwitterFeature;
import com.brivivel.android.app.model.timeline.recent.RecentItem;
import com.brivivel.android.app.utils.Truss;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.functions.Action1;
import twitter4j.Status;

public class RecentTwitterViewHolder extends BaseRecentItemViewHolder<Status> {

    /**
     * Width in pixels that the first lines of text are shifted right to leave room for the avatar.
     */
    final int iconMargin;

    public RecentTwitterViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
        // 40 dp is converted once per holder using the adapter's display density.
        iconMargin = Utils.dipToPixels(adapter.getContext(), 40);
    }

    @Override
    public String getTitle(RecentItem<Status> group) {
        // The count of tweets in the group fills the single number in the title format.
        return String.format(getAdapterContext().getString(R.string.d_new_tweets), group.getItems().size());
    }

    @Override
    public String getBottomButtonText() {
        return getAdapterContext().getString(R.string.see_the_full_twitter_stream);
    }

    @Override
    public int getMoreLayoutResource() {
        return R.layout.social2_item_recent_tweets_last_page;
    }

    @Override
    public void handleMoreItemsClick() {
        final BaseAppActivity baseActivity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
        baseActivity.getHoustonProvider().getApplicationConfig().first()
                .subscribe(new Action1() {
                    @SuppressWarnings({"unchecked", "ConstantConditions"})
                    @Override
                    public void call(Object appStageConfig) {
                        AppStageConfig config = (AppStageConfig) appStageConfig;
                        List features = config.data.getFeaturesByClass(TwitterFeature.class);
                        // Without a Twitter feature in the config the click does nothing;
                        // otherwise the first one is opened.
                        if (features.size() > 0) {
                            baseActivity.switchContent(PagerFragment.newInstance((Feature) features.get(0)));
                        }
                    }
                });
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.timeline_item_twitter, parent, false);

        // The holder is bound by ButterKnife and stored in the tag so bindRecentView can fetch it
        // without a fresh lookup.
        RecentTwitterViewHolder.ViewHolder holder = new RecentTwitterViewHolder.ViewHolder();
        ButterKnife.inject(holder, view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindRecentView(View view, final Status status) {
        final RecentTwitterViewHolder.ViewHolder holder = (RecentTwitterViewHolder.ViewHolder) view.getTag();

        // fit() scales the profile image to the size of the image view once it is laid out.
        Picasso.with(view.getContext())
                .load(status.getUser().getBiggerProfileImageURL())
                .fit()
                .into(holder.imageView);

        String user = status.getUser().getName();
        String text = status.getText();

        // The leading-margin span reports iconMargin for the first lines it marks and 0 for the
        // rest, and getLeadingMarginLineCount marks two lines. The name line and the first line of
        // the tweet are shifted right beside the avatar, and text from the third line on uses the
        // full width. If the name itself wraps, the tweet starts at full width.
        CharSequence truss = new Truss()
                .pushSpan(new LeadingMarginSpan.LeadingMarginSpan2() {
                    @Override
                    public int getLeadingMargin(boolean first) {
                        return first ? iconMargin : 0;
                    }

                    // The margin only reserves blank space; nothing is drawn in it.
                    @Override
                    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {

                    }

                    @Override
                    public int getLeadingMarginLineCount() {
                        return 2;
                    }
                })
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .append(user)
                .popSpan()
                .append('\n')
                .append(text)
                .build();


        holder.text.setText(truss);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(
                        TweetDetailsFragment.newInstance(null, String.valueOf(status.getId()))
                );
            }
        });
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_icon_twitter;
    }

    /**
     * Plain holder for one tweet card's views, filled in by ButterKnife in createItemView.
     */
    public static class ViewHolder {
        public TextView text;
        public ImageView imageView;
    }
}
