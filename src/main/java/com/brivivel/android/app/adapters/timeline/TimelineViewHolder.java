/*
 * Base for timeline rows. createView inflates either a container with a vertical connector line
 * and type icon, or a plain frame. It nests the subclass layout inside, injects views, binds the
 * item, and registers the holder as tag and click listener. The public bindView runs the subclass
 * binding and then, when lines are shown, hides line ends at group edges. Subclasses supply the
 * layout, binding and icon.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.conversionsgoogle.R;

public abstract class TimelineViewHolder implements View.OnClickListener {

    View topLine;
    View bottomLine;
    ImageView itemTypeIcon;
    protected final BaseSocialContentAdapter adapter;
    /**
     * Must be set before createView, since both createView and bindView read it to choose layout
     * and line handling.
     */
    private boolean showLeftLine = true;

    protected TimelineViewHolder(BaseSocialContentAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseSocialContentAdapter getBaseSocialContentAdapter() {
        return adapter;
    }

    public void setShowLeftLine(boolean showLeftLine) {
        this.showLeftLine = showLeftLine;
    }

    public View createView(LayoutInflater inflater, ViewGroup viewGroup, TimeLineItem item, Position position) {
        View v;
        if (showLeftLine) {
            v = inflater.inflate(R.layout.timeline_container, viewGroup, false);
            ViewGroup lineContainer = (ViewGroup) v.findViewById(R.id.item_container);
            // Inflated against lineContainer so the subclass view gets layout params that suit
            // that container.
            lineContainer.addView(inflateView(inflater, lineContainer));
            v.setTag(this);
            // Injection must come before bindView, which reads topLine, bottomLine, itemTypeIcon
            // and subclass fields.
            ButterKnife.inject(this, v);
            bindView(item, inflater.getContext(), position);
            v.setOnClickListener(this);

        } else {
            FrameLayout container = (FrameLayout) inflater.inflate(R.layout.session_polls_container, viewGroup, false);
            v = container;
            View appendedView = inflateView(inflater, viewGroup);
            container.addView(appendedView);
            container.setTag(this);
            ButterKnife.inject(this, appendedView);
            bindView(item, inflater.getContext(), position);
            container.setOnClickListener(this);
        }

        return v;
    }

    public void bindView(TimeLineItem rawItem, Context context, Position position) {
        bindView(rawItem, context);

        if(showLeftLine) {
            // For a group of three rows marked TOP, CENTER, BOTTOM, the first hides its top line,
            // the last hides its bottom line, and the middle shows both. SINGLE hides both, so a
            // lone item shows no connector.
            topLine.setVisibility(
                    (position == Position.TOP || position == Position.SINGLE) ? View.INVISIBLE : View.VISIBLE);
            bottomLine.setVisibility(
                    (position == Position.BOTTOM || position == Position.SINGLE) ?
                            View.INVISIBLE : View.VISIBLE);
            itemTypeIcon.setImageResource(getIconResource());
        }
    }

    protected abstract void bindView(TimeLineItem rawItem, Context context);

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup viewGroup);

    protected abstract int getIconResource();


    @Override
    public void onClick(View v) {
        //override for action view
    }

    public enum Position {
        TOP, CENTER, BOTTOM, SINGLE
    }
}
