/*
 * Lists office and PDF files that MediaStore indexes on external storage, lets the user confirm
 * one, uploads it, and then runs two more server requests in a chain that ends by opening
 * PactSignActivity. The init method sets the column names and the shared lists field before
 * initData fills that list through querySearchData and scannerFile. A confirmed row click starts
 * upLoadFile, whose success calls signToPageFileByFileName, whose success calls makeTemplates. The
 * progress dialog opened by the upload is closed by whichever step fails, or by the last step when
 * it succeeds.
 */
package com.example.jgxixin.view.activity.signpact;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.adapter.MultiItemTypeAdapter;
import com.dzzd.base.lib.utils.ListUtil;
import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.FileData;
import com.example.jgxixin.bean.sign.LocalFileData;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.UpLoadUtils;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.adapter.SelectFileAdapter;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectFilesActivity extends BaseActivity {

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SelectFileAdapter selectFileAdapter;

    @Override
    public int getLayoutId() {

        return R.layout.activity_select_files;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("本地文件");
        nameColumn = MediaStore.Files.FileColumns.DISPLAY_NAME;
        pathColumn = MediaStore.Files.FileColumns.DATA;
        sizeColumn = MediaStore.Files.FileColumns.SIZE;
        dateColumn = MediaStore.Files.FileColumns.DATE_MODIFIED;

        lists = new ArrayList<>();

        selectFileAdapter = new SelectFileAdapter(this, lists);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectFileAdapter);
        initData();
        selectFileAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<FileData>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes lists, the adapter's own backing list. The path is copied
                // into a final local so the dialog callback can use it after this method returns.
                final String path = lists.get(position).getPath();
                ThemeDialogUtils.showDialog(mActivity, "提示", "确定选择该文件？", new ThemeDialogUtils.ButtonClickListener() {
                    @Override
                    public void positiveButton() {
                        T.show(mActivity, path);
                        // The upload starts only from the positive button; the negative button
                        // leaves the screen unchanged.
                        upLoadFile(path);
                    }

                    @Override
                    public void negativeButton() {

                    }
                });
            }
        });

    }

    @Override
    public View getReplaceView() {
        return recyclerView;
    }

    /**
     * If the query returns a null cursor, the list stays empty and the empty view is shown.
     * Otherwise each row is filtered and turned into a FileData before the list is shown.
     */
    private void initData() {
        Cursor cursor = querySearchData();
        if (cursor != null) {
            lists.clear();
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(nameColumn));

                String path = cursor.getString(cursor.getColumnIndex(pathColumn));

                long size = cursor.getLong(cursor.getColumnIndex(sizeColumn));

                long date = cursor.getLong(cursor.getColumnIndex(dateColumn));
                // A null display name falls back to the last path segment, so "/sdcard/doc/a.pdf"
                // gives "a.pdf". A path with no slash gives lastIndexOf -1, so substring starts at
                // 0 and the whole path is kept.
                if (name == null) {
                    name = path.substring(path.lastIndexOf("/") + 1, path.length());
                }
                // The query also admits text and presentation types, but scannerFile narrows the
                // rows to doc, docx, pdf and xlsx files that exist and are not empty. Names
                // starting with a dot are skipped.
                if (scannerFile(path) && !name.startsWith(".")) {
                    FileData data = new FileData();
                    // This covers an empty display name, which passes the dot check because an
                    // empty string does not start with ".".
                    if (TextUtils.isEmpty(name)) {
                        name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    }
                    data.setName(name);
                    data.setFile(true);
                    data.setPath(path);
                    data.setFileSize(size);
                    // MediaStore stores DATE_MODIFIED in seconds, so it is scaled to milliseconds,
                    // for example 1,700,000,000 becomes 1,700,000,000,000.
                    data.setLastModifyTime(date * 1000);
                    data.setData(true);
                    lists.add(data);
                }
            }
            cursor.close();
        }
        if (ListUtil.isEmpty(lists)) {
            showEmpty("没有本地文件");
        } else {
            showData(lists);
        }

    }

    /**
     * Collections.sort needs FileData to be Comparable and sorts the list in place. Because the
     * list passed in is the adapter's list, this order replaces the newest-first order from the
     * query.
     */
    protected void showData(List<FileData> data) {
        Collections.sort(data);
        selectFileAdapter.notifyDataSetChanged();
    }

    /**
     * These public fields are shared by init, initData and the row click listener. Each column
     * field must match a column in the projection of querySearchData, or getColumnIndex returns
     * -1.
     */
    public List<FileData> lists = null;
    public String nameColumn = "", pathColumn = "", sizeColumn = "", dateColumn = "";

    /**
     * 筛选指定文件格式
     *
     * @param path 文件路径
     */
    private boolean scannerFile(String path) {
        // A zero-length or missing file is rejected before its extension is checked. The extension
        // match ignores case, so "Report.PDF" becomes "report.pdf" and passes.
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".docx") || name.endsWith(".doc") || name.endsWith(".pdf") || name.endsWith(".xlsx")) {
                return true;
            }
        }
        return false;
    }

    protected Cursor querySearchData() {

        ContentResolver resolver = mActivity.getContentResolver();

        // The four projected columns are the same four that init stores in the column fields.
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};

        // Each "?" is bound in order to one entry of selectionArgs, so the nine placeholders must
        // stay equal in number to the nine MIME types.
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "= ? " +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
        String[] selectionArgs = new String[]{
                "text/plain",
                "application/msword",
                "application/pdf",
                "application/vnd.ms-powerpoint",
                "application/vnd.ms-excel",
                "application/vnd.ms-works",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
        // The rows come from the "external" files table, newest first by modification time.
        return resolver.query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
    }

    @OnClick({R.id.layout_return})
    public void onClick(View view) {
        // Only the return layout is bound here, and it closes the screen.
        switch (view.getId()) {

            case R.id.layout_return:
                finish();

                break;
            default:
                break;
        }
    }

    private void upLoadFile(String path) {
        // The dialog opened here stays up on success and is closed by a later step in the chain.
        showDialogProgress("正在上传");
        final File file = new File(path);
        // The single file is wrapped into a multipart body. The response string is handed on as
        // the server-side file path.
        new BaseTask<String>(mActivity,
               RServices.upload_down(mActivity).uploadImageList_local(UpLoadUtils.filesToMultipartBody(file)))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        signToPageFileByFileName(data);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }

                });
    }

    /**
     * The request map holds the method name, the uploaded file path and the saved token, and it
     * goes through GetSignUtil.getRequestMap before it is sent. On success, the returned file path
     * and the cloud id, turned into text, are passed to makeTemplates.
     */
    public void signToPageFileByFileName( String filePath) {
        RequestBean bean = new RequestBean("1.0.0", true);
        bean.map.put("method", "com.shuige.signature.signToPageFileByFileNameNew");
        bean.map.put("filepath", filePath);
        bean.map.put("token", SPUtils.getToken());
        new BaseTask<LocalFileData>(this, RServices.get(this).signToPageFileByFileName(GetSignUtil.getRequestMap(bean.map)))
                .handleResponse(new BaseTask.ResponseListener<LocalFileData>() {
                    @Override
                    public void onSuccess(LocalFileData data) {
                        makeTemplates( data.getFilePath(), String.valueOf(data.getCloudId()));
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }


    public void makeTemplates(String filePath, String cloudId) {
        // This shows the progress dialog again with loadingStr before the final request.
        showDialogProgress(loadingStr);
        RequestBean bean = new RequestBean("1.0.0", true);
        bean.map.put("method", "com.shuige.signature.signToPageFilePdfNew");
        bean.map.put("filePath", filePath);
        bean.map.put("cloudId", cloudId);

        bean.map.put("token", SPUtils.getToken());
        new BaseTask<SignTemplates>(this, RServices.get(this).makeTemplates(GetSignUtil.getRequestMap(bean.map)))
                .handleResponse(new BaseTask.ResponseListener<SignTemplates>() {
                    @Override
                    public void onSuccess(SignTemplates data) {
                        // The dialog is closed on both success and failure. A null result ends the
                        // chain without opening another screen.
                        dismissDialog();
                        if (data != null) {
                            Intent intent = new Intent(mActivity, PactSignActivity.class);
                            Bundle bundle = new Bundle();
                            // PactSignActivity receives the whole result as a Serializable under
                            // the "pactbean" key.
                            bundle.putSerializable("pactbean", data);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }
}
