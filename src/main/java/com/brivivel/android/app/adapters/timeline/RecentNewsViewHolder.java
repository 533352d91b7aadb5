/*
 * Shows a group of recent news stories as cards in the timeline. createItemView inflates a card
 * and stores a ViewHolder in its tag; bindRecentView reads that tag back to fill in the title and
 * HTML snippet and to open the story's details. Opening the full news stream looks up the app's
 * news feature from the current app config.
 */
package com.brivivel.android.app.adapters.timeline;

import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.guide.NewsDetailsFragment;
import com.brivivel.android.app.fragments.guide.PagerFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.timeline.recent.RecentItem;
import com.brivivel.android.app.model.timeline.recent.RecentNewsEntry;
import com.brivivel.conversionsgoogle.R;

import java.text.Format;
import java.util.List;

import rx.functions.Action1;

public class RecentNewsViewHolder extends BaseRecentItemViewHolder<RecentNewsEntry> {

    public RecentNewsViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getTitle(RecentItem<RecentNewsEntry> group) {
        // The string resource is a format with one number, filled with how many stories the group
        // holds.
        return String.format(
                getAdapterContext().getString(R.string.d_new_stories),
                group.getItems().size());
    }

    @Override
    public String getBottomButtonText() {
        return getAdapterContext().getString(R.string.see_the_news_stream);
    }

    @Override
    public int getMoreLayoutResource() {
        return R.layout.social2_item_recent_news_last_page;
    }

    @Override
    public void handleMoreItemsClick() {
        final BaseAppActivity baseActivity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
        // first() takes only the first config emitted and then ends the subscription, so the
        // navigation happens at most once per click.
        baseActivity.getHoustonProvider().getApplicationConfig().first()
                .subscribe(new Action1() {
                    @SuppressWarnings({"unchecked", "ConstantConditions"})
                    @Override
                    public void call(Object appStageConfig) {
                        AppStageConfig config = (AppStageConfig) appStageConfig;
                        List features = config.data.getFeaturesByClass(NewsFeature.class);
                        // When the config has no news feature nothing happens; with several, the
                        // first one found is opened.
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
                .inflate(R.layout.timeline_item_news, parent, false);
        // The tag keeps the holder with the view, so binding can reuse the looked-up views instead
        // of finding them again.
        view.setTag(new RecentNewsViewHolder.ViewHolder(view));
        return view;
    }

    @Override
    public void bindRecentView(View view, final RecentNewsEntry entry) {
        // Relies on the view having been made by createItemView; a view without that tag would
        // fail the cast.
        final RecentNewsViewHolder.ViewHolder holder = (RecentNewsViewHolder.ViewHolder) view.getTag();

        // The snippet is HTML, so it is converted to styled text rather than shown with its
        // markup.
        holder.textView.setText(Html.fromHtml(entry.entry.contentSnippet));
        holder.titleView.setText(entry.entry.title);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity baseActivity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();

                // Date and time use the device's locale and 12/24-hour settings, joined with one
                // space, e.g. a short date followed by the time.
                Format dateFormat = DateFormat.getDateFormat(baseActivity);
                Format timeFormat = DateFormat.getTimeFormat(baseActivity);
                String date = String.format("%s %s", dateFormat.format(entry.entry.publishedDate), timeFormat.format(entry.entry.publishedDate));

                // Title, link, formatted date and full content of the story are handed to the
                // details screen; the first argument is passed as null.
                baseActivity.switchContent(NewsDetailsFragment.newInstance(null, entry.entry.title, entry.entry.link, date, entry.entry.content));
            }
        });
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_icon_recent_news;
    }

    /**
     * Holds the two text views of one news card; ButterKnife fills them when the holder is built.
     */
    static class ViewHolder {
        TextView titleView;
        TextView textView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
