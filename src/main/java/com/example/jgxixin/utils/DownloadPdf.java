/*
 * Fetches a signed document as a PDF in two network steps and saves it on external storage.
 * getSignPDF asks the signature service, with a request signed from the stored token, for the
 * document's download address; postSignPDF fetches that address, streams the body into
 * electronicCentre/<pdfname> under the storage root, and shows a dialog whose right button opens
 * the file in a PDF viewer. Every failure path ends in a short toast and stops the chain.
 */
package com.example.jgxixin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.jgxixin.bean.sign.PDFinfo;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.widgets.dialog.IosDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadPdf {
    private String sdDir;

   public static void getSignPDF(final String signid, final Context context, final String pdfname, final Activity activity){
        // The signature is computed from this RequestBean's method, open id, timestamp and
        // version, the same values the call sends, so all of them must come from mres.
        RequestBean mres = new RequestBean("1.0.0",true);
        mres.setMethod("com.shuige.signature.upSignDocumentsPDFNew");
        final String token = SPUtils.getToken();
        String sign = GetSignUtil.SignDowPdf(signid,token,mres.getMethod(),mres.getOpenid(),mres.getTimestamp(),mres.getV());

        Call<PDFinfo> call = RServices.get(context)
                .getSignPDf( mres.getMethod(),mres.getV(),mres.getTimestamp(),mres.getOpenid(),mres.getSecret(),signid+"",token,sign);
        call.enqueue(new Callback<PDFinfo>() {
            @Override
            public void onResponse(Call<PDFinfo> call, Response<PDFinfo> response) {

                // Retrofit gives a null body for a non-2xx reply, which ends here with the
                // download-failed toast.
                if(response.body()== null){
                    Toast.makeText(context, "下载失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null or empty data field means the server has no file for this signid;
                // otherwise data is the address passed on.
                if(response.body().getData()==null||"".equals(response.body().getData())){
                    Toast.makeText(context, "文件不存在",Toast.LENGTH_SHORT).show();
                    return;
                }
                DownloadPdf.postSignPDF(response.body().getData(),context,pdfname,activity);
            }
            @Override
            public void onFailure(Call<PDFinfo> call, Throwable t) {
                Toast.makeText(context, "下载失败",Toast.LENGTH_SHORT).show();
            }
        });
    }


   public static void postSignPDF(String url, final Context context, final String pdfname, final Activity activity){
        Call<ResponseBody> call = RServices.downFile(context)
                .postPDf(url);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    // The file is written inside this callback, before any dialog is built, so the
                    // dialog appears only after the whole body reached disk.
                    boolean falg = writeResponseBodyToDisk(response.body(),pdfname);

                    if (falg){
                        final IosDialog dialog = new IosDialog(context,activity.getLayoutInflater());
                        dialog.settitle("友情提示");
                        dialog.setmsg("下载完成");
                        dialog.setleftVisibility(true);
                        dialog.setlefttext("确定");
                        dialog.setrighttext("查看");
                        dialog.setRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FileUs impl = new FileUs();
                                // FileUs's root already ends with a slash, so this path equals the
                                // one writeResponseBodyToDisk wrote to.
                                openPDFReader(impl.getSD_PATH()+"electronicCentre/"+pdfname,context);
                                dialog.stopDialog();
                            }
                        });
                        dialog.setLeftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.stopDialog();
                            }
                        });
                        dialog.showDialog();

                    }else{
                        Toast.makeText(context, "下载失败",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "下载失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "下载失败",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns true only once the whole body is copied and flushed. If a close in the finally block
     * throws, that exception replaces the pending return true and the outer catch turns it into
     * false.
     */
    private static boolean writeResponseBodyToDisk(ResponseBody body,String pdfname) {
        try {
            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/electronicCentre/"+pdfname);
            File dirFile = new File(Environment.getExternalStorageDirectory() + "/electronicCentre/");
            if (!dirFile.exists())   {
                // mkdir creates only the last level, and its result is not checked; a failure
                // shows up when the FileOutputStream opens.
                dirFile.mkdir();
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] buffer = new byte[1024];
                // contentLength can be -1 when the length is unknown; the value is used only in
                // the progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(pdfFile);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                    fileSizeDownloaded += read;
                    Log.d("BiilsQyerActivity", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, and resolveActivity is
     * checked first because startActivity throws ActivityNotFoundException when no app handles
     * PDFs.
     */
    public static void openPDFReader(String filePath, Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri, "application/pdf");

        PackageManager pm = context.getPackageManager();
        if(intent.resolveActivity(pm) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "你没有安装查看pdf的软件", Toast.LENGTH_SHORT).show();
        }
    }

}
