/*
 * Screen for choosing one signing recipient. The user can type a number or address, pick someone
 * from the phone's contacts, or tap a saved entry. Each qualifying entry starts a server lookup in
 * Addcon(), which fills foundContact and the name field. The text watcher, the signtype toggle and
 * HomeAdapter all share foundContact and signtype, and every edit discards the earlier lookup
 * before a new one can start. Confirming runs check(), saves a new phone to the local database and
 * returns foundContact to the caller under the extra "signcontacts".
 */
package com.example.jgxixin.onlyrunone.activity;

import android.Manifest;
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
import com.example.jgxixin.view.activity.signpact.PactSignActivity;
import com.example.jgxixin.view.activity.signpact.PicSignActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.itangqi.greendao.SignContacts;

public class OnlyAddContactsActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_number)
    EditText tv_number;
    @BindView(R.id.img_phonelist)
    ImageView img_phonelist;
    @BindView(R.id.ic_sign)
    ImageView icSign;
    @BindView(R.id.ly_del)
    LinearLayout ly_del;

    /**
     * Either "0" or "1". It is flipped by the ic_sign button and copied into foundContact whenever it exists.
     */
    private String signtype = "0";
    /**
     * Created in init() only when the database query returns a list, and bound to that same list.
     */
    HomeAdapter adapter;
    private List<SignContacts> data;
    /**
     * Set only by a successful lookup in Addcon() and cleared by any edit of the number. check()
     * refuses to confirm while it is null.
     */
    SignContacts foundContact;
    /**
     * Filled by onActivityResult() from the contact the user picked.
     */
    String username, usernumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contacts;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("添加联系人");
        text_right.setText("确定");
        // The database has to be set up before SignContactssearch() reads the saved contacts on
        // the next line.
        DaoUtils.setupDatabase(this);
        data = DaoUtils.SignContactssearch();
        if (data != null) {
            adapter = new HomeAdapter(mActivity, data);
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.setAdapter(adapter);
            rvList.setNestedScrollingEnabled(false);
        }

        tv_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the name and the contact from an earlier lookup, so they cannot
                // sit next to a different number.
                if (tv_name.getText().toString().trim().length() > 0) {
                    tv_name.setText("");
                }
                foundContact = null;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11&&!(s.toString().contains("@"))) {
                    // When a sender is stored, typing that same number clears both fields.
                    // Clearing the number runs this watcher again with length 0, which starts no
                    // lookup.
                    if(SettingHelper.getSendUser(OnlyAddContactsActivity.this)!=null) {
                        if (s.toString().equals(SettingHelper.getSendUser(OnlyAddContactsActivity.this))) {
                            showToast("文件签收人与发起人不能一致，请重新填写");
                            tv_name.setText("");
                            tv_number.setText("");
                        } else {
                            Addcon();
                        }
                    }else {
                        Addcon();
                    }
                } else if (s.toString().contains("@") && (s.toString().contains("com") || s.toString().contains("cn"))) {
                    Addcon();
                }
            }
        });

    }

    /**
     * Sends the trimmed field text as signuser together with the stored token, after the map
     * passes through GetSignUtil.getRequestMap. The reply is handled asynchronously, so
     * foundContact is set some time after the keystroke. A null reply leaves foundContact null, as
     * the edit already cleared it. The userId text must be numeric, because it goes through
     * Integer.parseInt.
     */
    public void Addcon() {
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.selectBySignUser");
        request.map.put("signuser", tv_number.getText().toString().trim());
        request.map.put("token", SPUtils.getToken());
        new BaseTask<LoginUserInfoBean>(this, RServices.get(this).getUserInfo(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
                    @Override
                    public void onSuccess(LoginUserInfoBean response) {
                        if (response != null) {
                            foundContact = new SignContacts();
                            foundContact.setUserName(response.getUserName());
                            foundContact.setUserPhone(response.getMobile());
                            foundContact.setUserId(Integer.parseInt(response.getUserId()));
                            // Copies the current toggle, so a toggle set before the reply arrives
                            // is kept. Later toggles update foundContact directly in onClick().
                            foundContact.setSignType(signtype);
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
     * Passes only when a number is typed, a lookup has succeeded, and the phone is not already
     * chosen. Only one list is checked: OnlyPactSignActivity's when present, otherwise
     * PactSignActivity's. On a duplicate the number is cleared.
     */
    public boolean check(){
        boolean r=false;
        if(tv_number.getText().toString().trim().length()==0) {
            showToast("请添加联系人");
            r=false;
        }else if(foundContact==null){
            showToast("信息获取失败");
            r=false;
        }else {
            r=true;
            // Entries are compared with the trimmed field text. For example, a list entry
            // "13800000000" blocks "13800000000 " typed with a trailing space.
            if(OnlyPactSignActivity.sdata!=null){
                List<SignContacts>ta=OnlyPactSignActivity.sdata;
                for(int i=0;i<ta.size();i++){
                    if(ta.get(i).getUserPhone().equals(tv_number.getText().toString().trim())) {
                        showToast("收件人不能多次选择同一个人");
                        // Clearing the field also nulls foundContact through the text watcher, so
                        // a second confirm fails with the lookup message until a new number is
                        // entered.
                        tv_number.setText("");
                        r = false;
                        break;
                    }
                }
            }else if(PactSignActivity.sdata!=null){
                List<SignContacts>ta=PactSignActivity.sdata;
                for(int i=0;i<ta.size();i++){
                    if(ta.get(i).getUserPhone().equals(tv_number.getText().toString().trim())) {
                        showToast("收件人不能多次选择同一个人");
                        tv_number.setText("");
                        r = false;
                        break;
                    }
                }
            }
        }
        return r;
    }

    @OnClick({R.id.ic_sign,R.id.img_phonelist, R.id.text_right, R.id.layout_return, R.id.ly_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return://返回
                finish();
                break;
            case R.id.img_phonelist://读取手机联系人
                // RxPermissions emits true only when every requested permission is granted, and
                // the contact picker opens only in that case.
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_CONTACTS)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                    // onActivityResult() does not check this request code; it
                                    // relies only on the result code.
                                    startActivityForResult(intent, 0);
                                } else {
                                    // The positive button sends the user on through
                                    // IntentUtils.IntentAppSetting; the negative button does
                                    // nothing.
                                    DialogUtils.showDialog(mActivity, "提示", "读取手机联系人权限已被关闭，是否设置开启？", "ss", new DialogUtils.ButtonClickListener() {
                                        @Override
                                        public void positiveButton() {
                                            IntentUtils.IntentAppSetting(mActivity, 0);
                                        }
                                        @Override
                                        public void negativeButton() {

                                        }
                                    });
                                }
                            }
                        });
                break;
            case R.id.text_right:
                if (check()) {
                    showToast("添加成功");
                    if (data != null) {
                        // Saved contacts are matched by phone only. A phone that is already listed
                        // is not stored a second time.
                        boolean isNewContact = true;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getUserPhone().equals(foundContact.getUserPhone())) {
                                isNewContact = false;
                            }
                        }
                        // New entries are stored with sign type "0" whatever the toggle shows. The
                        // in-memory list is not refreshed, because the screen closes right after.
                        if (isNewContact)
                            DaoUtils.addSignContacts(foundContact.getUserName(),foundContact.getUserPhone(),foundContact.getUserId(),"0");
                    }
                    // The result reuses the launching intent with result code 0, the same value as
                    // Activity.RESULT_CANCELED. The chosen contact travels as the Serializable
                    // extra "signcontacts".
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("signcontacts", foundContact);
                    intent.putExtras(bundle);
                    setResult(0, intent);//利用Activity类的setResult()赋值
                    finish();//关闭该Activity
                }
                break;

            case R.id.ic_sign://接收短信改变
                // signtype only ever holds "0" or "1" here. The icon ic_btnclose stands for "1"
                // and ic_openmessage stands for "0".
                if(signtype.equals("0")){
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
                // Removes every saved contact from the database, then empties the shown list to
                // match.
                DaoUtils.deleteSignContacts();
                data.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked contact's display name and _ID come from the first row of the returned URI.
        // The phone table is then queried by that contact id.
        if (resultCode == RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            username = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            //得到联系人的电话号码列表
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Each number of the contact is written to the field in turn, so the last one stays.
            // Every write runs the text watcher, and an 11-character number therefore starts a
            // lookup.
            while (phone.moveToNext()) {
                usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                tv_number.setText(usernumber);
            }
            phone.close();
        }
    }

    /**
     * Binds the saved contacts to rows. The state icon is hidden and a delete icon is shown on
     * each row.
     */
    class HomeAdapter extends CommonAdapter<SignContacts>
    {

        public HomeAdapter(Context context, List<SignContacts> datas)
        {
            super(context, R.layout.sign_contacts_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final SignContacts signContacts, final int position)
        {
            holder.setText(R.id.tv_name, signContacts.getUserName());
            holder.setText(R.id.tv_phone, signContacts.getUserPhone());
            holder.setVisibility(R.id.iv_state,View.GONE);
            holder.setImageResource(R.id.iv_dele, R.mipmap.ic_sign_delete);

            //删除
            holder.setOnClickListener(R.id.iv_dele, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //从本地数据库中删除信息
                    DaoUtils.deleteSignContactsById(signContacts.getId());
                    // Deletes the row by its database id, then removes the bound position from the
                    // activity's list and redraws the whole list.
                    data.remove(position);
                    HomeAdapter.this.notifyDataSetChanged();
                }
            });

            holder.setOnClickListener(R.id.ly_parent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the number runs the watcher first. That clears the name and may
                    // start a lookup, and the saved name is written only afterwards. The toggle
                    // then takes the entry's stored sign type, which a lookup that succeeds later
                    // copies into foundContact.
                    tv_number.setText(signContacts.getUserPhone());
                    tv_name.setText(signContacts.getUserName());
                    if(signContacts.getSignType().equals("1")){
                        signtype="1";
                        icSign.setImageResource(R.mipmap.ic_btnclose);
                    }else if(signContacts.getSignType().equals("0")){
                        signtype="0";
                        icSign.setImageResource(R.mipmap.ic_openmessage);
                    }
                }
            });

        }

    }

    @Override
    public View getReplaceView() {
        return null;
    }

}
