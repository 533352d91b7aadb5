/*
 * Lists FileItem entries as rows that pair a file-type icon with the file name. bindView picks the
 * icon from the name's extension through an if-else chain covering PDF, Word, Excel and PowerPoint
 * in their older and newer formats, then sets the name text.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

public class DocumentsAdapter extends ImmutableListCustomViewAdapter<FileItem, DocumentsAdapter.ViewHolder> {

    public DocumentsAdapter(Context context, List<FileItem> documents) {
        super(context, R.layout.adapter_item_document, documents, ViewHolder.class);
    }


    /**
     * item.name must be non-null. It is lowercased again for each check, so a name such as
     * "Budget.XLSX" reaches the ic_xlsx branch, because ".xls" does not match it.
     */
    @Override
    protected void bindView(ViewHolder holder, FileItem item, int position, View convertView, ViewGroup parent) {

        // Matching ignores case. ".doc" does not match "report.docx", so the order of these checks
        // does not change the result. Names with none of these extensions get no icon.
        if(item.name.toLowerCase().endsWith(".pdf")) {
            holder.icon.setImageResource(R.drawable.ic_pdf);
        } else if(item.name.toLowerCase().endsWith(".ppt")) {
            holder.icon.setImageResource(R.drawable.ic_ppt);
        } else if(item.name.toLowerCase().endsWith(".doc")) {
            holder.icon.setImageResource(R.drawable.ic_doc);
        } else if(item.name.toLowerCase().endsWith(".docx")) {
            holder.icon.setImageResource(R.drawable.ic_docx);
        } else if(item.name.toLowerCase().endsWith(".xls")) {
            holder.icon.setImageResource(R.drawable.ic_xls);
        } else if(item.name.toLowerCase().endsWith(".xlsx")) {
            holder.icon.setImageResource(R.drawable.ic_xlsx);
        } else if(item.name.toLowerCase().endsWith(".pptx")) {
            holder.icon.setImageResource(R.drawable.ic_pptx);
        } else {
            // Clearing the drawable matters when the row view was bound before: without it, a name
            // such as "notes.txt" would keep the previous item's icon.
            holder.icon.setImageDrawable(null);
        }

        holder.nameTextView.setText(item.name);
    }

    public static class ViewHolder {
        ImageView icon;
        TextView nameTextView;
        View root;
    }
}
