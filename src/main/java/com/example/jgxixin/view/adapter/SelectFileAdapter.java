/*
 * Binds each FileData entry to a list_file_item row for a file picker. The row shows an icon
 * chosen from the file name's extension, the name itself, the last-modified time and a readable
 * size. Choosing the icon is the only logic; the other values go straight into the row's views.
 */
package com.example.jgxixin.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.FileData;

import java.util.List;

public class SelectFileAdapter extends CommonAdapter<FileData> {

    public SelectFileAdapter(Context context, List<FileData> datas) {
        super(context, R.layout.list_file_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FileData fileData, int position) {
        Drawable drawable = getDrawableByName(fileData.getName());
        holder.setImageDrawable(R.id.iv, drawable);
        holder.setText(R.id.tv_name, fileData.getName());
        // Formats the last-modified value with the fixed 24-hour pattern yyyy-MM-dd HH:mm:ss.
        holder.setText(R.id.tv_time, String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", fileData.getLastModifyTime())));
        // Formatter.formatFileSize turns the raw byte count into a unit-suffixed string for the
        // context's locale.
        holder.setText(R.id.tv_size, Formatter.formatFileSize(context, fileData.getFileSize()));
    }

    private Drawable getDrawableByName(String filename) {
        Drawable drawable = null;
        // Keeps the text from the last dot onward, dot included, so "a.b.docx" gives ".docx"; a
        // name without a dot is kept whole. The match below ignores case, so ".DOCX" is a ".docx".
        String extension = filename.substring(Math.max(filename.lastIndexOf("."), 0), filename.length()).toLowerCase();
        // Only .doc, .docx, .xlsx and .pdf get an icon. Any other extension, or a name with no
        // dot, leaves the drawable null, and that null is what the holder receives for the icon.
        switch (extension) {
            case ".doc":
            case ".docx":
                drawable =  context.getResources().getDrawable(R.drawable.type_doc);
                break;
            case ".xlsx":
                drawable =  context.getResources().getDrawable(R.drawable.type_exe);
                break;
            case ".pdf":
                drawable =context.getResources().getDrawable(R.drawable.type_ppt);
                break;
        }
        return drawable;
    }

}
