/*
 * Shows a chooser dialog of image sources (camera, gallery, and linked social networks) and hands
 * the chosen image's Uri, or an error, to the parent fragment through ImagePickerReceiver.
 * requestImage builds the dialog, and onSourceSelected starts the chosen source. The camera and
 * gallery flows return through onActivityResult. A gallery image is checked by isURICorrect and
 * then sent to PhotoActivity for cropping under TAKE_PHOTO_REQUEST, so both flows finish in the
 * camera branch. The social flow logs in, fetches the person and delivers the avatar Uri
 * asynchronously. Its Subscription is held until onDestroy.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conversionsgoogle.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;

import timber.log.Timber;

public class ImagePickFragment extends Fragment {
    public static final int TAKE_PHOTO_REQUEST = 63;
    public static final int IMAGE_PICK_REQUEST = 62;
    /**
     * Bundle key under which mPhotoPath survives recreation; written in onSaveInstanceState and
     * read back in onCreate.
     */
    public static final String PHOTO_PATH = "photo_path";
    /**
     * Optional local file path for the gallery flow; when it is non-null, the IMAGE_PICK_REQUEST
     * branch uses it in place of the Uri returned in the result Intent.
     */
    private String mPhotoPath;
    /**
     * Login-and-fetch chain of the social flow, kept so onDestroy can unsubscribe and no callback
     * reaches the receiver after the fragment is gone.
     */
    private Subscription mSocialSubscription;

    /**
     * Contract the parent fragment must implement; getReceiver casts getParentFragment() to it, so
     * a parent without it fails with ClassCastException on the first callback.
     */
    public interface ImagePickerReceiver {
        void onImagePickError(Throwable error);

        void onImageReceived(Uri imageUri);
    }

    public ImagePickFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PHOTO_PATH, mPhotoPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // Restores the path saved in onSaveInstanceState, so a result that arrives after the
            // fragment is recreated can still find its file.
            mPhotoPath = savedInstanceState.getString(PHOTO_PATH, null);
        }
    }

    @Override
    public void onDestroy() {
        if (mSocialSubscription != null) {
            mSocialSubscription.unsubscribe();
            mSocialSubscription = null;
        }
        super.onDestroy();
    }

    public void requestImage(Context context) {
        requestImage(null, null, context);
    }

    /**
     * Social entries appear only when both profile and socialNetworkManager are non-null; the
     * one-argument overload passes nulls and gets just camera and gallery.
     */
    public void requestImage(Profile profile, SocialNetworkManager socialNetworkManager, Context context) {
        selectImage(context, profile, socialNetworkManager);
    }

    protected void selectImage(
            final Context context,
            Profile profile,
            final SocialNetworkManager socialNetworkManager) {
        // Dialog positions are fixed: 0 is camera and 1 is gallery. Social entries follow from 2
        // onward, matching the branches in onSourceSelected.
        final List<Pair<String, Integer>> pickers = new ArrayList<>();
        pickers.add(Pair.create(
                context.getString(R.string.camera),
                android.R.drawable.ic_menu_camera));
        pickers.add(Pair.create(
                context.getString(R.string.gallery),
                android.R.drawable.ic_menu_gallery));

        // dialog position -> social network key
        final SparseArrayCompat<String> pickerToSn = new SparseArrayCompat<>();
        // Social entries are added only when both a profile and a manager are given, so
        // requestImage(Context) shows just camera and gallery. The "brivivel" key and networks
        // with an empty profile id are skipped.
        if (profile != null && socialNetworkManager != null) {
            for (String sn : profile.social.keySet()) {
                String socialProfileId = profile.social.get(sn);
                if (sn.equals("brivivel") || TextUtils.isEmpty(socialProfileId)) {
                    continue;
                }

                pickers.add(Pair.create(
                        Utils.getSocialNetworkName(sn, context),
                        Utils.getSocialNetworkIconResource(sn)
                ));
                // Records the dialog position of the entry just added, e.g. the first social
                // network is added as the third item, so size()-1 is 2 and position 2 maps to its
                // key.
                pickerToSn.append(pickers.size() - 1, sn);
            }
        }

        AlertDialog.Builder photoDialogBuilder = new AlertDialog.Builder(context)
                .setAdapter(new ArrayAdapterWithIcon(context, pickers), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSourceSelected(context, pickerToSn, socialNetworkManager, dialog, which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onPickCancelled(dialog);
                    }
                })
                .setTitle(R.string.get_image_from_);
        AlertDialog photoDialog = photoDialogBuilder.create();
        photoDialog.show();
    }

    /**
     * Starts the source picked at dialog position which. Camera and gallery return through
     * onActivityResult, and a social choice delivers through uriObserver.
     */
    final void onSourceSelected(
            final Context context,
            final SparseArrayCompat<String> pickerToSn,
            final SocialNetworkManager socialNetworkManager,
            DialogInterface dialog,
            int which) {
        if (which == 0) {
            startActivityForResult(
                    new Intent(getActivity(), PhotoActivity.class),
                    TAKE_PHOTO_REQUEST);
        } else if (which == 1) {
            Intent intent = new Intent();
            // Clears any restored path so the gallery result is read from the returned Intent's
            // data.
            mPhotoPath = null;

            // specify the maximum size of the image
            intent.putExtra("outputX", 2048);
            intent.putExtra("outputY", 2048);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(
                    Intent.createChooser(intent, context.getString(R.string.select_picture)),
                    IMAGE_PICK_REQUEST);
        } else {
            // The stored key is converted with SocialNetwork.valueOf, which throws
            // IllegalArgumentException if the key does not name an enum constant.
            final com.androidsocialnetworks.lib.SocialNetwork socialNetwork =
                    Utils.getSocialNetworkByBrivivelSn(
                            socialNetworkManager,
                            SocialNetwork.valueOf(pickerToSn.get(which)));
            // Login must finish before the person request, hence flatMap. The avatar URL is then
            // turned into a Uri. observeOn moves delivery to the main thread, so receiver
            // callbacks run on the UI thread.
            mSocialSubscription = SocialManagerUtils.loginObservable(socialNetwork)
                    .flatMap(new Func1<Integer, Observable<SocialPerson>>() {
                        @Override
                        public Observable<SocialPerson> call(Integer integer) {
                            return SocialManagerUtils.requestPersonObservable(socialNetwork);
                        }
                    })
                    .map(new Func1<SocialPerson, Uri>() {
                        @Override
                        public Uri call(final SocialPerson person) {
                            return Utils.nullSafe(new Func0<Uri>() {
                                @Override
                                public Uri call() {
                                    return Uri.parse(person.avatarURL);
                                }
                            });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uriObserver);
        }
    }

    /**
     * Forwards each avatar Uri or failure of the social chain to the receiver; completion needs no
     * action because the Uri is already sent in onNext.
     */
    private Observer<Uri> uriObserver = new Observer<Uri>() {
        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable e) {
            getReceiver().onImagePickError(e);
        }

        @Override
        public void onNext(Uri uri) {
            getReceiver().onImageReceived(uri);
        }
    };

    final void onPickCancelled(DialogInterface dialogInterface) {
        getReceiver().onImagePickError(new RuntimeException("Canceled"));
    }

    final ImagePickFragment.ImagePickerReceiver getReceiver() {
        return (ImagePickerReceiver) getParentFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult");
        // A gallery result other than RESULT_OK is dropped here, and the receiver is not notified.
        // A cancelled camera or crop screen reaches the cancel branch below.
        if(Activity.RESULT_OK != resultCode && (requestCode & 0x7F) != TAKE_PHOTO_REQUEST) {
            return;
        }
        // Only the low seven bits of the request code are compared, e.g. 0x13F & 0x7F = 0x3F = 63
        // matches TAKE_PHOTO_REQUEST, and 62 still matches IMAGE_PICK_REQUEST.
        if ((requestCode & 0x7F) == TAKE_PHOTO_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // This branch serves both a direct camera shot and the crop started for a gallery
                // image; PhotoActivity returns the saved file path in this extra.
                Uri uriFromCamera = Uri.fromFile(new File(data.getStringExtra("PhotoActivity.RESULT_IMAGE_PATH")));
                getReceiver().onImageReceived(uriFromCamera);
            } else {
                mPhotoPath = null;
                getReceiver().onImagePickError(new RuntimeException("Canceled"));
            }
        } else if ((requestCode & 0x7F) == IMAGE_PICK_REQUEST) {
            Uri uri = null;
            if (mPhotoPath != null) {
                uri = Uri.fromFile(new File(mPhotoPath));
            } else {
                uri = data.getData();
            }

            // A missing Uri or path ends the flow silently, without a receiver callback.
            if (uri != null && uri.getPath() != null) {
                // Checks that the Uri decodes as an image before cropping; when it does not, the
                // user sees an alert and the receiver gets no callback.
                boolean isUriCorrect = isURICorrect(uri, getActivity());
                Timber.d("isUriCorrect: " + isUriCorrect);
                if (!isUriCorrect) {
                    Utils.showAlert(
                            getActivity(),
                            getString(R.string.alert),
                            getString(R.string.alert_incorrect_file_type)
                    );
                } else {
                    Intent intent = new Intent(getActivity(), PhotoActivity.class);
                    intent.putExtra("PhotoActivity.PARAM_CROP", true);
                    intent.putExtra("PhotoActivity.PARAM_CROP_URI", uri);
                    // The cropped result comes back under TAKE_PHOTO_REQUEST, so the camera branch
                    // above delivers it.
                    startActivityForResult(intent, TAKE_PHOTO_REQUEST);
                }
            }
        }
    }

    /**
     * Returns true only when the Uri decodes to a Drawable. content: Uris are read through the
     * ContentResolver, and any other scheme is decoded from its path as a file. A null Uri, an
     * exception while opening or decoding, or a failed decode all give false.
     */
    public static boolean isURICorrect(Uri uri, Context context) {
        if (uri == null) {
            return false;
        }
        Drawable result = null;
        if ("content".equals(uri.getScheme())) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                result = Drawable.createFromStream(stream, null);
            } catch (Exception e) {
                return false;
            } finally {
                // Runs on the early return false too, so the stream opened for a content Uri is
                // closed in every case.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            result = Drawable.createFromPath(uri.getPath());
        }
        return result != null;
    }

    /**
     * Dialog adapter that shows each Pair as its label with its drawable resource to the left of
     * the text.
     */
    static class ArrayAdapterWithIcon extends ArrayAdapter<Pair<String, Integer>> {

        public ArrayAdapterWithIcon(Context context, List<Pair<String, Integer>> labelsAndIcons) {
            super(context, android.R.layout.select_dialog_item, labelsAndIcons);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Pair<String, Integer> labelAndIcon = getItem(position);
            View row = super.getView(position, convertView, parent);
            TextView textView = (TextView) row.findViewById(android.R.id.text1);
            textView.setText(labelAndIcon.first);
            textView.setCompoundDrawablesWithIntrinsicBounds(labelAndIcon.second, 0, 0, 0);
            // Converts 12dp to pixels for the current screen, e.g. 24 px at density 2.0; the int
            // cast drops any fraction.
            textView.setCompoundDrawablePadding(
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 12f,
                            getContext().getResources().getDisplayMetrics()
                    )
            );
            return row;
        }
    }
}
