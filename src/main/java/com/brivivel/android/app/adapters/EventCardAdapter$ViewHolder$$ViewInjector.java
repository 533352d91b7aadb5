/*
 * Finds the seven views of an event card row, four content views and three state markers, and
 * stores them on an EventCardAdapter.ViewHolder; reset clears all seven.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class EventCardAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required and reports a missing id with the quoted field text. The icon is cast
   * to ImageView and the name, date and location to TextView, while the three state markers are
   * stored as plain View objects, so any view type fits those ids.
   */
  public static void inject(Finder finder, final EventCardAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_image_view, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = (TextView) view;
    view = finder.findRequiredView(source, R.id.checkined_image_view, "field 'checkinedImageView'");
    target.checkinedImageView = view;
    view = finder.findRequiredView(source, R.id.unlocked_image_view, "field 'unlockedImageView'");
    target.unlockedImageView = view;
    view = finder.findRequiredView(source, R.id.eventbrite_image_view, "field 'eventbriteImageView'");
    target.eventbriteImageView = view;
  }

  /**
   * Setting all seven fields to null releases the holder's view references.
   */
  public static void reset(EventCardAdapter.ViewHolder target) {
    target.icon = null;
    target.name = null;
    target.date = null;
    target.location = null;
    target.checkinedImageView = null;
    target.unlockedImageView = null;
    target.eventbriteImageView = null;
  }
}
