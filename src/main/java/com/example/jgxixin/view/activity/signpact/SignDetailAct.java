/*
 * Shows the detail of one signing request and the actions allowed on it. init reads state, applyId
 * and title from the launching Intent. It sets labels and visible sections by state, then calls
 * requestDetail. On success, requestDetail fills bean, signDocumentsId, pages, afterList and the
 * signer list, and reveals tvRight. listen routes clicks: tvRight's action is picked by the label
 * init gave it, and cancel goes through two confirm dialogs to refuse or refuseDoc. Each request
 * posts a map with method, token and an id through BaseTask, and onActivityResult reloads the
 * detail.
 */
package com.example.jgxixin.view.activity.signpact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignDetailBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.BaseResponse;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.DownloadPdf;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.TimeUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.adapter.SignDetailAdapter;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignDetailAct extends BaseActivity {

	//申请单号
	String applyId;

	private  Bundle bundle;
	//我的申请详细信息
	private SignDetailBean bean;
	private String title;

	/**
	 * Status code from the extras. init's switch handles "1" to "5" and leaves any other value
	 * with the layout's defaults; hitDialog acts only on "1" and "2".
	 */
	private String state;
	@BindView(R.id.detail_gridlist)
	RecyclerView detailGridlist;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.listView)
	ListView listView;

	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.img_right)
	ImageView imgRight;
	@BindView(R.id.rv_line)
	RelativeLayout rvLine;
	@BindView(R.id.tv_confuse_red)
	TextView tvConfuseRed;
	@BindView(R.id.tv_agree_blue)
	TextView tvAgreeBlue;
	@BindView(R.id.ry_btn)
	RelativeLayout ryBtn;
	@BindView(R.id.layout01)
	RelativeLayout layoutApprove01;
	@BindView(R.id.layout02)
	RelativeLayout layout2;
	@BindView(R.id.layout08)
	LinearLayout layout08;
	@BindView(R.id.tv_yy)
	TextView tvYy;
	@BindView(R.id.tv_btn)
	TextView tvBtn;
	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.layout_title)
	RelativeLayout layoutTitle;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_continue)
	TextView tvContinue;
	@BindView(R.id.layout_all)
	LinearLayout layoutAll;
	@BindView(R.id.tv_item_name)
	TextView tvItemName;
	@BindView(R.id.tv_item_username)
	TextView tvItemUsername;
	@BindView(R.id.tv_item_time)
	TextView tvItemTime;
	@BindView(R.id.tv_file)
	TextView tvFile;

	@BindView(R.id.iv_ca)
	ImageView ivCa;

	SignDetailAdapter adapter;
	/**
	 * Sent by refuse as the refusal text.
	 */
	private String content = "";
	/**
	 * Signer rows shown in listView. init sets an empty list and requestDetail replaces it with
	 * the server's list.
	 */
	private ArrayList<SignDetailBean.PostStateResListBean> signerStates;
	/**
	 * Text form of bean's document id, filled in requestDetail. refuse and urge send it as
	 * signerId, and refuseDoc sends it as signDocumentsId.
	 */
	private String signDocumentsId;
	/**
	 * Page records behind AfterPhotoAdapter. It stays null until the first successful detail load,
	 * and getItemCount treats null as zero items.
	 */
	List<SignDetailBean.SignDocumentPagesListBean> pages;

	/**
	 * Image URLs for the page viewer in page order, with the signed path preferred over the
	 * original.
	 */
	ArrayList<String> afterList;
	long taskId;



	@Override
	public int getLayoutId() {
		return R.layout.sign_detail;
	}

	@Override
	public void init(Bundle savedInstanceState) {

		signerStates = new ArrayList<>();

		bundle = getIntent().getExtras();
		// Stays hidden until requestDetail succeeds, so its actions cannot run before bean and
		// signDocumentsId are filled.
		tvRight.setVisibility(View.GONE);
		if (bundle != null) {
			state = bundle.getString("state");
			if (state != null) {
				// Sets the header name, the visible section and tvRight's label. listen later
				// compares that label text, so these strings also act as action keys. "3" reveals
				// no section, and "4" and "5" set no label.
				switch (state) {
					case "1":
						tvName.setText("待我签署");
						layoutApprove01.setVisibility(View.VISIBLE);
						tvRight.setText("下一步");
						break;
					case "2":
						layoutApprove01.setVisibility(View.VISIBLE);
						tvName.setText("待他人签署");
						tvRight.setText("催办");
						break;
					case "3":
						tvName.setText("已完成");
						tvRight.setText("下载");
						break;
					case "4":
						tvName.setText("已取消");
						layout08.setVisibility(View.VISIBLE);
						break;
					case "5":
						tvName.setText("草稿箱");
						layout2.setVisibility(View.VISIBLE);
						break;
				}
			}

			applyId = bundle.getString("applyId");
			// With no applyId, no adapter is set and no request is made, so only the toast
			// appears.
			if (TextUtils.isEmpty(applyId)) {
				showToast("申请编号为空");
			} else {

				title = bundle.getString("title");
				if (TextUtils.isEmpty(title)) {
					tvTitle.setText("文件详情");
				} else {

					tvTitle.setText(title + "详情");
				}

				// The adapter must be on listView before requestDetail runs, because its success
				// feeds the adapter rows and then measures the list.
				adapter = new SignDetailAdapter(this);
				listView.setAdapter(adapter);
				requestDetail();
			}
		} else {
			showToast("申请编号为空");
		}
	}


	/**
	 * Runs after every successful load, so each reload installs a fresh adapter over the current
	 * pages. Nested scrolling is turned off for the strip.
	 */
	public void initAfterPhotoAdapter(){
		LinearLayoutManager layoutManager=  new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		detailGridlist.setLayoutManager(layoutManager);
		detailGridlist.setAdapter(new AfterPhotoAdapter());
		detailGridlist.setNestedScrollingEnabled(false);
	}

	@Override
	public View getReplaceView() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the detail on any return, whatever the request or result code.
		requestDetail();
	}

	@OnClick({R.id.img_back, R.id.tv_confuse_red, R.id.tv_right, R.id.tv_continue})
	public void listen(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_confuse_red:

				// First confirmation; its positive button opens hitDialog for a second
				// confirmation before anything is sent.
				ThemeDialogUtils.showDialog(this, "提示", "此文件取消并通知发起人", new ThemeDialogUtils.ButtonClickListener() {
					@Override
					public void positiveButton() {
						hitDialog();
					}

					@Override
					public void negativeButton() {
					}
				});

				break;
			case R.id.tv_continue:
				agree();
				break;
			case R.id.tv_right:
				// Picks the action by the label init set from state: 下一步 opens stamping, 催办 sends
				// a reminder, and 下载 fetches the signed PDF named <id>_sign.pdf. Any other label
				// does nothing.
				if (tvRight.getText().equals("下一步")) {
					agree();
				} else if (tvRight.getText().equals("催办")) {
					urge();
				} else if (tvRight.getText().equals("下载")) {
					String PDFName = bean.getSignDocumentsId()+"_sign.pdf";
					DownloadPdf.getSignPDF(bean.getSignDocumentsId()+"",mActivity,PDFName,mActivity);
				}
				break;
		}
	}

	/**
	 * 拒绝
	 */
	public void refuse() {
		showLoading();
		RequestBean request = new RequestBean("1.0.0", true);
		request.setMethod("com.shuige.signature.refuseNew");
		request.map.put("method",request.getMethod());
		request.map.put("token", SPUtils.getToken());
		// The document id goes under signerId here, while refuseDoc sends the same value as
		// signDocumentsId.
		request.map.put("signerId", signDocumentsId);
		request.map.put("refuse", content);

		// Goes through the same refuse service entry as urge and refuseDoc; the method value in
		// the map selects the server operation. On success the screen closes. On failure the
		// loading dialog is dismissed only while the activity is not finishing.
		BaseTask<BaseResponse> baseTask = new BaseTask<>(this, RServices.get(this).refuse(request.map));
		baseTask.handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialog();
				showToast("退回成功");
				finish();
			}

			@Override
			public void onFail() {
				if (!isFinishing())
					dismissDialog();
			}
		});
	}

	/**
	 * 催办
	 */
	public void urge() {
		showLoading();
		RequestBean request = new RequestBean("1.0.0", true);
		request.setMethod("com.shuige.signature.reminderSignNew");
		request.map.put("method",request.getMethod());
		request.map.put("token", SPUtils.getToken());
		request.map.put("signerId", signDocumentsId);

		// Unlike refuse and refuseDoc, success only shows a toast and the screen stays open.
		BaseTask<BaseResponse> baseTask = new BaseTask<>(this, RServices.get(this).refuse(request.map));
		baseTask.handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialog();
				showToast("催办成功");
			}

			@Override
			public void onFail() {
				if (!isFinishing())
					dismissDialog();
			}
		});
	}

	/**
	 * Cancels the whole document. signDocumentsId is sent under the key of the same name.
	 */
	public void refuseDoc() {
		showLoading();
		RequestBean request = new RequestBean("1.0.0", true);
		request.setMethod("com.shuige.signature.refuseDocNew");
		request.map.put("method",request.getMethod());
		request.map.put("token", SPUtils.getToken());
		request.map.put("signDocumentsId", signDocumentsId);

		BaseTask<BaseResponse> baseTask = new BaseTask<>(this, RServices.get(this).refuse(request.map));
		baseTask.handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialog();
				showToast("撤销成功");
				finish();
			}

			@Override
			public void onFail() {
				if (!isFinishing())
					dismissDialog();
			}
		});
	}

	public void hitDialog() {
		ThemeDialogUtils.showDialog(this, "提示", "取消任务将结束此份文件的签署流程,并将文件保存到取消签署中", new ThemeDialogUtils.ButtonClickListener() {
			@Override
			public void positiveButton() {
				// Only state "1" (refuse as signer) and state "2" (cancel the whole document) send
				// a request; any other state closes the dialog with nothing sent.
				if (state.equals("1")) {
					refuse();
				} else if (state.equals("2")) {
					refuseDoc();
				}
			}

			@Override
			public void negativeButton() {

			}
		});
	}

	/**
	 * 第一步下一步
	 */
	public void agree() {
		// Passes bean, which requestDetail sets, as picbean, then closes this screen so that
		// leaving the stamping screen does not return here.
		Intent intent = new Intent(this, SignStampActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("picbean", bean);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Fixes listView's height to fit every row. Each row is built and measured with no size limit,
	 * 50 px is added per row, and then the dividers between rows are added. Example: 3 rows of 100
	 * px with a 2 px divider give 3 × 150 + 2 × 2 = 454.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int length = listAdapter.getCount();
		for (int i = 0, len = length; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() + 50;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (length - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 获取申请详情
	 */

	public void requestDetail() {
		// Does nothing when applyId is null.
		if (applyId != null) {

			RequestBean request = new RequestBean("1.0.0", true);
			request.setMethod("com.shuige.signature.getProcessNew");
			request.map.put("method",request.getMethod());
			request.map.put("id", applyId);
			request.map.put("token", SPUtils.getToken());
			BaseTask<SignDetailBean> baseTask = new BaseTask<>(this, RServices.get(this).requestSignDetail(request.map));
			baseTask.handleResponse(new BaseTask.ResponseListener<SignDetailBean>() {
				@Override
				public void onSuccess(SignDetailBean dataBean) {
					dismissDialog();

					// All four parts are read below. If any is missing, the screen shows an error
					// and closes instead of showing partial data.
					if (dataBean != null && dataBean.getCloudFiles() != null && dataBean.getPostStateResList() != null
						&& dataBean.getSignDocumentPagesList() != null) {
						tvRight.setVisibility(View.VISIBLE);

						bean = dataBean;
						// String concatenation turns the id into the text form the action requests
						// send.
						signDocumentsId = dataBean.getSignDocumentsId() + "";
						tvItemName.setText(dataBean.getCloudFiles().getFileName());
						tvItemUsername.setText("发件人:" + dataBean.getSendUserName());
						if (dataBean.getCloudFiles().getAddTime() != null) {
							SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							// Shows how long ago the file was added by comparing addTime with the
							// current time formatted as yyyy-MM-dd HH:mm.
							tvItemTime.setText(TimeUtil.getTimeDifference(dataBean.getCloudFiles().getAddTime(), simple.format(new Date())));
						}
						pages = dataBean.getSignDocumentPagesList();

						afterList = new ArrayList<String>();
						// Uses the same preference as onBindViewHolder: the signed page image if
						// present, else the original. Pages with neither are left out of
						// afterList.
						for (SignDetailBean.SignDocumentPagesListBean b : dataBean.getSignDocumentPagesList()) {
							if (b.getSignDocPath() != null){
								afterList.add(b.getSignDocPath());
							}else if (b.getDocPath() != null){
								afterList.add(b.getDocPath());
							}

						}

						signerStates = dataBean.getPostStateResList();
						// The rows must be set before measuring, or the height would be computed
						// from the old rows.
						adapter.setDeviceList(signerStates);
						setListViewHeightBasedOnChildren(listView);
						if (dataBean.getBackReason() != null) {
							tvContent.setText(dataBean.getBackReason());
						}
						initAfterPhotoAdapter();
						bean = dataBean;
					} else {
						showToast("数据错误");
						finish();
					}

				}

				@Override
				public void onFail() {
					// Nothing is touched once the activity is finishing. Otherwise the content
					// area is hidden so no stale detail stays on screen.
					if (!isFinishing()) {
						dismissDialog();
						Log.e("fail:", "申请详情获取失败");
						layoutAll.setVisibility(View.GONE);

						showToast("申请详情获取失败");
					}
				}
			});
		}

	}

	/**
	 * Horizontal strip of page images from pages, preferring the signed path over the original.
	 */
	class AfterPhotoAdapter extends RecyclerView.Adapter<AfterPhotoAdapter.ViewHolder>{

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(LayoutInflater.from(SignDetailAct.this).inflate(R.layout.sign_detail_img_item, parent, false));
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Loads the signed page image when it exists, otherwise the original page image.
			if (pages.get(position).getSignDocPath() != null) {
				LoadImgAddHeadUtils.showImage(mActivity, pages.get(position).getSignDocPath(),holder.phot);

			}else if (pages.get(position).getDocPath() != null) {

				LoadImgAddHeadUtils.showImage(mActivity, pages.get(position).getDocPath(),holder.phot);
			}
		}

		@Override
		public int getItemCount() {
			// Null pages and empty pages both give zero items.
			return (pages == null || pages.size() == 0) ? 0 : pages.size();
		}
		/**
		 * Each item view is its own click target, and a click opens the viewer at that holder's
		 * position.
		 */
		class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
			ImageView phot;

			public ViewHolder(View view) {
				super(view);

				phot = (ImageView) view.findViewById(R.id.sign_item_img);
				view.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// getPosition gives the item's place in the strip, which is used as the start
				// index into afterList.
				imageBrower(getPosition(), afterList);
			}
		}
	}

	/**
	 * 图片浏览
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		// Starts ImagePagerActivity with the URL list under image_urls and the start index under
		// image_index.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
}
