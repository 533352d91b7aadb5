/*
 * Shows the files passed in at creation and opens a file's URL in a browser when its row is
 * clicked. newInstance stores the files in the arguments bundle, so they survive recreation of the
 * fragment. onViewCreated reads them back and binds a DocumentsAdapter to mListView, which this
 * class never assigns; DocumentsFragment$$ViewInjector does.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.adapters.guide.DocumentsAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents page of a speaker, sponsor, exhibitor or session. A row opens the document's URL.
 */
public class DocumentsFragment extends BaseAppFragment {

    private static final String PARAM_FILES = "DocumentsFragment.PARAM_FILES";

    protected ListView mListView;

    public static DocumentsFragment newInstance(List<FileItem> files) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putParcelableArrayList takes that type,
        // which also requires FileItem to be Parcelable.
        args.putParcelableArrayList(PARAM_FILES, new ArrayList<>(files));

        DocumentsFragment fragment = new DocumentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.list_with_dividers;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call runs first, and mListView is used below without being set here.
        super.onViewCreated(view, savedInstanceState);

        final List<FileItem> files = getArguments().getParcelableArrayList(PARAM_FILES);
        final DocumentsAdapter adapter = new DocumentsAdapter(getActivity(), files);
        adapter.setOnItemClickListener(file -> IntentUtils.openBrowser(getActivity(), file.url));
        mListView.setAdapter(adapter);
    }
}
