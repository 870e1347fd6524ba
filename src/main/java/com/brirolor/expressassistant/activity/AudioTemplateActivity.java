/*
 * Lists the user's audio templates with pull-to-refresh. It lets the user tick templates for
 * deletion, open the add screen, play a template's recording, and return one template to the
 * calling screen. onCreate passes the activity to AudioTemplatePresenter as its view and requests
 * the list with the stored token. The list is applied in showTemplates, and an
 * AddAudioTemplateRefresh event reloads it. All rows share one MediaPlayer and the isPaused flag.
 * A recording is downloaded on its first tap, and its local path is cached in preferences under
 * its URL so later taps play the saved file.
 */
package com.brirolor.expressassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.AddAudioTemplateRefresh;
import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.presenter.AudioTemplatePresenter;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.brirolor.expressassistant.view.BaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvarix.dream.frame.utils.UtilToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioTemplateActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener,
        BaseView.AudioTemplateView {
    @BindView(R.id.txt_add)
    TextView txt_add;
    @BindView(R.id.txt_delete)
    TextView txt_delete;
    /**
     * Rows are always read back through the adapter's getAllData by position, both for binding and
     * for clicks.
     */
    AudioTemplateListAdapter listAdapter;
    @BindView(R.id.recycle_view)
    EasyRecyclerView recycle_view;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    AudioTemplatePresenter presenter;
    private String token;
    private LoadingDialog loadingDialog;
    /**
     * Copy of the last list passed to showTemplates; it is emptied and refilled there only.
     */
    List<com.brirolor.expressassistant.beans.AudioTemplateBean> templates = null;
    /**
     * Ticked beans; contains and remove match them by equals, so a bean appears once for each tick
     * event that added it.
     */
    private List<com.brirolor.expressassistant.beans.AudioTemplateBean> selectedTemplates = null;
    @BindView(R.id.recycler_view)
    SmartRefreshLayout recycler_view;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    StringBuffer textBuffer = null;
    /**
     * One player for every row, so starting a recording replaces whatever was loaded; it is
     * released in onDestroy.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Path of the most recently downloaded file, set on the main thread after the download.
     */
    String localFilePath = null;
    /**
     * Set after a tap paused playback; the next tap on any row then restarts from the start of
     * that row's file rather than resuming.
     */
    boolean isPaused = false;
    /**
     * Animation of the row currently playing, taken from the tapped row's image background.
     */
    AnimationDrawable animationDrawable = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_temp);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy, so events stop once the screen is
        // gone.
        EventBus.getDefault().register(this);
        textBuffer = new StringBuffer();
        mediaPlayer = new MediaPlayer();
        listAdapter = new AudioTemplateListAdapter(this);
        recycle_view.setAdapter(listAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(mLayoutManager);
        // The list must exist before the first reply arrives, since showTemplates clears and
        // refills it.
        templates = new ArrayList<>();
        presenter = new AudioTemplatePresenter(this);
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
        token = TokenHelper.getToken();
        // The dialog is shown before the request and is closed through hideLoading or cancel
        // paths.
        loadingDialog.show();
        presenter.getAudioTemplateList(token);
        selectedTemplates = new ArrayList<>();
        listAdapter.setOnItemClickListener(this);
        main_toolbar.setTitle("");
        toolbar_title.setText("语音模板\n\t点击模板名称直接选择");
        setSupportActionBar(main_toolbar);
        main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // A pull reloads the list and closes the refresh spinner after 1000 ms, whether or not the
        // reply has arrived.
        recycler_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getAudioTemplateList(token);
                recycler_view.finishRefresh(1000);
            }
        });
    }

    @OnClick({R.id.txt_add, R.id.txt_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_add:
                Intent intentAdd = new Intent();
                intentAdd.setClass(this, AddAudioTemplateActivity.class);
                startActivity(intentAdd);
                break;
            case R.id.txt_delete:
                // Delete needs at least one ticked template; with none, only a toast is shown.
                int len = selectedTemplates.size();
                if (len == 0) {
                    UtilToast.showToast(this, getString(R.string.please_select_template));
                } else {
                    // Ids are joined with commas and no trailing comma: ids "7", "9", "12" give
                    // "7,9,12", and a single id "7" gives "7".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < len; i++) {
                        com.brirolor.expressassistant.beans.AudioTemplateBean audioTemplateBean = selectedTemplates.get(i);
                        String temId = audioTemplateBean.getId();
                        if (i != len - 1) {
                            sb.append(temId + ",");
                        } else {
                            sb.append(temId);
                        }
                    }
                    loadingDialog.show();
                    // When the delete succeeds, onDeleteSuccess reloads the list.
                    presenter.deleteAudioTemplate(sb.toString(), token);
                }
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the dialog can be shown and the
     * list reloaded directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAudioTemplateRefresh addAudioTemplateRefresh) {
        loadingDialog.show();
        presenter.getAudioTemplateList(token);
    }

    @Override
    public void showLoading() {
        // The dialog is recreated if it is null, so this works even before onCreate has made one.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onDataReceived(Object data) {

    }

    @Override
    public void showTemplates(List<AudioTemplateBean> audioTemplateListBeans) {
        // Ticks refer to the old beans, so they are dropped before the adapter is emptied and
        // refilled with the new list.
        selectedTemplates.clear();
        templates.clear();
        listAdapter.clear();
        templates.addAll(audioTemplateListBeans);
        listAdapter.addAll(templates);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess() {
        UtilToast.showToast(this, getString(R.string.delete_success));
        // The selection is cleared before the reload; showTemplates clears it again when the new
        // list arrives.
        selectedTemplates.clear();
        presenter.getAudioTemplateList(token);
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // After release the shared player cannot be used again; this runs as the screen is
        // destroyed.
        mediaPlayer.release();
    }

    @Override
    public void onItemClick(int position) {
        List<com.brirolor.expressassistant.beans.AudioTemplateBean> audioTemplateBeans = listAdapter.getAllData();
        com.brirolor.expressassistant.beans.AudioTemplateBean audioTemplateBean = audioTemplateBeans.get(position);
        String temStatus = audioTemplateBean.getTemplate_status();
        // Only templates whose status is "1" can be returned to the caller; any other status shows
        // a toast and keeps the screen open.
        if (!"1".equals(temStatus)) {
            UtilToast.showToast(this, getString(R.string.please_check));
        } else {
            Intent intent = new Intent();
            intent.putExtra("audioTemplateBean", audioTemplateBean);
            // The result code depends on the caller's "from" extra: "msgmanageractivity" gives
            // 1001, "audiotemplateactivity" gives 1003, and any other value or no extra gives 4.
            String from = getIntent().getStringExtra("from");
            if ("msgmanageractivity".equals(from)) {
                setResult(1001, intent);
            } else if ("audiotemplateactivity".equals(from)) {
                setResult(1003, intent);
            } else {
                setResult(4, intent);
            }
            finish();
        }
    }

    /**
     * Inner class, so its rows read and change the activity's selectedTemplates, player, dialog
     * and animation fields.
     */
    public class AudioTemplateListAdapter extends RecyclerArrayAdapter<AudioTemplateBean> {

        public AudioTemplateListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new AudioTemplateBaseHoldView(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            List<com.brirolor.expressassistant.beans.AudioTemplateBean> audioTemplateBeans = listAdapter.getAllData();
            com.brirolor.expressassistant.beans.AudioTemplateBean audioTemplateBean = audioTemplateBeans.get(position);
            String title = audioTemplateBean.getTitle();
            String duration = audioTemplateBean.getDuration();
            String status = audioTemplateBean.getTemplate_status();
            final String url = audioTemplateBean.getContent_url();
            // Single-character durations get a leading zero: "5" becomes "05" and shows as
            // "00:05", while "42" shows as "00:42".
            if (duration.length() < 2) {
                duration = "0" + duration;
            }
            final AudioTemplateBaseHoldView audioTemplateBaseHoldView = (AudioTemplateBaseHoldView) holder;
            final ImageView img = audioTemplateBaseHoldView.animView;
            audioTemplateBaseHoldView.timeView.setText("00:" + duration);
            audioTemplateBaseHoldView.titleView.setText(title);
            // A "0" status hides the checkbox, so those rows cannot be ticked; "1" and every other
            // value keep it visible.
            if ("0".equals(status)) {
                audioTemplateBaseHoldView.statusView.setText(getText(R.string.wait_check));
                audioTemplateBaseHoldView.statusView.setTextColor(getResources().getColor(R.color.red));
                audioTemplateBaseHoldView.checkBox.setVisibility(View.INVISIBLE);
            } else if ("1".equals(status)) {
                audioTemplateBaseHoldView.statusView.setText(getText(R.string.checked));
                audioTemplateBaseHoldView.statusView.setTextColor(getResources().getColor(R.color.red));
                audioTemplateBaseHoldView.checkBox.setVisibility(View.VISIBLE);
            } else {
                audioTemplateBaseHoldView.statusView.setText(getText(R.string.back_check));
                audioTemplateBaseHoldView.statusView.setTextColor(getResources().getColor(R.color.red));
                audioTemplateBaseHoldView.checkBox.setVisibility(View.VISIBLE);
            }
            // A recycled row's box shows this template's tick, not the last one drawn in it.
            audioTemplateBaseHoldView.checkBox.setOnCheckedChangeListener(null);
            audioTemplateBaseHoldView.checkBox.setChecked(selectedTemplates.contains(audioTemplateBean));
            // The listener looks up the bean at the position captured at bind time, then adds or
            // removes it from selectedTemplates.
            audioTemplateBaseHoldView.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    List<com.brirolor.expressassistant.beans.AudioTemplateBean> beans = listAdapter.getAllData();
                    com.brirolor.expressassistant.beans.AudioTemplateBean audioTemplateBean = beans.get(position);
                    if (isChecked) {
                        selectedTemplates.add(audioTemplateBean);
                    } else {
                        selectedTemplates.remove(audioTemplateBean);
                    }
                }
            });
            // Tapping the duration label plays, pauses or downloads this row's recording.
            audioTemplateBaseHoldView.timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty value is the local path that downloadAndPlay saved under this
                    // URL; an empty value means the recording has not been downloaded.
                    String filePath = AppPrefsUtil.getString(AudioTemplateActivity.this, url, "");
                    animationDrawable = (AnimationDrawable) img.getBackground();
                    img.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(filePath)) {
                        boolean playing = mediaPlayer.isPlaying();
                        // Pauses only when the player is running and not already paused; otherwise
                        // it reloads this row's file from the start. For example, a tap during
                        // playback pauses it, and the next tap replays from the beginning.
                        if (!isPaused & playing) {
                            mediaPlayer.pause();
                            isPaused = true;
                            animationDrawable.stop();
                        } else {
                            try {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(filePath);
                                mediaPlayer.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            isPaused = false;
                            mediaPlayer.start();
                            animationDrawable.start();
                        }
                        // Each tap replaces the completion listener, so when playback ends only
                        // the most recently tapped row's animation is stopped and hidden.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    animationDrawable.stop();
                                    img.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // With no cached file, the dialog stays up while the recording downloads;
                        // downloadAndPlay then plays it.
                        loadingDialog.show();
                        downloadAndPlay(url, img);
                    }
                }
            });
        }
    }

    /**
     * Fetches the recording in the background, saves it in the external storage root, caches its
     * path under the URL, and then plays it on the main thread.
     */
    private void downloadAndPlay(final String url, final ImageView img) {
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        Request request = new Request.Builder().url(url).build();
        // enqueue runs these callbacks on an OkHttp background thread, not on the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink bufferedSink = null;
                try {
                    // An error status carries no recording, so nothing is saved or played.
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed: " + response.code());
                    }
                    // 创建到指定路径
                    String mSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // The file takes its name from the last path segment of the URL, so
                    // "…/files/t1.amr" is saved as "t1.amr". Two URLs ending in the same name
                    // share one file.
                    final File dest = new File(mSDCardPath, url.substring(url.lastIndexOf("/") + 1));
                    //sink.writeAll(...)将输入流中所有数据写到输出流中
                    bufferedSink = Okio.buffer(Okio.sink(dest));
                    //source()得到body的输入流通过writeAll()方法写入到输出流中。
                    bufferedSink.writeAll(response.body().source());
                    // Closing here flushes the whole body to disk before the player is given the
                    // path.
                    bufferedSink.close();
                    Log.i("DOWNLOAD", "download success");
                    Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                    loadingDialog.dismiss();
                    // The player, the animation and the fields the taps use are touched on the
                    // main thread only.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                localFilePath = dest.getPath();
                                // Caching the path under the URL makes later taps on this row play
                                // the file without downloading it again.
                                AppPrefsUtil.putString(AudioTemplateActivity.this, url, localFilePath);
                                //设置路径，准备，播放
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(localFilePath);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                                animationDrawable = (AnimationDrawable) img.getBackground();
                                animationDrawable.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as an error status or a write error, is only logged, and
                    // nothing is cached or played.
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                    // The dialog is dismissed on every path, whether the download succeeded or
                    // failed.
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Holder for one template row of item_phone_temp.
     */
    public class AudioTemplateBaseHoldView extends BaseViewHolder<Object> {
        /**
         * Field initializers run after the super constructor has inflated the row, so $ finds
         * these ids in that row.
         */
        public TextView titleView = $(R.id.txt_title);
        public TextView timeView = $(R.id.txt_time);
        public TextView statusView = $(R.id.txt_status);
        public CheckBox checkBox = $(R.id.checkbox);
        public ImageView animView = $(R.id.img_anim);

        @Override
        public void setData(Object o) {
            // The data must be an AudioTemplateBean; anything else fails the cast.
            bindData((AudioTemplateBean) o);
        }

        public AudioTemplateBaseHoldView(ViewGroup parent) {
            super(parent, R.layout.item_phone_temp);
        }

        public void bindData(AudioTemplateBean data) {
            super.setData(data);
        }
    }
}
