/*
 * Renders signing documents in a load-more list and handles three taps per row: download, delete
 * and open. Static fields of SignFileListActivity (flag, flagstate, state), read at bind or click
 * time, decide which controls appear and which delete call is made. Every tap goes through one
 * listener class that branches on the clicked view's id and sends a request through BaseTask. A
 * successful delete removes the row's bean from data, and a successful open starts
 * NewSignDetailStampActivity with the returned page data.
 */
package com.example.jgxixin.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.adapter.my.LoadMoreAdapter;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.bean.sign.SignData;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.BaseResponse;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity;
import com.example.jgxixin.utils.DownloadPdf;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.TimeUtil;
import com.example.jgxixin.view.activity.SignFileListActivity;

import java.util.List;

public class SignUniversalAdapter extends LoadMoreAdapter<SignData.ListBean> {

    Context context;
    /**
     * Index the last deleted bean had in data just before it was removed; -1 until a delete
     * succeeds, or when the bean was no longer in the list.
     */
    public int poss=-1;
    public List<SignData.ListBean> data;
    private Activity activity;
    public SignUniversalAdapter(Context context, List<SignData.ListBean> datas, Activity activity) {
        super(context, R.layout.sign_dwqs_item, datas);
        this.context = context;
        this.activity = activity;
        data=datas;
    }

    @Override
    public void convert(ViewHolder holder,final SignData.ListBean bean,final int position) {
       // When SignFileListActivity.flag is true, the delete control is hidden on every row.
       if(SignFileListActivity.flag){
           holder.setVisibility(R.id.rv_detele, View.GONE);
       }else {
           holder.setVisibility(R.id.rv_detele, View.VISIBLE);
       }
       // The download button appears only in the completed folder (flagstate "3").
       if("3".equals(SignFileListActivity.flagstate)){
           holder.setVisibility(R.id.tv_btn,View.VISIBLE);
       }else {
           holder.setVisibility(R.id.tv_btn,View.GONE);
       }
        holder.setText(R.id.tv_item_time, TimeUtil.getTimeDifference(bean.sdoAddTime,""));
        holder.setText(R.id.tv_item_name,bean.fileName);
        holder.setText(R.id.tv_item_username,bean.getUsersData());
        // One listener type serves all three targets, and onClick tells them apart by view id.
        holder.setOnClickListener(R.id.ly_item,new onclick(bean,position));
        holder.setOnClickListener(R.id.tv_btn,new onclick(bean,position));
        holder.setOnClickListener(R.id.rv_detele,new onclick(bean,position));

    }

    public class onclick implements View.OnClickListener{
        SignData.ListBean bean;
        private int pos;
        public onclick(SignData.ListBean ben,int pos) {
            this.bean = ben;
            this.pos=pos;


        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_btn:
                    // The file is named after the document id, so id 42 is saved as 42_sign.pdf.
                    String PDFName = bean.id+"_sign.pdf";
                    DownloadPdf.getSignPDF(bean.id+"",context,PDFName,activity);
                    break;
                case R.id.rv_detele:
                    // The delete call depends on the list state. State 9 removes a draft through
                    // cgDelectNew with signDocumentsId, and state 2 removes the document and its
                    // signers with id. In any other state the tap does nothing.
                    if("9".equals(SignFileListActivity.state)){
                        deteleData(bean.id+"");
                    }else if("2".equals(SignFileListActivity.state)){
                        deteleWord(bean.id+"");
                    }
                    break;
                case R.id.ly_item:
                    // The document's sign type is passed along as checkId and ends up in the
                    // bundle of the screen that opens.
                    getcg(bean.getId()+"",bean.getSdoSignType()+"");
                    break;
            }
        }
        public void deteleData(String id) {
            final RequestBean request = new RequestBean("1.0.0", true);
            request.setMethod("com.shuige.signature.cgDelectNew");
            request.map.put("method", request.getMethod());
            //请求参数
            request.map.put("token", SPUtils.getToken());
            request.map.put("signDocumentsId",id);
            // The signature covers the id, the token, the method and this request's openid,
            // timestamp and version, so setMethod has to come before it.
            String sign = GetSignUtil.DeleteDrafts(id,SPUtils.getToken(),request.getMethod(),request.getOpenid(),request.getTimestamp(),request.getV());
            request.map.put("sign",sign);
            new BaseTask<BaseResponse>(context,RServices.get(context).universal(request.map)
            ).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {

                    refreshData();
                }

                @Override
                public void onFail() {

                }
            });


        }
        /**
         * Removes this row's document, wherever it stands now, and records its position in poss.
         */
        private void refreshData() {
            // Removes the bean by an equals match, not by the bound position, so the right row
            // goes even if the list shifted after binding. If the bean is already gone, indexOf
            // gives -1 and remove changes nothing.
            poss=data.indexOf(bean);
            data.remove(bean);
            notifyDataSetChanged();
        }

        public void deteleWord(String id) {
            final RequestBean request = new RequestBean("1.0.0", true);
            request.setMethod("com.shuige.signature.delectSignDocumentsAndSignerNew");
            request.map.put("method", request.getMethod());
            request.map.put("token", SPUtils.getToken());
            request.map.put("id",id);
            String sign = GetSignUtil.DeteleWord(id,SPUtils.getToken(),request.getMethod(),request.getOpenid(),request.getTimestamp(),request.getV());
            request.map.put("sign",sign);
            new BaseTask<BaseResponse>(context,RServices.get(context).universal(request.map)
            ).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {

                        refreshData();

                }

                @Override
                public void onFail() {
                }
            });
        }
        public void getcg(String id, final String checkId) {
            final RequestBean request = new RequestBean("1.0.0", true);
            // Unlike the delete calls, this one puts the method name straight into the map. It
            // then passes the map through GetSignUtil.getRequestMap instead of adding a sign entry
            // itself.
            request.map.put("method", "com.shuige.signature.signToPageFileByChoseNew");
            request.map.put("signCocumentId",id);
            request.map.put("token",SPUtils.getToken());
            new BaseTask<PicRequstBean.DataBean>(context,
                    RServices.get(context).getWaitMe(GetSignUtil.getRequestMap(request.map))
            ).handleResponse(new BaseTask.ResponseListener<PicRequstBean.DataBean>() {
                @Override
                public void onSuccess(PicRequstBean.DataBean response) {
                    // A null response opens nothing; otherwise the page data goes along as a
                    // Serializable extra named picbean.
                    if(response!=null){
                        Intent intent = new Intent(context, NewSignDetailStampActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("picbean", response);
                        bundle.putString("checkId",checkId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                }
                @Override
                public void onFail() {

                }
            });
        }
    }
}
