/*
 * Plays one status video whose id comes from the launching intent, lists related videos under it
 * one page at a time, and lets the user download the file to external storage and share it.
 * onCreate wires the screen: it counts ad openings, posts a view counter, chooses the share icons
 * by whether the file already exists, and calls loadVideoList, whose reply appends to videoItems
 * and rebuilds VideoAdapter. The scroll listener and loadVideoList share canLoadMore, pageNumber,
 * totalPages and AppState.currentPage to request one page at a time. DownloadTask writes to the
 * path in videoPath, and each share handler checks that file again before sending it.
 */
package com.midedex.hellovideostatus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.k.h;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import d.b.b.e_2;
import d.b.b.i;
import d.b.f.f_2;

import app.video.common.ApiConfig;
import app.video.common.AppState;
import app.video.common.CounterResponseListener;
import app.video.common.ServerConfig;
import app.video.common.VideoItem;
import app.video.common.VideoItemClickListener;
import app.video.common.VideoLayoutRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoClass extends h implements UniversalVideoView.h {


    /**
     * JSON keys read from each item of the related list in loadVideoList; videoIdKey, nameKey,
     * viewsKey, categoryKey and languageKey must match the field names the server sends.
     */
    public String videoIdKey= "id";
    /**
     * The dialog's cancel button calls cancel on this field, not on the task that built the
     * button, so the field must point at the running task; the download button replaces it with a
     * new task on each tap, as one AsyncTask can execute only once.
     */
    public DownloadTask downloadTask = null;
    public LinearLayoutManager layoutManager;
    /**
     * Shown through ReasonAdapter in the report dialog; the selected text is posted as the report
     * subject.
     */
    public String[] reportReasons = {"Copyright Issue", "Sexual Issue", "Other Issue"};
    public String categoryKey = "cat";
    public int playbackMode = 1;
    public ImageView backButton;
    public ImageView dialogDownButton;
    public ImageView notNowButton;
    public ImageView rateButton;
    public SharedPreferences prefs;
    /**
     * Counts taps on the toolbar back icon. It only rises, so it equals 7 just once and the direct
     * rate dialog appears only on that tap.
     */
    public int backClickCount = 0;
    public String languageKey="lan";
    public ImageView cancelButton;
    public ImageView downloadButton;
    public ImageView sendButton;
    /**
     * Grows across pages: loadVideoList appends each page here and hands this same list to a new
     * VideoAdapter.
     */
    public ArrayList<VideoItem> videoItems ;
    public String language;
    public VideoAdapter adapter;
    public boolean canLoadMore = true;
    public String nameKey = "nm";
    /**
     * Downloads videoUrl into the Video Status folder on external storage while a modal dialog
     * shows percent progress. Each instance runs once, and the dialog's button is the only way to
     * stop it midway.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {
        public File outputFile;
        public TextView progressText;
        public Button cancelButton;
        public Dialog progressDialog;
        public ProgressBar progressBar;
        public DownloadTask() { }
        public String doInBackground(String... sUrl){
            // Same name pattern as the path built in onCreate, e.g. name Sunset and views 120 give
            // Video Status/Sunset|120|.mp4, so the existence checks elsewhere find the file this
            // task writes.
            videoPath = Environment.getExternalStorageDirectory() + File.separator + "Video Status" + File.separator + videoName+"|"+ videoViews +"|"+".mp4";
            String directoryPath=null;
            HttpURLConnection connection = null;
            FileOutputStream fileOutput = null;
            InputStream inputStream = null;
            try {
                directoryPath =   Environment.getExternalStorageDirectory() + File.separator + "Video Status";
                File directory =  new File(directoryPath);
                // mkdir creates only the last folder and returns false when it already exists; the
                // result is not needed, since opening the output stream fails when the folder is
                // missing.
                directory.mkdir();
                // videoUrl is set in onCreate before the download button can be tapped.
                URL url = new URL(videoUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // No request body: with output enabled the platform would send a POST.
                connection.setDoOutput(false);
                //connect
                connection.connect();

                //Get file length
                int fileLength = connection.getContentLength();
                //set the path where we want to save the file
                File targetFile = new File(directory,videoName+"|"+ videoViews +"|"+".mp4");
                // Canonical paths resolve .. and links, so a name from the intent such as ../x
                // cannot lead outside the folder. The IOException reaches the catch while
                // outputFile is still null, so nothing is deleted there.
                if (!isInsideDirectory(directory, targetFile)) {
                    throw new IOException("Invalid file name: " + targetFile.getName());
                }
                fileOutput = new FileOutputStream(targetFile);
                // outputFile points at the same path as targetFile, so the cancel button and
                // onPostExecute can find the partly or fully written file.
                outputFile = new File(videoPath);
                inputStream = connection.getInputStream();
                // Each read can return fewer than 1024 bytes, so only bufferLength bytes are
                // counted and written.
                byte[] buffer = new byte[1024];
                // long keeps totalRead * 100 from overflowing: at 30,000,000 bytes the product is
                // 3,000,000,000, beyond the int range. With a length of 2,000,000 and 500,000
                // bytes read, the published value is 25.
                long totalRead = 0;
                int bufferLength;
                // isCancelled is checked before each read, so the cancel button stops the loop
                // after the current buffer. When the length is known, the cut-short file then
                // fails the check below and the catch removes it.
                while (!isCancelled() && (bufferLength = inputStream.read(buffer)) != -1) {
                    totalRead += bufferLength;
                    //publish the progress, when the server sent the length..
                    if (fileLength > 0)
                        publishProgress("" + (int) ((totalRead * 100) / fileLength));
                    //write buffer to file
                    fileOutput.write(buffer, 0, bufferLength);
                }
                // A body shorter than the sent length means the connection dropped.
                if (totalRead < fileLength) {
                    // getContentLength gives -1 when the server sends no length; then this check
                    // never fires and progress is never published.
                    throw new IOException("Incomplete download: " + totalRead + " of " + fileLength);
                }
                //close output stream
                fileOutput.flush();
                inputStream.close();
                fileOutput.close();

            }

            catch (Exception e) {
                //catch the exception
                Log.e("Error: ", e.getMessage());
                // A failed download leaves no file, so it is not taken for a downloaded video.
                if (outputFile != null) {
                    outputFile.delete();
                }
            } finally {
                try {
                    // Closes again the streams left open when an exception skipped the closes
                    // above; closing an already closed FileOutputStream has no effect.
                    if (inputStream != null) inputStream.close();
                    if (fileOutput != null) fileOutput.close();
                } catch (IOException e) {
                }
                // The connection is released whether the download finished, failed or was
                // cancelled.
                if (connection != null) connection.disconnect();
            }
            // The result is always null, so onPostExecute decides success by whether outputFile
            // exists.
            return null;
        }
        @Override
        public void onProgressUpdate(final String... values) {
            // values[0] is the percent string from doInBackground, e.g. 25, parsed back into an
            // int for the bar.
            progressBar.setProgress(Integer.parseInt(values[0]));
            progressText.setText(values[0] + "% Downloading");
        }
        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            // 0 is the id onCreateDialog answers with its ProgressDialog.
            dialogId = 0;
            progressDialog = new Dialog(VideoClass.this);
            // Not cancelable, so the back key cannot dismiss it; the cancel button is the only way
            // out mid-download.
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_dialog);
            progressText = (TextView) progressDialog.findViewById(R.id.t12);
            cancelButton = (Button) progressDialog.findViewById(R.id.b11);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.pb);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressDialog.show();

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes the partial file before cancelling with interrupt. After a cancel,
                    // AsyncTask does not call onPostExecute, so the share icons keep their
                    // not-downloaded look.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                        if (outputFile != null && outputFile.exists()) {
                            outputFile.delete();
                        }
                        downloadTask.cancel(true);
                    }
                }
            });
        }
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null)
                progressDialog.dismiss();

            // Switches to the same icon set onCreate shows for a video that was already
            // downloaded.
            if (outputFile != null && outputFile.exists()){
                whatsappButton.setImageResource(R.drawable.whatsapp);
                shareButton.setImageResource(R.drawable.sharet);
                instagramButton.setImageResource(R.drawable.insta);
                facebookButton.setImageResource(R.drawable.fbis);

            }
        }
    }

    public ImageView shareButton;


    public String videoPath;
    public File videoFile;

    public ImageView facebookButton;

    public InterstitialAd interstitialAd;



    public ImageView instagramButton;
    public JSONArray videoList;

    public ImageView whatsappButton;
    public int totalPages;
    public RelativeLayout.LayoutParams defaultVideoParams;
    public ImageView moreButton;

    public int lastVisiblePosition;
    public boolean isFullscreen;

    public int visibleItemCount;

    public String pageNumber ;
    public static int dialogId;
    public Toolbar toolbar;
    public String videoViews;
    public String videoName;
    public String videoUrl;
    public int seekPosition;
    private static final String TAG = "VideoClass";
    public  int totalItemCount;
    public int firstVisibleItem;
    public UniversalVideoView videoView;
    public UniversalMediaController mediaController;
    public ProgressBar loadingBar;
    public ProgressBar videoProgress;
    public TextView nameText;
    public TextView viewsText;
    public View videoLayout;
    public RecyclerView recyclerView;
    public TextView titleText;
    public TextView spinnerText;
    public TextView dialogNameText;
    public EditText reportInput;
    public String videoIdString;
    public VideoItem currentVideo;
    public int videoId;
    public ProgressDialog progressDialog = null;

    public String viewsKey="vc";
    public AdView bannerAd;

    /**
     * When c() is true, the position is kept in seekPosition before f() is called; that saved
     * value is what onSaveInstanceState stores.
     */
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        if (videoView != null && videoView.c()) {
            seekPosition = videoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + seekPosition);
            videoView.f();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen with BackPressHandler, whose handle() onBackPressed calls when the
        // rate dialog is not due.
        BackPressHandler.current = this;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This reads videoView, so it assumes onCreate has already assigned that field.
        Log.d(TAG, "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        // Stores seekPosition from the last onPause, not the live position that the line above
        // logs.
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt gives 0 when the key is missing, so the position restarts at the beginning.
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        Log.d(TAG, "onRestoreInstanceState Position=" + seekPosition);
    }

    /**
     * Builds the screen in one pass, and some order matters: videoPath is set before the icon
     * check and the download button use it, videoUrl before any DownloadTask can run, and
     * loadVideoList runs before the scroll listener is attached.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_videoview);
        // AppState.adCounter is static and counts video screens opened. The interstitial shows on
        // load only once the count reaches 4, and then the count restarts: the fourth screen shows
        // it, the fifth brings the count to 1.
        AppState.adCounter++;
        final String videoBannerId = getString(R.string.video_banner);
        this.bannerAd = new AdView(this, videoBannerId, AdSize.BANNER_HEIGHT_50);
        final String main_intertial = getResources().getString(R.string.main_intertial);
        this.interstitialAd = new InterstitialAd(this, main_intertial);
        final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(final com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(final com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(final com.facebook.ads.Ad ad, final AdError adError) {
                Log.e("AAA", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(final com.facebook.ads.Ad ad) {
                if (AppState.adCounter >= 4) {
                    AppState.adCounter = 0;
                    VideoClass.this.interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(final com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(final com.facebook.ads.Ad ad) {
            }
        };
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        int isConnected = 0;
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any exception from the system service leaves isConnected at 0, and then the banner
            // is neither added nor loaded.
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                isConnected = 1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isConnected != 0) {
            final FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.fmm);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.addView(this.bannerAd);
            this.bannerAd.loadAd();
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.prefs = this.getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        this.prefs.getBoolean("FIRST_RUN", false);
        // An empty builder yields a VM policy with no checks enabled, replacing the policy in
        // force.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        new MediaController(this);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.y().o(null);

        this.facebookButton = (ImageView) this.findViewById(R.id.fb);
        this.instagramButton = (ImageView) this.findViewById(R.id.insta);
        this.moreButton = (ImageView) this.findViewById(R.id.more);
        this.downloadTask = new VideoClass.DownloadTask();
        this.whatsappButton = (ImageView) this.findViewById(R.id.wp);
        this.shareButton = (ImageView) this.findViewById(R.id.share);
        this.downloadButton = (ImageView) this.findViewById(R.id.download);
        loadingBar = (ProgressBar) this.findViewById(R.id.progress);
        videoProgress = (ProgressBar) this.findViewById(R.id.progress1);
        videoProgress.setVisibility(View.VISIBLE);
        this.backButton = (ImageView) this.findViewById(R.id.back);
        (this.titleText = (TextView) this.findViewById(R.id.txt)).setText("Trending");
        this.titleText.setTypeface(AppState.typeface);
        // getIntExtra gives 0 when the video extra is absent; videoIdString is the form posted to
        // the server.
        this.videoIdString = String.valueOf(this.videoId = this.getIntent().getIntExtra("video", 0));
        this.videoItems = new ArrayList<>();
        this.videoName = this.getIntent().getStringExtra("name");
        this.videoViews = this.getIntent().getStringExtra("views");
        this.language = this.getIntent().getStringExtra("lan");
        // String concatenation turns a missing name or views extra into the text null inside the
        // file name.
        this.videoPath = Environment.getExternalStorageDirectory() + File.separator + "Video Status" + File.separator + this.videoName + "|" + this.videoViews + "|.mp4";
        final String incrementUrl = ServerConfig.baseUrl + ApiConfig.servicePath + "/appIncrementVideoCounterById.php";
        // Posts the video id to the counter endpoint each time the screen opens;
        // CounterResponseListener handles the reply.
        final e_2.e_3 httpCallObject = new e_2.e_3<>(incrementUrl);
        httpCallObject.j.put("pwd", "YOUR_API_PASSWORD");
        httpCallObject.j.put("pkg", "com.pkg.id.here");
        httpCallObject.j.put("vId", this.videoIdString);
        httpCallObject.d_4 = "test";
        httpCallObject.a = i.MEDIUM;
        final e_2 httpCallController = new e_2<>(httpCallObject);
        httpCallController.g(new CounterResponseListener(this));
        this.videoLayout = this.findViewById(R.id.video_layout);
        videoView = (UniversalVideoView) this.findViewById(R.id.videoView);
        (mediaController = (UniversalMediaController) this.findViewById(R.id.media_controller)).setVisibility(View.GONE);
        videoProgress.setVisibility(View.VISIBLE);
        // post queues the runnable on the UI thread, so it runs after onCreate returns rather than
        // during it.
        videoLayout.post(new VideoLayoutRunnable(this));
        videoView.setVideoViewCallback(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                videoView.h(1);
            }
        });
        // playbackMode starts at 1 and is never changed, so the non-zero branch always runs.
        if (playbackMode != 0) {
            videoView.h(playbackMode);
            videoView.k();
        } else {
            videoView.h(1);
            videoProgress.setVisibility(View.GONE);
        }
        // 0 means no related list is in progress, either at first start or after the scroll
        // listener passed the last page; any other value continues from the page left in AppState.
        if (AppState.currentPage == 0) {
            AppState.currentPage = 1;
            this.pageNumber = String.valueOf(1);
        } else {
            this.pageNumber = String.valueOf(AppState.currentPage);
        }
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Taps 1 to 6 go through onBackPressed, tap 7 opens the rate dialog instead, and
                // from tap 8 on every tap goes through onBackPressed again.
                backClickCount++;
                if (backClickCount == 7){
                    showRateDialog();
                }
                else{
                    onBackPressed();
                    // The count is back at 0 only when onBackPressed has just opened the rate
                    // dialog, whose buttons finish the screen.
                    if (AppState.backPressCount != 0)
                        finish();
                }
            }
        });
        recyclerView=(RecyclerView)findViewById(R.id.recycle);
        layoutManager = new LinearLayoutManager(LinearLayout.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Example: id 42 gives baseUrl + app/VideoStatus/res/video/42.mp4, the address
        // DownloadTask reads.
        this.videoUrl = ServerConfig.baseUrl + "app/VideoStatus/res/video/" + this.videoId + ".mp4";

        videoFile = new File(videoPath);
        // The icon set shows whether sharing is possible: the first set for a missing file, the
        // second, also used by onPostExecute, for a downloaded one.
        if (!videoFile.exists()){
            whatsappButton.setImageResource(R.drawable.what);
            facebookButton.setImageResource(R.drawable.fb);
            instagramButton.setImageResource(R.drawable.ista);
            shareButton.setImageResource(R.drawable.share);
        }
        else {
            whatsappButton.setImageResource(R.drawable.whatsapp);
            facebookButton.setImageResource(R.drawable.fbis);
            instagramButton.setImageResource(R.drawable.insta);
            shareButton.setImageResource(R.drawable.sharet);

        }

        nameText=(TextView)findViewById(R.id.nm);
        viewsText=(TextView)findViewById(R.id.vc);
        nameText.setText(videoName);
        viewsText.setText(videoViews+" Views"+" | "+language);
        nameText.setTypeface(AppState.typeface);
        viewsText.setTypeface(AppState.typeface);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try{
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }catch(Exception e1){
                e1.printStackTrace();
            }
        }
            // Requests the first page; its reply sets totalPages, which the scroll listener
            // compares against.
            loadVideoList();

            // loads the next page once the end of the list is reached
            recyclerView.setOnScrollListener(new RecyclerView.q() {
                @Override
                public void b(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can reach the end of the list, so other scrolls are
                    // ignored.
                    if (dy>0) {
                        firstVisibleItem = layoutManager.y();
                        totalItemCount = layoutManager.I();
                        visibleItemCount = layoutManager.j1();
                        lastVisiblePosition = layoutManager.k1();

                        // canLoadMore works as a load-in-progress latch. It is cleared here
                        // and set again in the list callback, so one scroll burst requests only
                        // one page.
                        if (canLoadMore && (firstVisibleItem + visibleItemCount >= totalItemCount)) {

                            // Example: with the first visible item at 8, 3 visible and 11 in
                            // total, 8 + 3 = 11 meets the total and one request is made.
                            canLoadMore = false;
                            Log.v("...", "Last Item Wow !");
                            // The page is advanced while it is below totalPages. Once the last
                            // page is loaded, the counter is reset to 0, the end is announced and
                            // the latch stays closed, so no page is asked for again.
                            if (AppState.currentPage < totalPages) {
                                // Example with totalPages 3: later scrolls request pages 2 and 3;
                                // at the next end 3 is not below 3, and the else branch runs.
                                AppState.currentPage++;
                                pageNumber = String.valueOf(AppState.currentPage);
                                loadVideoList();
                            }
                            else {
                                AppState.currentPage = 0;
                                Toast.makeText(getApplicationContext(), "Loading data completed", Toast.LENGTH_SHORT).show();
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second setMessage replaces the first, so only the question is shown.
                AlertDialog.Builder ad=new AlertDialog.Builder(VideoClass.this, R.style.Alert);
                ad.setMessage("this is message");
                ad.setTitle("video status");
                ad.setMessage("What do you want with this ?");
                ad.setCancelable(false);
                ad.setPositiveButton("Report this video", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // A new report dialog is built on each tap, and the activity fields
                        // dialogNameText, dialogDownButton, sendButton, cancelButton and
                        // reportInput are pointed at its views.
                        final Dialog d = new Dialog(VideoClass.this);
                        d.setContentView(R.layout.popup_menu);
                        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        dialogNameText=(TextView)d.findViewById(R.id.nam);
                        dialogDownButton=(ImageView)d.findViewById(R.id.down);
                        sendButton=(ImageView)d.findViewById(R.id.send);
                        cancelButton=(ImageView)d.findViewById(R.id.cancel);
                        dialogNameText.setText(videoName);
                        dialogNameText.setTypeface(AppState.typeface);
                        reportInput=(EditText)d.findViewById(R.id.edit);
                        final Spinner reasonSpinner = (Spinner) d.findViewById(R.id.pioedittxt5);
                        reasonSpinner.setSelection(0);
                        ReasonAdapter reasonAdapter = new ReasonAdapter(VideoClass.this,R.layout.spinner_text,reportReasons);
                        reasonSpinner.setAdapter(reasonAdapter);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                d.dismiss();
                            }
                        });
                        dialogDownButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The selection listener is attached only when the down button is
                                // pressed. Send reads the chosen reason from the spinner itself.
                                reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public  void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                                        AppState.reportSubject = adapterView.getItemAtPosition(pos).toString(); }
                                    @Override public void onNothingSelected(AdapterView<?> arg0) {   }
                                });
                            }
                        });
                        sendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty description is not posted, and the dialog stays open.
                                AppState.reportMessage = reportInput.getText().toString();
                                AppState.reportSubject = reasonSpinner.getSelectedItem().toString();
                                String FeedBackUrl = ServerConfig.baseUrl + ApiConfig.servicePath + "/appReportingVideo.php";
                                e_2.e_3 httpCallObject = new e_2.e_3<>(FeedBackUrl);
                                httpCallObject.j.put("pwd", "YOUR_API_PASSWORD");
                                httpCallObject.j.put("pkg", "com.pkg.id.here");
                                httpCallObject.j.put("sub",AppState.reportSubject);
                                httpCallObject.j.put("msg", AppState.reportMessage);
                                // viddetail joins id and name with no separator, e.g. 42Sunset.
                                httpCallObject.j.put("viddetail",videoIdString+videoName);
                                httpCallObject.d_4 = "test";
                                httpCallObject.a = i.MEDIUM;
                                e_2 httpCallController = new e_2<>(httpCallObject);
                                if (AppState.reportMessage.trim().equals("")) {
                                    Toast.makeText(getApplicationContext(), "Add the description", Toast.LENGTH_SHORT).show();
                                }else {
                                    // The reply body is ignored and an error is only logged; the
                                    // dialog closes and the success toast shows as soon as the
                                    // request is handed over, without waiting for the server.
                                    httpCallController.g(new f_2() {
                                        @Override
                                        public void b(JSONObject object) {

                                        }
                                        @Override
                                        public void a(d.b.d.a error){
                                            Log.d("eroorrrr",error.toString());
                                        }
                                    });
                                    d.dismiss();
                                    Toast.makeText(getApplicationContext(),"successfully Completed",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        d.show();
                    }
                });
                ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                ad.show();
            }
        });

        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The file is checked again on each tap, so a file removed since onCreate is
                // downloaded anew.
                videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    Toast.makeText(getApplicationContext(), "Downloaded", Toast.LENGTH_SHORT).show();}
                else {
                    dialogId = 0;
                    downloadTask = new DownloadTask();
                    downloadTask.execute(new String[0]);
                    // Re-enables the share buttons that a tap on a missing file made
                    // non-clickable; they then check the file again on their next tap.
                    whatsappButton.setClickable(true);
                    facebookButton.setClickable(true);
                    instagramButton.setClickable(true);
                    shareButton.setClickable(true);
                }
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                try {
                    Uri uri = null;
                    videoFile = new File(videoPath);
                    // A missing file makes the button non-clickable, so later taps do nothing
                    // until the download button enables it again.
                    if (!videoFile.exists()) {
                        whatsappButton.setClickable(false);
                        return;
                    } else whatsappButton.setClickable(true);

                    // When the package is missing a toast is shown and the code carries on to
                    // start the intent; any exception from startActivity is dropped by the empty
                    // catch.
                    if (!VideoClass.this.whatsappAppInstalledOrNot()) {
                        Toast.makeText(getApplicationContext(), "whatsapp is not installed", Toast.LENGTH_SHORT).show();
                    }
                    Intent share = new Intent("android.intent.action.SEND");
                    uri = Uri.fromFile(videoFile);
                    // setComponent names one activity class inside the package, where the other
                    // two handlers name only a package.
                    share.setComponent(new ComponentName("com.whatsapp","com.whatsapp.ContactPicker"));
                    share.setType("video/mp4");
                    share.putExtra("android.intent.extra.STREAM", uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(share);
                } catch (Exception ex) {
                }
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                try {
                    Uri uri = null;
                    videoFile = new File(videoPath);
                    if (!videoFile.exists()) {
                        facebookButton.setClickable(false);
                        return;
                    } else facebookButton.setClickable(true);

                    // Here the intent is started only when the package is found; otherwise the
                    // user gets just a toast.
                    if (VideoClass.this.facebookAppInstalledOrNot()) {
                        Intent share = new Intent("android.intent.action.SEND");
                        uri = Uri.fromFile(videoFile);
                        share.setPackage("com.facebook.katana");
                        share.setType("video/mp4");
                        share.putExtra("android.intent.extra.STREAM", uri);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);
                    } else Toast.makeText(getApplicationContext(), "facebook is not installed", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Log.e("dfgfgfg", ex.toString());
                }
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                try {
                    Uri uri = null;
                    videoFile = new File(videoPath);
                    if (!videoFile.exists()) {
                        instagramButton.setClickable(false);
                        return;
                    } else instagramButton.setClickable(true);

                    // Same flow as the handler above, with its own package name and toast.
                    if (VideoClass.this.instagramAppInstalledOrNot()) {
                        Intent share = new Intent("android.intent.action.SEND");
                        uri = Uri.fromFile(videoFile);
                        share.setPackage("com.instagram.android");
                        share.setType("video/mp4");
                        share.putExtra("android.intent.extra.STREAM", uri);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);
                    } else Toast.makeText(getApplicationContext(), "Instagram is not installed", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {


                }
            }
        });


        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // A missing file only makes the button non-clickable; the send lives in the else
                // branch, so no return is needed.
                videoFile = new File(videoPath);
                if (!videoFile.exists()) {
                    shareButton.setClickable(false);
                } else {
                    shareButton.setClickable(true);
                    Uri uri = Uri.fromFile(videoFile);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.setType("video/*");
                    intent.putExtra("android.intent.extra.TEXT", "get it on:  https://play.google.com/store/apps/details?id=com.example.clipshare");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "send"));
                }

            }
        });
    }


    /**
     * Posts vId and pageNumber to the related-list endpoint. The reply appends the page to
     * videoItems, rebuilds the adapter, reopens canLoadMore and stores totalPages; callers set
     * pageNumber before calling and the scroll listener closes canLoadMore first, so only one page
     * is in flight from scrolling.
     */
    public void loadVideoList() {
        Log.e("ddd",""+videoIdString);
        String relatedListUrl = ServerConfig.baseUrl + ApiConfig.servicePath + "/appRelatedVideoList.php";
        final e_2.e_3 httpCallObject = new e_2.e_3<>(relatedListUrl);
        httpCallObject.j.put("pwd", "YOUR_API_PASSWORD");
        httpCallObject.j.put("pkg", "com.pkg.id.here");
        httpCallObject.j.put("vId",videoIdString);
        httpCallObject.j.put("pn",pageNumber);
        httpCallObject.d_4 = "test";
        httpCallObject.a = i.MEDIUM;
        e_2 httpCallController = new e_2<>(httpCallObject);
        httpCallController.g(new f_2() {
            @Override
            @SuppressLint("WrongConstant")
            public void b(JSONObject object) {
                try {
                    videoList = object.getJSONArray("list");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                for (int i=0;i<videoList.length();i++){
                    // Each field is read in its own try, so a missing key leaves just that field
                    // unset and the others still fill in.
                    currentVideo = new VideoItem();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = videoList.getJSONObject(i);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        currentVideo.id = jsonObject.getInt(videoIdKey);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        currentVideo.name = jsonObject.getString(nameKey);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        currentVideo.views = jsonObject.getString(viewsKey);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        jsonObject.getString(categoryKey);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        currentVideo.language = jsonObject.getString(languageKey);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    videoItems.add(currentVideo);
                }
                // A new adapter over the same growing list, after which j0 is called with
                // lastVisiblePosition, the value the scroll listener last recorded.
                adapter = new VideoAdapter(getApplicationContext(), videoItems);
                adapter.a_4.b();
                recyclerView.setAdapter(adapter);
                recyclerView.j0(lastVisiblePosition);
                loadingBar.setVisibility(View.GONE);
                // Reopens the latch the scroll listener closed, now that the page is in the list.
                canLoadMore = true;
                try {
                    // tpage is read after the list is handled, so a missing key keeps the previous
                    // totalPages, 0 at first; with 0, the next end-of-list scroll takes the
                    // last-page branch since 1 is not below 0.
                    totalPages = (object.getInt("tpage"));

                } catch (Exception e2) {
                    Log.d("fdsf", e2.toString());
                }

            }
            @Override
            public void a(d.b.d.a error){
                // The failed page is not counted as loaded; the next scroll asks for it again.
                AppState.currentPage--;
                loadingBar.setVisibility(View.GONE);
                canLoadMore = true;
            }
        });
    }

    /**
     * Binds rows of list_videoview to the list given to its constructor; it keeps that reference,
     * so the items loadVideoList appends are the ones it reads.
     */
    @SuppressLint({"WrongConstant", "NewApi"})
    public class VideoAdapter extends RecyclerView.e_2 {
        public Context context;
        public ArrayList<VideoItem> videoItems;
        // Looks up the row views once per inflated row; the row's own more icon is made invisible,
        // which keeps its space in the layout.
        public class ItemHolder extends RecyclerView.a0 {
            public TextView nameText;
            public TextView viewsText;
            public LinearLayout container;
            public ImageView moreButton;
            public ImageView thumbnail;

            @SuppressLint("WrongConstant")
            public ItemHolder(View viewItem) {
                super(viewItem);
                nameText = (TextView) viewItem.findViewById(R.id.name);
                viewsText = (TextView) viewItem.findViewById(R.id.views);
                container = (LinearLayout) viewItem.findViewById(R.id.linear);
                moreButton = (ImageView) viewItem.findViewById(R.id.more);
                thumbnail = (ImageView) viewItem.findViewById(R.id.imageview);
                moreButton.setVisibility(View.INVISIBLE);
            }
        }

        // Inflates one list_videoview row into the parent without attaching it and wraps it in an
        // ItemHolder.
        @Override
        public RecyclerView.a0 e(ViewGroup group, int viewType) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.list_videoview,group,false));
        }
        @Override
        public int a(){
            return this.videoItems.size();
        }
        public VideoAdapter(Context context, ArrayList<VideoItem> videoItems) {
            this.videoItems = videoItems;
            this.context = context;
        }
        // Fills the row at index i with the name, views text, a thumbnail built from the id, e.g.
        // id 42 gives baseUrl + app/VideoStatus/res/videothum/42.jpg with the placeholder
        // drawable, and a click listener for that item. Any exception while building the image
        // request is dropped, so the text stays set.
        @Override
        public void d(RecyclerView.a0 viewHolder, final int i) {
            ItemHolder holder = (ItemHolder) viewHolder;
            final VideoItem videoItem = videoItems.get(i);
            holder.nameText.setText(videoItem.name);
            holder.viewsText.setText(videoItem.views+" views");
            holder.nameText.setTypeface(AppState.typeface);
            holder.viewsText.setTypeface(AppState.typeface);
            try {
                d.c.a.i requestManager = d.c.a.b_2.d(context);
                String baseUrl = ServerConfig.baseUrl;
                ApiConfig.load();
                String thumbnailUrl = baseUrl + "app/VideoStatus/res/"
                        + "videothum/" + videoItem.id + ".jpg";
                ((d.c.a.h) requestManager.j(thumbnailUrl).j(R.drawable.placeholder)).y(holder.thumbnail);
            }
            catch (Exception ex){

            }
            holder.container.setOnClickListener(new VideoItemClickListener(this, videoItem));

        }

    }

    /**
     * Counts back presses in AppState and in preferences; a stored count of 6 opens the rate
     * dialog and restarts the count, any other count goes to BackPressHandler.handle. The
     * superclass is not called, so the activity does not finish here. Example: presses 1 to 5 go
     * to the handler, press 6 shows the dialog and resets the count to 0.
     */
    public void onBackPressed() {
        AppState.backPressCount += 1;
        SharedPreferences prefs = this.getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("SNOW_DENSITY", AppState.backPressCount);
        editor.commit();
        Log.e("Ddddddddddd",""+AppState.backPressCount);
        // Read back from the preference just committed, so it equals AppState.backPressCount at
        // this point.
        int storedBackPresses = prefs.getInt("SNOW_DENSITY", 0);
        // every sixth back press shows the rate dialog
        if (storedBackPresses == 6) {

            showRateDialog();

            AppState.backPressCount= 0;
            editor.putInt("SNOW_DENSITY", 0);
            editor.commit();
        } else {
            BackPressHandler.handle();
        }

        if (isFullscreen) {
            videoView.setFullscreen(false);
        }
       // Resets the shared page to 1, so the next screen's related list starts from the first
       // page.
       AppState.currentPage = 1;
       pageNumber = String.valueOf(1);
    }
    /**
     * Both buttons save the choice under FIRST_RUN in prefs and then finish the activity; prefs is
     * set in onCreate, which runs before any button can call this. The rate button first tries the
     * market: URI and falls back to the web address when no app can handle it.
     */
    public void showRateDialog() {
        final Dialog d = new Dialog(VideoClass.this);
        d.setContentView(R.layout.rateus);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        notNowButton=(ImageView)d.findViewById(R.id.notnow);
        rateButton=(ImageView)d.findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public  void onClick(View view) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("FIRST_RUN", true);
                editor.commit();
                d.dismiss();
                    finish();

            }
        });
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View view) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("FIRST_RUN", false);
                editor.commit();
                d.dismiss();
                    finish();

            }
        });

        d.show();
    }

    /**
     * Landscape saves the current layout params of videoView and applies a copy that fills the
     * parent, centered with no margins; portrait puts the saved params back. Any exception is
     * dropped, so a failed change leaves the earlier layout in place.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            RelativeLayout.LayoutParams params = null;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Saved again on each switch to landscape, so portrait restores the params from
                // the latest switch.
                defaultVideoParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    params = new RelativeLayout.LayoutParams(this.defaultVideoParams);
                }
                params.setMargins(0, 0, 0, 0);
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoView.setLayoutParams(params);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

                videoView.setLayoutParams(this.defaultVideoParams);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns a horizontal ProgressDialog only for the id held in dialogId, which the download
     * paths set to 0; any other id gets null. The dialog closes neither on back nor on a touch
     * outside.
     */
    public Dialog onCreateDialog(int id) {
        if (dialogId!= id) {
            return null;
        }
        this.progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        return this.progressDialog;
    }

    /**
     * Appending the separator makes the prefix match whole folder names, so a file in Video
     * Status2 does not count as inside Video Status. getCanonicalPath can throw IOException, which
     * the caller passes on.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * maps to false; the next two checks work the same way with their own package names.
     */
    private boolean whatsappAppInstalledOrNot() {
        PackageManager packageManager = this.getApplicationContext().getPackageManager();
        try {
            packageManager.getApplicationInfo("com.whatsapp", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private boolean facebookAppInstalledOrNot() {
        PackageManager packageManager = this.getApplicationContext().getPackageManager();
        try {
            packageManager.getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean instagramAppInstalledOrNot() {
        PackageManager packageManager = this.getApplicationContext().getPackageManager();
        try {
            packageManager.getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Shows each reason with the spinner_text layout, both in the closed spinner and in its
     * drop-down; the same array goes to the superclass, which supplies the count and the item that
     * getSelectedItem returns.
     */
    public class ReasonAdapter extends ArrayAdapter<String> {
        public String[] reasons;

        public ReasonAdapter(Context context, int textViewResourceId,
                        String[] reasons){
            super(context, textViewResourceId, reasons);
            this.reasons = reasons;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, prnt);
        }
        /**
         * Inflates a new row on every call, ignoring any recycled view, and points the activity's
         * spinnerText field at the latest row.
         */
        public final View getCustomView(int position, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View mySpinner = inflater.inflate(R.layout.spinner_text, parent, false);
            spinnerText = (TextView) mySpinner.findViewById(R.id.tv_spinnervalue);
            spinnerText.setText(reasons[position]);
            return mySpinner;
        }
    }
}
