/*
 * Edits a badge (name, company, position, contact fields, bio, tags and avatar image) and saves
 * it. onCreate builds a cached one-item badge stream that yields either the badge matching the
 * "badgeId" argument or null for a new badge. It also seeds a subject of image-URL streams with
 * that badge's icon. onViewCreated combines the badge with the tag list to fill the form, routes
 * avatar clicks to a headless image-picker child, and renders whichever image stream was pushed
 * last. A picked image goes through showAndUploadImage, which pushes a local preview and then a
 * download-and-upload stream. save() waits for the first URL of the latest image stream, creates
 * or updates the badge, then saves the child social panel. mSelectedTagsMap and mAllTags are
 * shared by tag rendering, tag clicks and save.
 */
package com.brivivel.android.app.fragments.settings;

import amazon.AmazonS3Tool;
import amazon.MediaResponse;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.fragments.ImagePickFragment;
import com.brivivel.android.app.fragments.ImagePickFragment.ImagePickerReceiver;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.model.profile.tags.BadgeTagsListResponse;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okio.Okio;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.view.ViewObservable;
import rx.internal.util.UtilityFunctions;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class BadgePanelFragment
        extends BaseAppFragment
        implements ImagePickerReceiver,
                   Injectable {

    /**
     * Argument key for a ProfileDataBundle; for a new badge it supplies prefilled name, company
     * and position and the initial icon URL.
     */
    public static final String DATA = "data";

    /**
     * Only name, company and position, and whether they were already filled, are written to saved
     * state; the other fields are refilled from the loaded badge.
     */
    private static final String SAVE_STATE_NAME = "BadgePanelFragment.SAVE_STATE_NAME";
    private static final String SAVE_STATE_COMPANY = "BadgePanelFragment.SAVE_STATE_COMPANY";
    private static final String SAVE_STATE_POSITION = "BadgePanelFragment.SAVE_STATE_POSITION";
    /**
     * Holds mIsReady || mIsTextRestored, so a later recreation still keeps restored text instead
     * of letting the loaded badge overwrite it.
     */
    private static final String SAVE_STATE_FILLED = "BadgePanelFragment.SAVE_STATE_FILLED";

    /**
     * Tag of the headless ImagePickFragment child; onCreate adds it and getImagePickFragment looks
     * it up.
     */
    private static final String IMAGE_PICKER_TAG = "IMAGE_PICKER_TAG";

    /**
     * onCreate already reads mHoustonProvider and mReactiveDataFacade, so these fields must be
     * injected before onCreate runs.
     */
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    HoustonProvider mHoustonProvider;
    @Inject
    OkHttpClient mOkHttpClient;

    /**
     * True when no "badgeId" argument was given, which is the case for
     * newInstance(ProfileDataBundle).
     */
    private boolean mIsNewBadge;
    /**
     * Read from the "isSingle" argument; neither factory sets it, so Bundle.getBoolean returns
     * false unless a caller adds it.
     */
    private boolean mIsSingle;
    /**
     * Set on the first badge-and-tags result; isBadgeLoaded reports it.
     */
    private boolean mIsReady;
    /**
     * True when name, company and position came back from saved state after the badge had already
     * been loaded once.
     */
    private boolean mIsTextRestored;

    /**
     * Passed to the image picker when the avatar is clicked.
     */
    private SocialNetworkManager mSocialNetworkManager;

    /// Bindings:

    private SocialPanelFragment socialPanelFragment;

    @InjectView(R.id.avatar_image_view)
    ImageView avatarImageView;
    @InjectView(R.id.name_edit_text)
    EditText nameEditText;
    @InjectView(R.id.company_edit_text)
    EditText companyEditText;
    @InjectView(R.id.position_edit_text)
    EditText positionEditText;
    @InjectView(R.id.tags_layout)
    FlowLayout tagsLayout;
    @InjectView(R.id.tags_title)
    TextView tagsTitle;
    @InjectView(R.id.tags_hint)
    TextView tagsHint;
    @InjectView(R.id.phone_edit_text)
    EditText phoneEditText;
    @InjectView(R.id.email_edit_text)
    EditText emailEditText;
    @InjectView(R.id.website_edit_text)
    EditText websiteEditText;
    @InjectView(R.id.address_edit_text)
    EditText addressEditText;
    @InjectView(R.id.bio_edit_text)
    EditText bioEditText;
    @InjectView(R.id.social_profile_preview)
    ImageView photoPreview;
    /**
     * The tag title, hint and layout are grouped so that updateSelectedTags can show or hide all
     * three together.
     */
    @InjectViews({
            R.id.tags_title,
            R.id.tags_hint,
            R.id.tags_layout,
    })
    List<View> tagViews;
    @InjectView(R.id.panel)
    View panelView;

    /**
     * A single cached emission: the badge being edited, or null for a new badge.
     */
    private Observable<Badge> mBadgeObservable;
    /**
     * Each item is a stream that yields one avatar URL or null. The most recent item is what
     * save() reads and what the avatar shows.
     */
    private BehaviorSubject<Observable<String>> imageObservables;
    /**
     * Carries only local previews of picked images; it feeds the avatar display but never save().
     */
    private BehaviorSubject<Observable<String>> previewImageObservables =
            BehaviorSubject.create();

    /**
     * Maps a tag id to the time the tag was added. Existing tags keep their stored addedAt, and
     * tags clicked on get the click time.
     */
    private Map<String, Date> mSelectedTagsMap = new HashMap<>();
    /**
     * Visible tags from the latest load. It is empty until then, so a save before loading sends no
     * tags.
     */
    private List<BadgeTag> mAllTags = Collections.emptyList();

    public BadgePanelFragment() {}

    /**
     * Editing an existing badge; mIsNewBadge ends up false.
     */
    public static BadgePanelFragment newInstance(String badgeId) {
        BadgePanelFragment res = new BadgePanelFragment();
        Bundle args = new Bundle();
        args.putString("badgeId", badgeId);
        res.setArguments(args);
        return res;
    }

    /**
     * Creating a new badge; badgeId stays null and data prefills the form and the icon.
     */
    public static BadgePanelFragment newInstance(ProfileDataBundle data) {
        BadgePanelFragment res = new BadgePanelFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA, data);
        res.setArguments(args);
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        // The picker is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would create a second fragment with the same tag.
        if (savedInstanceState == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(new ImagePickFragment(), IMAGE_PICKER_TAG)
                    .commit();
        }

        // getArguments() must be non-null here; both factories set arguments.
        String badgeId = getArguments().getString("badgeId");
        mIsNewBadge = badgeId == null;
        mIsSingle = getArguments().getBoolean("isSingle");

        // For an existing badge, the first list from updateMyBadges is flattened and filtered by
        // id. first() then errors if no badge matches, and that error reaches onViewCreated's
        // handler, which closes the fragment. cache() lets onCreate, onViewCreated and
        // buildAttributesAndSave share one fetch.
        mBadgeObservable = mHoustonProvider.getApplicationConfig()
                .flatMap(config -> !mIsNewBadge ?
                        mReactiveDataFacade.updateMyBadges()
                                .first()
                                .flatMapIterable(UtilityFunctions.identity())
                                .filter(identity -> BadgePanelFragment.isBadgeWithId(badgeId, identity)) :
                        Observable.just((Badge) null))
                .first()
                .cache()
                .observeOn(AndroidSchedulers.mainThread());

        // The seed stream maps the badge to its icon and drops empty icons. It then emits the last
        // icon left, or null. Example: a badge whose icon is "" yields null.
        imageObservables = BehaviorSubject.create(mBadgeObservable
                        .map(this::getBadgeIcon)
                        .filter(BadgePanelFragment::isNonEmpty)
                        .lastOrDefault((String) null));
    }

    /**
     * badge.id is the receiver of equals, so a null badgeId argument simply never matches.
     */
    static Boolean isBadgeWithId(String badgeId, Badge badge) {
        return badge.id.equals(badgeId);
    }

    /**
     * The same test as in onBadgeAndTagsLoaded. A new badge takes ProfileDataBundle.iconUrl, or
     * null without data. An existing badge is never null here, because mBadgeObservable only emits
     * matching badges, so its attrs.icon is used.
     */
    String getBadgeIcon(Badge b) {
        String res;
        if ((b == null || mIsSingle) && mIsNewBadge) {
            ProfileDataBundle data = getArguments().getParcelable(DATA);
            res = data == null ? null : data.iconUrl;
        } else {
            res = b.attrs.icon;
        }
        return res;
    }

    static Boolean isNonEmpty(String icon) {
        return !TextUtils.isEmpty(icon);
    }

    public boolean isBadgeLoaded() {
        return mIsReady;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Utils.nullSafe(() -> saveNameState(outState));
        Utils.nullSafe(() -> saveCompanyState(outState));
        Utils.nullSafe(() -> savePositionState(outState));
        // Example: a view that restored text but never loaded the badge still saves true, so the
        // next recreation also skips the overwrite.
        outState.putBoolean(SAVE_STATE_FILLED, mIsReady || mIsTextRestored);
    }

    void saveNameState(Bundle outState) {
        outState.putString(SAVE_STATE_NAME, nameEditText.getText().toString());
    }

    void saveCompanyState(Bundle outState) {
        outState.putString(SAVE_STATE_COMPANY, companyEditText.getText().toString());
    }

    void savePositionState(Bundle outState) {
        outState.putString(SAVE_STATE_POSITION, positionEditText.getText().toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bioEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // On recreation the restored child is found by its container id, so saveSocialPanel talks
        // to the live instance rather than a new one.
        if (savedInstanceState == null) {
            socialPanelFragment =
                    SocialPanelFragment.newInstance(
                            !mIsSingle,
                            getArguments().getString("badgeId"));
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.social_panel_container, socialPanelFragment)
                    .commit();
        } else {
            socialPanelFragment = (SocialPanelFragment) getChildFragmentManager().findFragmentById(R.id.social_panel_container);
        }

        // Restored text is set before the badge arrives; mIsTextRestored then makes
        // onBadgeAndTagsLoaded leave these three fields alone.
        if (savedInstanceState != null) {
            mIsTextRestored = savedInstanceState.getBoolean(SAVE_STATE_FILLED);
            nameEditText.setText(savedInstanceState.getString(SAVE_STATE_NAME));
            companyEditText.setText(savedInstanceState.getString(SAVE_STATE_COMPANY));
            positionEditText.setText(savedInstanceState.getString(SAVE_STATE_POSITION));
        }

        Observable<List<BadgeTag>> tagsListObservable =
                mSocialProvider.badgeTagsList()
                        .map(BadgePanelFragment::sortedTags);

        // combineLatest waits for both sources. mBadgeObservable emits once, so every later
        // tag-list emission calls onBadgeAndTagsLoaded again with the same badge.
        Observable<Pair<Badge, List<BadgeTag>>> badgeTagsObservable =
                Observable.combineLatest(
                        mBadgeObservable,
                        tagsListObservable,
                        Pair::new);

        // Any failure, including no badge matching the id, shows an error and closes the fragment.
        addSubscriptionOnDestroyView(
                badgeTagsObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onBadgeAndTagsLoaded,
                                throwable -> {
                                    Utils.userError(getActivity(),
                                            throwable,
                                            getString(R.string.can_not_load_badge_now),
                                            "badge fetching error");
                                    closeFragment();
                                }
                        ));

        // switchMap replaces the click stream on each profile update, so a click always carries
        // the newest profile.
        Observable<Profile> profileClicksObservable =
                mReactiveDataFacade.getProfileUpdates()
                        .switchMap(this::observeAvatarClicks);

        addSubscriptionOnDestroyView(
                profileClicksObservable
                        .subscribe(
                                this::pickImageForProfile,
                                this::onProfileLoadError
                        ));

        // Both subjects are merged so that whichever stream was pushed last becomes active, and
        // switchOnNext drops the previous one. Example: a pick first shows the local URI, then
        // switches to the upload, and shows its URL when it arrives. recoverWithNull turns an
        // inner error into a null item so the outer subscription survives. emptyToNull maps "" to
        // null.
        addSubscriptionOnDestroyView(
                Observable.switchOnNext(
                        imageObservables
                                .mergeWith(previewImageObservables)
                                .map(BadgePanelFragment::recoverWithNull))
                        .map(BadgePanelFragment::emptyToNull)
                        .subscribe(this::onImageUploaded));
    }

    /**
     * Sorts the response's own items list in place by createdAt and returns that same list.
     */
    static List<BadgeTag> sortedTags(BadgeTagsListResponse r) {
        List<BadgeTag> res = r.items;
        Collections.sort(res, Utils.compareBy(BadgePanelFragment::getTagCreatedAt));
        return res;
    }

    static Date getTagCreatedAt(BadgeTag t) {
        return t.createdAt;
    }

    void onBadgeAndTagsLoaded(Pair<Badge, List<BadgeTag>> result) {
        Badge badge = result.first;
        List<BadgeTag> allTags = result.second;

        // Set before the form is filled, so saved state written afterwards records that the badge
        // was loaded.
        mIsReady = true;

        // New badge: only non-null values from ProfileDataBundle are written, so fields without
        // data keep any restored text.
        if ((badge == null || mIsSingle) && mIsNewBadge) {
            ProfileDataBundle data = getArguments().getParcelable(DATA);

            if (data != null) {
                if (data.name != null) {
                    nameEditText.setText(data.name);
                }
                if (data.position != null) {
                    positionEditText.setText(data.position);
                }
                if (data.company != null) {
                    companyEditText.setText(data.company);
                }
            }
        } else {
            // Existing badge: every field is overwritten, including with null attributes, except
            // name, company and position when they were restored from saved state.
            BadgeAttributes attrs = badge.attrs;

            if (!mIsTextRestored) {
                nameEditText.setText(attrs.name);
                companyEditText.setText(attrs.company);
                positionEditText.setText(attrs.position);
            }
            phoneEditText.setText(attrs.phone);
            emailEditText.setText(attrs.email);
            websiteEditText.setText(attrs.website);
            addressEditText.setText(attrs.address);
            bioEditText.setText(attrs.bio);

            // Entries added here stay in the map across repeated loads, and each one keeps the
            // badge's stored addedAt.
            if (attrs.tags != null) {
                for (BadgeTag tag : attrs.tags) {
                    mSelectedTagsMap.put(tag.id, tag.addedAt);
                }
            }
        }

        // Runs in both branches so that the tag views reflect mSelectedTagsMap.
        updateSelectedTags(allTags);
    }

    /**
     * false means no click is emitted on subscribe. subscribeOn the main thread makes the click
     * listener get registered on the UI thread.
     */
    Observable<Profile> observeAvatarClicks(Profile profile) {
        return ViewObservable
                .clicks(avatarImageView, false)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(onClickEvent -> profile);
    }

    void pickImageForProfile(Profile profile) {
        getImagePickFragment()
                .requestImage(profile, mSocialNetworkManager, getActivity());
    }

    void onProfileLoadError(Throwable throwable) {
        Utils.userError(getActivity(), throwable,
                getString(R.string.can_not_fetch_profile), "profile loading error");
    }

    static String nullOnError(Throwable t) { return null; }

    static Observable<String> recoverWithNull(Observable<String> preview) {
        return preview.onErrorReturn(BadgePanelFragment::nullOnError);
    }

    static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    /**
     * The current avatar drawable is the placeholder, so the old image stays until the new one
     * loads. A failed load shows bg_settings_icon and the upload-error alert.
     */
    void onImageUploaded(String url) {
        Timber.d("image upladed and url=%s", url);
        Picasso.with(getActivity())
                .load(url)
                .placeholder(avatarImageView.getDrawable())
                .error(R.drawable.bg_settings_icon)
                .fit()
                .transform(new RoundedTransformation(
                                 getActivity().getResources().getDimensionPixelSize(R.dimen.extra_small_margin) -
                                 getActivity().getResources().getDimensionPixelSize(R.dimen.extra_extra_small_margin),
                                 getActivity().getResources().getDimensionPixelSize(R.dimen.extra_extra_small_margin)
                         )
                )
                .into(avatarImageView, new Callback(){
                    @Override
                    public void onSuccess() {
                        // On success the rendered avatar is copied into photoPreview and tinted
                        // with the accent colour.
                        photoPreview.setVisibility(View.VISIBLE);
                        photoPreview.setImageBitmap(Utils.getImageFor(avatarImageView));
                        photoPreview.setColorFilter(getResources().getColor(R.color.accent_color));
                    }

                    @Override
                    public void onError() {
                        onImageUploadError(null);
                    }
                });
    }

    static Boolean isTagVisible(BadgeTag t) {
        // A tag is visible when it has no hidden info or its hidden status is false.
        return t.hidden == null ||
               !t.hidden.status;
    }

    /**
     * Observable.from over a list emits synchronously, so toBlocking().last() returns at once with
     * the filtered list, which is empty when nothing is visible.
     */
    private void updateSelectedTags(List<BadgeTag> tags) {
        List<BadgeTag> visibleTags = Observable.from(tags)
                .filter(BadgePanelFragment::isTagVisible)
                .toList()
                .toBlocking()
                .last();

        mAllTags = visibleTags;

        // Old tag views are removed first, because each load rebuilds the whole set.
        tagsLayout.removeAllViews();

        if (visibleTags.isEmpty()) {
            // With no visible tags, the title, hint and layout are all hidden.
            ButterKnife.apply(tagViews, Utils.visibilityAction(View.GONE));
        } else {
            ButterKnife.apply(tagViews, Utils.visibilityAction(View.VISIBLE));
            LayoutInflater inflater = LayoutInflater.from(tagsLayout.getContext());
            for (BadgeTag tag : visibleTags) {
                // A tag shows as checked when mSelectedTagsMap has an entry for its id.
                Date tagAddedAt = mSelectedTagsMap.get(tag.id);
                boolean selected = tagAddedAt != null;

                CheckedTextView view =
                        (CheckedTextView) inflater.inflate(R.layout.widget_profile_interest, tagsLayout, false);
                view.setText(tag.name);
                view.setChecked(selected);
                view.setOnClickListener(v -> onTagClicked(view, tag, v));
                tagsLayout.addView(view);
            }
        }
    }

    void onTagClicked(CheckedTextView tv, BadgeTag tag, View v) {
        // The view is toggled first, and its new checked state decides the map update. Unchecking
        // drops the entry, and checking again records a new date.
        tv.toggle();
        if (tv.isChecked()) {
            mSelectedTagsMap.put(tag.id, new Date());
        } else {
            mSelectedTagsMap.remove(tag.id);
        }
    }

    private void showAndUploadImage(Uri image) {
        // A null URI or a URI with no scheme shows an alert and pushes nothing.
        if (image == null || image.getScheme() == null) {
            Utils.showAlert(getActivity(), getString(R.string.social_account_without_image_error));
        } else {
            // The preview is pushed first so the local image shows at once, and the upload stream
            // pushed next replaces it.
            previewImageObservables.onNext(Observable.just(image.toString()));
            // cache() lets the display subscription and save() share one download and upload. A
            // failure shows an alert and becomes a null URL, which save then passes on as the
            // image URL.
            imageObservables.onNext(
                    downloadImage(image)
                            .flatMap(this::uploadBytes)
                            .map(MediaResponse::getMediaUrl)
                            .cache()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(this::onImageUploadError)
                            .onErrorReturn(BadgePanelFragment::nullOnUploadError));
        }
    }

    Observable<MediaResponse> uploadBytes(byte[] bytes) {
        // Uploads the raw bytes with AmazonS3Tool.upload and wraps each result in a MediaResponse,
        // whose getMediaUrl gives the URL.
        return AmazonS3Tool.upload(bytes, mOkHttpClient).map(MediaResponse::new);
    }

    void onImageUploadError(Throwable e) {
        Utils.showAlert(getActivity(), getString(R.string.sorry_image_loadin_error));
    }

    static String nullOnUploadError(Throwable e) {
        return null;
    }

    private Observable<byte[]> downloadImage(Uri image) {
        Observable<byte[]> imageObservable;
        // A scheme starting with "http" covers http and https and is fetched with OkHttp. Any
        // other scheme, such as content or file, is read through the content resolver via
        // RxUtils.async.
        if (image.getScheme().startsWith("http")) {
            imageObservable =
                    RxUtils.fromOkCall(mOkHttpClient.newCall(
                            new Request.Builder()
                                    .url(image.toString())
                                    .build()))
                    .map(BadgePanelFragment::readResponseBytes);
        } else {
            imageObservable = RxUtils.async(() -> readUriBytes(image));
        }
        return imageObservable;
    }

    /**
     * The whole body is read, then the body is closed. An IOException is rethrown unchecked so
     * that it reaches the stream as an error.
     */
    static byte[] readResponseBytes(Response r) {
        try {
            byte[] result = r.body().bytes();
            r.body()
             .close();
            return result;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The stream is closed in finally even when reading fails. Any exception is rethrown unchecked
     * and so becomes a stream error.
     */
    byte[] readUriBytes(Uri image) {
        try {
            InputStream is = getActivity().getContentResolver().openInputStream(image);
            try {
                return Okio.buffer(Okio.source(is)).readByteArray();
            } finally {
                is.close();
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    protected Observable<String[]> save() {
        String name = nameEditText.getText().toString();
        String company = companyEditText.getText().toString();
        String position = positionEditText.getText().toString();
        String phone = phoneEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String website = websiteEditText.getText().toString();
        String address = addressEditText.getText().toString();
        String bio = bioEditText.getText().toString();

        // Selected tags are gathered in mAllTags order, so only tags that are selected and still
        // visible are sent. Their addedAt is written onto the shared BadgeTag objects.
        ArrayList<BadgeTag> selectedTags = new ArrayList<>(mSelectedTagsMap.size());
        for (BadgeTag tag : mAllTags) {
            Date addedAt = mSelectedTagsMap.get(tag.id);
            if (addedAt != null) {
                tag.addedAt = addedAt;
                selectedTags.add(tag);
            }
        }

        // The name must have non-whitespace text: "  " trims to empty and produces an
        // ExplainedException. Otherwise the first URL of the latest image stream is awaited, which
        // waits for an upload still in progress.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) ?
                Observable.switchOnNext(imageObservables)
                        .first()
                        .flatMap(imageUrl -> buildAttributesAndSave(
                                name, company, position, phone, email,
                                website, address, bio, selectedTags, imageUrl))
                        .flatMap(this::saveSocialPanel) :
                Observable.error(new ExplainedException("Profile is empty"));
    }

    Observable<String[]> buildAttributesAndSave(String name,
                                      String company,
                                      String position,
                                      String phone,
                                      String email,
                                      String website,
                                      String address,
                                      String bio,
                                      List<BadgeTag> selectedTags,
                                      String imageUrl) {
        BadgeAttributes badgeAttributes = new BadgeAttributes(name,
                imageUrl, company, position, phone,
                email, website, address, bio, selectedTags);

        // Reuses the cached badge, so saving does not fetch the badges again.
        return mBadgeObservable
                .flatMap(badge -> saveBadge(badgeAttributes, badge));
    }

    Observable<String[]> saveBadge(BadgeAttributes badgeAttributes, Badge badge) {
        // A null badge means a new one is created. Otherwise the update sends the badge's id and
        // rev along with the new attributes.
        return badge == null ?
                mSocialProvider.badgeCreate(badgeAttributes) :
                mSocialProvider.badgeSave(badge.id,
                        badge.rev,
                        badgeAttributes);
    }

    Observable<String[]> saveSocialPanel(String[] urls) {
        // The first returned string goes to the social panel, and the original array is passed on
        // once that save emits.
        return socialPanelFragment.save(urls[0]).map((s) -> urls);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_badge_settings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are handed on to the headless picker found by its tag.
        getImagePickFragment().onActivityResult(requestCode, resultCode, data);
    }

    private ImagePickFragment getImagePickFragment() {
        return (ImagePickFragment) getChildFragmentManager().findFragmentByTag(IMAGE_PICKER_TAG);
    }

    @Override
    public void onImageReceived(Uri image) {
        showAndUploadImage(image);
    }

    static Boolean isNotCancelled(Throwable t) {
        // The match is case-insensitive, so "Cancelled" and "user canceled" both count as
        // cancellations.
        return !t.getMessage().toLowerCase().contains("cancel");
    }

    @Override
    public void onImagePickError(Throwable t) {
        // false is passed to Utils.nullSafe as the fallback. A false result, as for a
        // cancellation, only logs the error, while any other error alerts the user.
        Boolean isNotCancelled = Utils.nullSafe(() -> isNotCancelled(t), false);
        if (isNotCancelled) {
            Utils.userError(getActivity(), t, getString(R.string.sorry_image_processing_error), "Image uploading failed");
        } else {
            Timber.e(t, "failed to receive image from image picker");
        }
    }
}
