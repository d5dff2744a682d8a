/*
 * Lets the user choose one person to receive a document for signing and passes that person back to
 * the calling screen. A number or address can be typed, filled in by tapping a saved row, or
 * picked from the phone's contacts. The text watcher then clears the previous result. For an
 * 11-character entry, or an address with "@" and "com" or "cn", it asks the server for that user
 * and stores the answer in foundContact and the name field. The sign-type toggle is kept in
 * signtype and copied into foundContact. Confirming runs check(), saves a new contact locally and
 * returns foundContact under "signcontacts".
 */
package com.example.jgxixin.view.activity.signpact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.utils.DialogUtils;
import com.dzzd.base.lib.utils.IntentUtils;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.DaoUtils;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.SettingHelper;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.itangqi.greendao.SignContacts;

public class AddContactsActivity extends BaseActivity {
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_number)
    EditText tv_number;
    @BindView(R.id.ic_sign)
    ImageView icSign;
    @BindView(R.id.img_phonelist)
    ImageView img_phonelist;
    @BindView(R.id.rv_list)
    RecyclerView rvList;//列表
    /**
     * Stays null when the saved-contact query returns null, and the list then gets no adapter.
     */
    HomeAdapter adapter;
    String username;
    String usernumber;
    /**
     * Set only by a successful server lookup in Addcon, and reset to null by any edit of the
     * number or by a failed lookup. check() refuses to confirm while it is null, and it is the
     * object returned to the caller.
     */
    SignContacts foundContact;
    /**
     * Saved contacts loaded once in init and shared with HomeAdapter. Row deletes remove single
     * entries, and ly_del empties it.
     */
    private List<SignContacts> data;
    /**
     * Either "0" (icon ic_openmessage) or "1" (icon ic_btnclose). It is copied into foundContact
     * whenever foundContact exists.
     */
    private String signtype="0";
    @BindView(R.id.ly_del)
    LinearLayout ly_del;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contacts;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("添加联系人");
        text_right.setText("确定");
        // The database is set up before the first query against it.
        DaoUtils.setupDatabase(this);
        data = DaoUtils.SignContactssearch();
        if(data != null) {
            adapter = new HomeAdapter(mActivity, data);
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.setAdapter(adapter);
            rvList.setNestedScrollingEnabled(false);
        }
        //账号监听
        tv_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the number clears the shown name and the found contact, so a contact
                // from an earlier lookup is never shown or returned beside a different number.
                if(tv_name.getText().toString().trim().length()>0){
                    tv_name.setText("");
                }
                foundContact = null;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() == 11&&!s.toString().contains("@")) {
                    // An entry equal to the stored sender is rejected and both fields are cleared.
                    // Clearing the number fires this watcher again with empty text, which matches
                    // neither branch, so no lookup follows.
                    if(SettingHelper.getSendUser(AddContactsActivity.this)!=null&&
                            s.toString().equals(SettingHelper.getSendUser(AddContactsActivity.this))) {
                        showToast("文件签收人与发起人不能一致，请重新填写");
                        tv_name.setText("");
                        tv_number.setText("");
                    }else {
                        Addcon();
                    }
                }else if(s.toString().contains("@")&&(s.toString().contains("com")||s.toString().contains("cn"))){
                    Addcon();
                }
            }
        });
    }
    //获取签收人信息
    public void Addcon(){
        // Sends version "1.0.0", the method name, the trimmed number as signuser and the token.
        // GetSignUtil.getRequestMap turns the map into the form the service call is given.
        RequestBean request = new RequestBean("1.0.0",true);
        request.map.put("method", "com.shuige.signature.user.selectBySignUser");
        request.map.put("signuser", tv_number.getText().toString().trim());
        request.map.put("token", SPUtils.getToken());
        new BaseTask<LoginUserInfoBean>(this, RServices.get(this).getUserInfo(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
                    @Override
                    public void onSuccess(LoginUserInfoBean response) {
                        // A null response leaves foundContact as the text change set it, which is
                        // null.
                        if(response!=null){
                            foundContact = new SignContacts();
                            foundContact.setUserName(response.getUserName());
                            foundContact.setUserPhone(response.getMobile());
                            // The server sends the user id as a string, and it is parsed to an int
                            // here.
                            foundContact.setUserId(Integer.parseInt(response.getUserId()));
                            // Copying the current toggle keeps a choice the user made before the
                            // answer arrived.
                            foundContact.setSignType(AddContactsActivity.this.signtype);
                            tv_name.setText(response.getUserName());
                     }
                    }

                    @Override
                    public void onFail() {
                        foundContact = null;
                   }
                });
    }

    /**
     * Shows the saved contacts. Each row has a delete icon and can be tapped to load the contact
     * into the form.
     */
    class HomeAdapter extends CommonAdapter<SignContacts> {
        public HomeAdapter(Context context, List<SignContacts> datas) {
            super(context, R.layout.sign_contacts_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final SignContacts signContacts, final int position) {
            holder.setText(R.id.tv_name, signContacts.getUserName());
            holder.setText(R.id.tv_phone,signContacts.getUserPhone());
            holder.setVisibility(R.id.iv_state, View.GONE);
            holder.setImageResource(R.id.iv_dele,R.mipmap.ic_sign_delete);
            holder.setOnClickListener(R.id.iv_dele, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the database row by id, then removes the list entry at the position
                    // bound for this row. notifyDataSetChanged rebinds every row, so later rows
                    // get their new positions.
                    DaoUtils.deleteSignContactsById(signContacts.getId());
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            holder.setOnClickListener(R.id.ly_parent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number must be set before the name. Setting the number fires the
                    // watcher, which clears the name and, for 11 digits, starts the lookup that
                    // fills foundContact.
                    tv_number.setText(signContacts.getUserPhone());
                    tv_name.setText(signContacts.getUserName());
                    // A saved type of "1" always switches the toggle to "1". Otherwise the toggle
                    // is only rewritten when it is already "0". Example: toggle at "1", contact
                    // with type "0" gives a toggle that stays "1" and an icon that is unchanged.
                    if(signContacts.getSignType().equals("1")){
                        signtype="1";
                        icSign.setImageResource(R.mipmap.ic_btnclose);
                    }else {
                        if(signtype.equals("0")){
                            signtype="0";
                            icSign.setImageResource(R.mipmap.ic_openmessage);
                        }
                    }
                }
            });
        }
    }
    //判断是否可添加用户
    public boolean check(){
        if(tv_number.getText().toString().trim().length()==0){
            showToast("请添加联系人");
            return  false;
        }else if(foundContact==null){
            showToast("信息获取失败");
            return false;
        }else {
            // PicSignActivity's list is checked first. PactSignActivity's list is consulted only
            // when PicSignActivity's is null.
            if(PicSignActivity.sdata!=null){
                List<SignContacts> ta= PicSignActivity.sdata;
                for(int u=0;u<ta.size();u++){
                    if(ta.get(u).getUserPhone().equals(tv_number.getText().toString().trim())){
                        showToast("收件人不能多次选择同一个人");
                        tv_number.setText("");
                        return  false;
                    }
                }
            }else if(PactSignActivity.sdata!=null){
                List<SignContacts> ta= PactSignActivity.sdata;
                for(int u=0;u<ta.size();u++){
                    if(ta.get(u).getUserPhone().equals(tv_number.getText().toString().trim())){
                        showToast("收件人不能多次选择同一个人");
                        tv_number.setText("");
                        return  false;
                    }
                }
            }
            return  true;
        }
    }

    @OnClick({R.id.layout_return, R.id.text_right, R.id.img_phonelist, R.id.ic_sign,R.id.ly_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                //添加
                if(check()){
                    showToast("添加成功");
                    // With no saved list, nothing is written to the database, but the contact is
                    // still returned.
                    if(data != null) {
                        //判断签收人是否在数据库中
                        boolean isNewContact = true;
                        for (int u = 0; u < data.size(); u++) {
                            if (data.get(u).getUserPhone().equals(foundContact.getUserPhone())) {
                                isNewContact = false;
                            }
                        }
                        if (isNewContact) {
                            //将用户选中的签收人添加到数据库中
                            DaoUtils.addSignContacts(foundContact.getUserName(), foundContact.getUserPhone(), foundContact.getUserId(), foundContact.getSignType());
                        }
                    }
                    // The launching intent is reused as the result, carrying foundContact with
                    // result code 0.
                    Intent intent=getIntent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("signcontacts",foundContact);
                    intent.putExtras(bundle);
                    setResult(0,intent);
                    finish();
                }
                break;
            case R.id.img_phonelist:
                //读取手机联系人
                RxPermissions rxPermissions=new RxPermissions(mActivity);
                // Both permissions are asked for together. RxPermissions emits true only when
                // every requested permission is granted.
                rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_CONTACTS)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                    // Request code 0. onActivityResult does not check the code and
                                    // handles any RESULT_OK reply.
                                    startActivityForResult(intent, 0);
                                }else {
                                    // On refusal, the positive button opens the app's settings
                                    // screen and the negative button does nothing.
                                    DialogUtils.showDialog(mActivity, "提示", "读取手机联系人权限已被关闭，是否设置开启？", "ss", new DialogUtils.ButtonClickListener() {
                                        @Override
                                        public void negativeButton() {

                                        }

                                        @Override
                                        public void positiveButton() {
                                            IntentUtils.IntentAppSetting(mActivity, 0);
                                        }
                                    });
                                }
                            }
                        });
                break;
            case R.id.ic_sign:
                // Flips between "0" and "1" and mirrors the value into foundContact once a lookup
                // has happened. Any other value is left unchanged.
                if(signtype.equals("0")) {
                    signtype="1";
                    icSign.setImageResource(R.mipmap.ic_btnclose);
                    if(foundContact!=null){
                        foundContact.setSignType(signtype);
                    }
                }else if(signtype.equals("1")){
                        signtype="0";
                        icSign.setImageResource(R.mipmap.ic_openmessage);
                        if(foundContact!=null){
                            foundContact.setSignType(signtype);
                        }
                }
                break;
            case R.id.ly_del:
                // Deletes every saved contact from the database, then empties the shown list to
                // match.
                DaoUtils.deleteSignContacts();
                data.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }
    //根据uri包含的ID,获取得到联系人姓名,电话号码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //联系人返回
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor =  managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID +
                            " = ?",
                    new String[]{contactId},
                    null);
            while (phone.moveToNext()) {
                usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                tv_number.setText(usernumber);
            }
            // Only the phone cursor is closed here. The first cursor comes from managedQuery,
            // which ties it to the activity.
            phone.close();
        }
    }
}
