/*
 * Form for submitting a report with a title, content, address, a past publish time, and either
 * images or one video. Submit is enabled only when all four values are set. Pressing it requires
 * login, then either uploads the chosen images first or submits at once, using a video URL
 * obtained when the video was picked. Picks arrive in onActivityResult through the shared
 * DataInfo.SELECTIMAGES list. A video pick fetches an upload token and sends the file through the
 * short-video uploader, whose callbacks drive the ring progress and set videoUrl. The bottom-sheet
 * time picker sets publishTime.
 */
package com.rennonix.hailive.ui.baoliao;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.PlayActivity;
import com.rennonix.hailive.ui.adapters.AddImageAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.ProgressDialog;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.wheelpicker.AbstractWheelPicker;
import com.rennonix.hailive.widget.wheelpicker.cross.CrossDateTimePicker;
import com.rennonix.hailive.wxapi.RoundProgressBar;
import com.rennonix.imagevideoselect.entry.Image;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitBaoliaoActivity extends BaseActivity implements PLUploadResultListener, PLUploadProgressListener {


	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.cardView)
	CardView mCardView;
	@BindView(R.id.round_progress_bar)
	RoundProgressBar mRoundProgressBar;
	@BindView(R.id.titleBar)
	public TitleBar titleBar;
	/**
	 * Not bound by annotation; initContent takes it from the title bar before anything uses it.
	 */
	TextView submitButton;
	@BindView(R.id.et_title)
	AppCompatEditText et_title;
	@BindView(R.id.et_content)
	AppCompatEditText et_content;
	@BindView(R.id.et_address)
	AppCompatEditText et_address;
	@BindView(R.id.iv_video)
	ImageView iv_video;
	@BindView(R.id.iv_play)
	ImageView iv_play;
	@BindView(R.id.tv_time)
	TextView tv_time;

	private List<Image> selectedImages;
	private AddImageAdapter imageAdapter;
	private List<String> imagePaths;
	private String uploadToken = "";
	/**
	 * Comma-separated keys returned by the image upload and sent with the submission. It stays
	 * empty when no images were uploaded.
	 */
	private String imageKeys = "";
	/**
	 * URL reported by the uploader after a video upload succeeds. It is reset when the video is
	 * cleared or images are picked, so a submission then carries no video.
	 */
	private String videoUrl = "";
	/**
	 * Seconds value as a string, set only when a time not later than now is confirmed.
	 * checkSubmitEnabled requires it to be non-empty.
	 */
	private String publishTime = "";
	private String videoFkey = "";
	/**
	 * Passed to the adapter as its limit and compared in onActivityResult.
	 */
	private int maxImageCount = 20;

	private ProgressDialog progressDialog;
	private BottomSheetDialog bottomSheetDialog;
	private View bottomSheetView;
	private TextView confirmButton;
	private TextView cancelButton;
	private String selectedTime;
	private PLShortVideoUploader videoUploader;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_baoliao_submit;
	}

	@Override
	protected void readIntentArgs() {
		selectedImages = new ArrayList<>();
		imagePaths = new ArrayList<>();
	}

	@Override
	protected void initContent() {
		StatusBarUtils.setStatusBarColor(this, android.graphics.Color.WHITE);
		progressDialog = (ProgressDialog) DialogUtils.showCancelableProgress(context, "提交……", false);
		submitButton = titleBar.getRight_tv();
		submitButton.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick(View v) {
				// uploadImages shows this dialog while images upload, so clicks during an upload
				// are ignored.
				if (progressDialog.isShowing()) {
					return;
				}
				if (!UserSession.isLoggedIn()) {
					startActivity(new Intent(context, LoginActivity.class));
				} else {
					// An empty selection, or one whose first entry has a duration (a video),
					// submits at once with the current imageKeys and videoUrl. Otherwise the
					// images are uploaded first, and submission follows from the upload callback.
					if (selectedImages.size() == 0 || selectedImages.get(0).getDuration() > 0) {
						submitBaoliao2();
					} else {
						uploadImages();
					}
				}
			}
		});
		// Runs after submitButton is assigned above, since setSubmitEnabled uses it.
		setSubmitEnabled(false);
		//设置RecyclerView
		mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
		imageAdapter = new AddImageAdapter(this, null, maxImageCount, mRecyclerView);
		mRecyclerView.setAdapter(imageAdapter);
		imageAdapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Image image) {
				// Takes the adapter's current list, so a later upload or submission uses what the
				// grid holds.
				selectedImages = imageAdapter.getData();
			}
		});
		// videoUploader must exist before a video is picked or cleared, because onActivityResult
		// and iv_clear use it.
		initUploader();
		initTimePicker();
	}


	@OnClick({R.id.ll_time, R.id.iv_clear, R.id.cardView})
	void onClick(View view) {
		final int i = view.getId();
		if (i == R.id.cardView) {
			// iv_play is hidden from the video pick until the upload succeeds or fails, so tapping
			// the card during an upload does nothing.
			if (iv_play.getVisibility() == View.GONE) {
				return;
			}
			startActivity(new Intent(context, PlayActivity.class)
					.putExtra("url", selectedImages.get(0).getPath())
					.putExtra("img", selectedImages.get(0).getPath())
					.putExtra("complete_state", 1));
		} else if (i == R.id.iv_clear) {
			// Stops any running upload before the selection is dropped, then clears videoUrl so a
			// later submission sends no video.
			videoUploader.cancelUpload();
			selectedImages.clear();
			imageAdapter.setNewData(selectedImages);
			mCardView.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
			videoUrl = "";
		} else if (i == R.id.ll_time) {
			bottomSheetDialog.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the shared static selection list that onActivityResult reads from.
		DataInfo.SELECTIMAGES.clear();
	}

	@OnTextChanged({R.id.et_title})
	void onTextChanged1(CharSequence text, int start, int before, int count) {
		checkSubmitEnabled();
	}

	@OnTextChanged({R.id.et_content})
	void onTextChanged2(CharSequence text, int start, int before, int count) {
		checkSubmitEnabled();
	}

	@OnTextChanged({R.id.et_address})
	void onTextChanged3(CharSequence text, int start, int before, int count) {
		checkSubmitEnabled();
	}

	private void checkSubmitEnabled() {
		// All four values must be non-empty. For example, with title, content and address typed
		// but no time confirmed, publishTime is "" and submit stays disabled. The three text
		// watchers and the time confirm button all call this.
		if ((et_title.getText().toString().length() > 0 && et_content.getText().toString().length() > 0) &&
				(et_address.getText().toString().length() > 0 && publishTime.length() > 0)) {
			setSubmitEnabled(true);
		} else {
			setSubmitEnabled(false);
		}
	}

	private void uploadVideo(final Image image) {
		// Fetches an upload token first, and only a status of 200 starts the upload. Any other
		// status, or a parse or read error, leaves the ring at 0 and the play icon hidden.
		ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().getToken(),
				new RefreshObserver<ResponseBody>(false) {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					protected void _showDialog() {
					}

					@Override
					protected void _dialogDismiss() {
					}

					@Override
					protected void _onNext(ResponseBody result) {
						try {
							JSONObject obj = new JSONObject(result.string());
							int status = obj.getInt("status");
							if (status == 200) {
								uploadToken = obj.getString("upload_token");
								videoUploader.startUpload(image.getPath(), uploadToken);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void _onError() {
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 18) {
			// The first picked entry decides the mode, so the shared list must be non-empty here.
			// A positive duration means a video, which replaces the whole selection. Otherwise the
			// picks are appended to the images already chosen.
			if (DataInfo.SELECTIMAGES.get(0).getDuration() > 0) {
				selectedImages = new ArrayList<>(DataInfo.SELECTIMAGES);
				mRecyclerView.setVisibility(View.GONE);
				mCardView.setVisibility(View.VISIBLE);
				iv_play.setVisibility(View.GONE);
				mRoundProgressBar.setVisibility(View.VISIBLE);
				mRoundProgressBar.setProgress(0);
				Glide.with(context).load(new File(selectedImages.get(0).getPath())).into(iv_video);
				uploadVideo(selectedImages.get(0));
			} else {
				videoUrl = "";
				selectedImages.addAll(DataInfo.SELECTIMAGES);
				mRecyclerView.setVisibility(View.VISIBLE);
				mCardView.setVisibility(View.GONE);
				// Below the limit the adapter gets a fresh copy of the list; at or over the limit
				// it gets selectedImages itself.
				if (selectedImages.size() < maxImageCount) {
					List<Image> realImageList = new ArrayList<>();
					realImageList.addAll(selectedImages);
					imageAdapter.setNewData(realImageList);
				} else {
					imageAdapter.setNewData(selectedImages);
				}
			}
		}
	}

	private void initTimePicker() {
		bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
		bottomSheetDialog.setCancelable(true);
		bottomSheetDialog.setCanceledOnTouchOutside(true);
		bottomSheetView = View.inflate(context, R.layout.layout_wheel_picker, null);
		bottomSheetDialog.setContentView(bottomSheetView);
		CrossDateTimePicker wheelTimePicker = bottomSheetView.findViewById(R.id.wheel_time_picker);
		// What the wheels start on is the choice until one is scrolled.
		selectedTime = wheelTimePicker.getSelectedText();
		confirmButton = bottomSheetView.findViewById(R.id.tv_done);
		cancelButton = bottomSheetView.findViewById(R.id.tv_cancel);
		wheelTimePicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelScrolled(float deltaX, float deltaY) {

			}

			@Override
			public void onWheelScrollStateChanged(int state) {

			}

			@Override
			public void onWheelSelected(int index, String data) {
				// Replaces the starting choice whenever the wheel reports a selection.
				selectedTime = data;
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				long current_time = System.currentTimeMillis();
				// Parsed with the same pattern the wheel text uses. A time later than now is
				// rejected with a toast. Division keeps whole seconds: 1234567 ms becomes "1234".
				long select_time = StringUtils.parseDate(selectedTime, "yyyy年MM月dd日 HH:mm");
				LogUtil.log(current_time + "   " + select_time);
				if (select_time <= current_time) {
					publishTime = String.valueOf(select_time / 1000);
					tv_time.setText(selectedTime);
					bottomSheetDialog.dismiss();
					checkSubmitEnabled();
				} else {
					ToastUtils.showShortToast(context, "请选择现在之前的时间");
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bottomSheetDialog.dismiss();
			}
		});
	}

	private void initUploader() {
		PLUploadSetting setting = new PLUploadSetting();
		videoUploader = new PLShortVideoUploader(context, setting);
		videoUploader.setUploadResultListener(this);
		videoUploader.setUploadProgressListener(this);
	}


	/**
	 * Changes colour and clickability together, so a greyed button never accepts taps.
	 */
	private void setSubmitEnabled(boolean isEnable) {
		if (isEnable) {
			submitButton.setTextColor(getResources().getColor(R.color.global));
		} else {
			submitButton.setTextColor(getResources().getColor(R.color.text_color_hint));
		}
		submitButton.setEnabled(isEnable);
	}


	/**
	 * Sends the form with whatever imageKeys and videoUrl hold at this moment. On status 200 it
	 * opens the confirmation screen and closes this one. Any other status only toasts the server
	 * message and leaves the form filled.
	 */
	private void submitBaoliao2() {
		//请求
		ObservableHelper.getInstance().subscribeRefresh(
				new InteractionModel().submitBaoliao(et_title.getText().toString(),
						et_content.getText().toString(), imageKeys, videoUrl, et_address.getText().toString(), publishTime),
				new RefreshObserver<HttpResult>(true) {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					protected void _showDialog() {

					}

					@Override
					protected void _dialogDismiss() {

					}

					@Override
					protected void _onNext(HttpResult result) {
						ToastUtils.showShortToast(context, result.getMessage());
						if (result.getStatus() == 200) {
							startActivity(new Intent(context, HomeSecondActivity.class)
									.putExtra("title", "提交成功")
									.putExtra("type", 26)
									.putExtra("submit_title", "已提交报料内容")
									.putExtra("submit_content", "感谢你提供的报料内容"));
							finish();
						}
					}

					@Override
					protected void _onError() {

					}
				});
	}

	private void uploadImages() {
		progressDialog.show();
		// Callback indexes are zero-based, hence the +1 in both messages. A failure dismisses the
		// dialog, which lets the submit button work again.
		ImageUploader.uploadImages(context, selectedImages, new ImageUploader.BatchUploadCallback() {
			@Override
			public void onProgress(int index, String key, double percent) {
				String value_percent = NumberFormat.getPercentInstance().format(percent);
				progressDialog.setMessage("图片" + key + ":第" + (index + 1) + "张上传" + value_percent);
			}

			@Override
			public void onFailure(int index, String error) {
				ToastUtils.showShortToast(SubmitBaoliaoActivity.this, "第" + (index + 1) + "张上传失败,失败原因:" + error);
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(List<String> resultList) {
				// Reset first so a repeated attempt does not accumulate old keys. Keys "a" and "b"
				// build "a,b,", and the trailing comma is cut to give "a,b".
				imageKeys = "";
				for (int i = 0; i < resultList.size(); i++) {
					Logger.d("每个:" + imageKeys);
					imageKeys += resultList.get(i) + ",";
				}
				Logger.d("全部" + imageKeys);
				if (imageKeys.length() > 0 && imageKeys.endsWith(",")) {
					imageKeys = imageKeys.substring(0, imageKeys.length() - 1);
				}
				// Posts the submission to the looper of the thread running this callback, so it
				// runs after the callback returns.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						submitBaoliao2();
					}
				});
			}
		});
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void onUploadProgress(String key, double percent) {
		// percent is a fraction scaled to the ring's 0–100 range, so 0.42 shows as 42.
		mRoundProgressBar.setProgress((int) (percent * 100));
	}

	@Override
	public void onUploadVideoFailed(int i, String info) {
		// Only the play icon returns on failure. The ring stays visible and videoUrl stays empty,
		// so a submission then carries no video.
		iv_play.setVisibility(View.VISIBLE);
	}

	@Override
	public void onUploadVideoSuccess(JSONObject info) {
		LogUtil.log(info);
		mRoundProgressBar.setVisibility(View.GONE);
		iv_play.setVisibility(View.VISIBLE);
		// submitBaoliao2 sends this URL. optString gives "" when the key is missing.
		videoUrl = info.optString("url");
		videoFkey = info.optString("fkey");
	}

}
