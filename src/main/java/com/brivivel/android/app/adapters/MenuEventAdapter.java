/*
 * Shows one menu row per EventCardTuple, using its second element as the EventCard: the name, a
 * rounded event icon and a checkout button. A click on that button passes the whole tuple to the
 * CheckoutListener given to the constructor. Everything is set again on every bind, so a reused
 * row carries nothing over from its previous item.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

public class MenuEventAdapter extends ImmutableListCustomViewAdapter<ReactiveDataFacade.EventCardTuple, MenuEventAdapter.EventViewHolder> {

    private final MenuEventAdapter.CheckoutListener mCheckoutListener;

    public MenuEventAdapter(Context context, final MenuEventAdapter.CheckoutListener listener) {
        super(context, R.layout.adapter_item_menu_event, MenuEventAdapter.EventViewHolder.class);
        mCheckoutListener = listener;
    }

    @Override
    protected void bindView(MenuEventAdapter.EventViewHolder holder, final ReactiveDataFacade.EventCardTuple item, int position, View view, ViewGroup parent) {
        holder.name.setText(item.second.name);

        EventCard event = item.second;

        // The crop URL comes through nullSafe, so a missing icon chain gives null; Picasso then
        // starts no request and shows the placeholder.
        Picasso.with(getContext())
                .load(Utils.nullSafe(() -> event.icon.origin.cropUrl))
                .placeholder(R.drawable.placeholder_event)
                .error(R.drawable.placeholder_event)
                .fit()
                .transform(new RoundedTransformation(
                        getContext().getResources().getDimensionPixelSize(R.dimen.small_margin),
                        getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                .into(holder.icon);

        // The click listener is replaced on every bind, so a reused row reports the tuple it is
        // showing now and not an earlier one.
        holder.checkoutView.setOnClickListener(v -> mCheckoutListener.checkout(item));

        // The tint is reapplied with a fixed colour on every bind.
        Utils.setImageViewOverrideColor(holder.checkoutView, 0xff6c6c6c);
    }

    public static class EventViewHolder {
        ImageView icon;
        TextView name;
        ImageView checkoutView;
    }

    /**
     * The receiver gets the full tuple, not only the EventCard.
     */
    public interface CheckoutListener {
        void checkout(ReactiveDataFacade.EventCardTuple tuple);
    }
}
