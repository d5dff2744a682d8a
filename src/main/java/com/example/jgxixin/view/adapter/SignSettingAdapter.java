/*
 * Lists the user's saved signature images, marks the default one with a flag and gives each row a
 * delete button. Tapping delete opens a confirmation dialog. Confirming sends a delSignFile
 * request, and the entry is removed from the list and the view redrawn only when that request
 * succeeds. Each row's listener carries the bean and the position it was bound at.
 */
package com.example.jgxixin.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SingSettingBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.BaseResponse;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SaveLoginName;
import com.example.jgxixin.widgets.dialog.IosDialog;

import java.util.List;

public class SignSettingAdapter extends CommonAdapter<SingSettingBean> {

    Context context;
    /**
     * Refers to the list passed to the constructor; refreshData removes entries from it by index.
     */
    public List<SingSettingBean> data;
    public SignSettingAdapter(Context context, List<SingSettingBean> datas) {
        super(context, R.layout.item_sign_setting, datas);
        this.context = context;
        data=datas;
    }
    @Override
    public void convert(ViewHolder holder, SingSettingBean s, final int position) {
        if ("1".equals(s.isDefault)) {
            holder.setVisibility(R.id.iv_flag,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.iv_flag,View.GONE);
        }
        ImageView im=	 (ImageView)holder.getView(R.id.iv_src);
        LoadImgAddHeadUtils.showImage(context,s.filePath,im);
        // A new listener is created on each bind, so it captures this row's bean and position.
        holder.setOnClickListener(R.id.iv_delete,new onclick(s,position));
    }

    public class onclick implements View.OnClickListener{
        SingSettingBean bean;
        private int pos;
        public onclick(SingSettingBean ben,int pos) {
            this.bean = ben;
            this.pos=pos;
        }

        @Override
        public void onClick(View view) {
            showDialog();
        }

        public void showDialog() {
            final IosDialog dialog = new IosDialog(SignSettingAdapter.this.context, mInflater);
            dialog.setleftVisibility(true);
            dialog.setRightColor("#c40001");
            dialog.setmsg("是否确定删除此签名");
            dialog.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.stopDialog();
                    // The dialog closes before the request starts, and the bean's id is turned
                    // into a string for the request.
                    deteleWord(bean.id+"",pos);
                }
            });
            dialog.showDialog();
        }
    }
    private void refreshData(int pos) {
        data.remove(pos);
        notifyDataSetChanged();
    }
    @SuppressWarnings("unchecked")
    public void deteleWord(String id, final int pos) {
        // setMethod has to run first. The method name is put into the map and is also fed into the
        // signature, together with the token and the openid, timestamp and version of this same
        // request.
        final RequestBean request = new RequestBean("1.0.0", true);
        request.setMethod("com.shuige.signature.usersign.delSignFile");
        request.map.put("method", request.getMethod());
        request.map.put("token",SaveLoginName.getInstance(context).getSignToken());
        request.map.put("id",id);
        String sign = GetSignUtil.DeteleWord(id,SaveLoginName.getInstance(context).getSignToken(),request.getMethod(),request.getOpenid(),request.getTimestamp(),request.getV());
        request.map.put("sign",sign);
        new BaseTask<BaseResponse>(context, RServices.get(context).universal(request.map)
        ).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                refreshData(pos);
            }

            @Override
            public void onFail() {
            }
        });
    }
}
