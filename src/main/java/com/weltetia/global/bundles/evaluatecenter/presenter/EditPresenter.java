/*
 * Loads the review state of one order item, uploads the chosen pictures and videos one at a time,
 * and submits the comment with the uploaded media. Loading is a chain: the ware-info request leads
 * to handleWareInfo, then to an order adjustment handled in handleAdjustOrder, and then, if
 * needed, to a comment-detail fetch handled in handleCommentDetail. Uploading works as a queue:
 * pendingImages holds the items still to send, uploadNext sends the head, and every outcome ends
 * in onImageUploaded, which either collects the result and pops the head or retries through
 * onUploadFailed. Videos are compressed on a background thread, given an upload url by a request,
 * and sent as files; pictures are downscaled, encoded as JPEG and sent as Base64. Most network
 * listeners post their results to the UI thread through activity.runOnUiThread before they touch
 * the view.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.support.text.util.TextBuilder;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.unification.album.filter.video.VideoUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.video.VideoInfoUtil;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.AdJustOrder;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetailEntity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentShieldEntity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CooImage;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.UploadMedia;
import com.weltetia.global.bundles.evaluatecenter.comment.request.CommentHttpRequest;
import com.weltetia.global.bundles.evaluatecenter.comment.request.CommentResultCallback;
import com.weltetia.global.bundles.evaluatecenter.view.CommentOperateView;
import com.weltetia.global.bundles.evaluatecenter.view.CommentOperateViewStub;
import com.weltetia.global.bundles.evaluatecenter.util.ImageSlotList;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.global.bundles.evaluatecenter.util.VoucherStatus;
import com.weltetia.global.bundles.evaluatecenter.util.video.VideoCompressUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.SimpleFileUploader;
import com.weltetia.jdsdk.secure.Base64;
import com.weltetia.jdsdk.utils.cache.GlobalImageCache;
import com.weltetia.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单评价模型，业务
 */

public class EditPresenter extends ECBasePresenter {
    /**
     * Queue of items still to upload; the head is the item in flight. startUpload rebuilds it, and
     * onImageUploaded, onUploadFailed and resetUpload dereference it, so startUpload must have run
     * with a non-empty list first.
     */
    private LinkedList<CooImage> pendingImages;
    /**
     * Results in upload order: a video contributes its videoId, a picture its url. The whole list
     * goes to the view once the queue is empty.
     */
    private ArrayList<UploadMedia> uploadedMedia;
    /**
     * Set by uploadNext and cleared by onImageUploaded; cancelUpload only stops a request while it
     * is set.
     */
    private boolean uploading;
    /**
     * Failure counter read by onUploadFailed. At 0 or 1 it only goes up; at 2 the head is dropped
     * and it returns to 0, so an item gets three attempts. A success also sets it back to 0.
     */
    private int retryCount;
    /**
     * Set by handleWareInfo and sent with submitComment.
     */
    private String ownId;
    private String wareId;
    private String orderId;
    /**
     * Raw status from the ware info; submitComment derives hasPic from it, and handleWareInfo
     * chooses the adjust type from it.
     */
    private String voucherStatus;
    /**
     * Starts as "" and handleWareInfo replaces null or empty values with "", so submitComment
     * never sends null here.
     */
    private String categoryList = "";
    /**
     * Only picture uploads assign this; video uploads go through SimpleFileUploader and leave it
     * untouched.
     */
    private HttpRequest uploadRequest;
    /**
     * Used for every request and to post results back to the UI thread; the listeners return early
     * when it is null.
     */
    BaseActivity activity;

    public EditPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public ECBaseView createNullView() {
        return new CommentOperateViewStub();
    }

    /**
     * Empty ids report state false and send nothing. Otherwise the ids are kept for submitComment,
     * and the load chain starts.
     */
    public void loadWareInfo(String orderId, String wareId) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(wareId)) {
            ((CommentOperateView) getView()).onStateChanged(false);
            return;
        }
        this.orderId = orderId;
        this.wareId = wareId;
        // The callback carries the presenter and both ids, so the chain can hand them to
        // handleWareInfo later.
        getUserCommentInfo(activity, orderId, wareId, new WareInfoCallback(this, orderId, wareId));
    }


    /**
     * A null or empty slot list is reported as showUploadMedia(null) at once, the same result as a
     * list with nothing to upload.
     */
    public void startUpload(ImageSlotList list) {
        if (list == null || list.getImagesWithPlaceholder() == null || list.getImagesWithPlaceholder().isEmpty()) {
            ((CommentOperateView) getView()).showUploadMedia(null);
            return;
        }
        // Each call builds a fresh queue and a fresh result list, replacing whatever an earlier
        // run left behind.
        pendingImages = new LinkedList<>();
        for (CooImage image : list.getImagesWithPlaceholder()) {
            // tag 1 marks the placeholder slot, which is not uploaded
            if (image.tag != 1) {
                pendingImages.add(image);
            }
        }
        uploadedMedia = new ArrayList<>();
        // Only the head is started here; each later item is started from onImageUploaded, so
        // uploads never overlap. Example: slots [A, B, placeholder] give the queue [A, B], and A
        // goes first.
        if (pendingImages.size() > 0) {
            uploadNext(pendingImages.getFirst());
        } else {
            ((CommentOperateView) getView()).showUploadMedia(null);
        }
    }


    /**
     * Has no effect on video uploads, since they never set uploadRequest.
     */
    public void cancelUpload() {
        if (null != uploadRequest && uploading) {
            uploadRequest.stop();
        }

    }

    //提交评论.
    public void submitComment(String score, String content, JDJSONArray tagContents,
                              ArrayList<UploadMedia> medias, String anonymousFlag, JDJSONObject tagScores, boolean hasTag) {
        // "1" only when the stored status maps to VoucherStatus.PIC, otherwise "0".
        final String hasPic = VoucherStatus.PIC == VoucherStatus.fromValue(voucherStatus) ? "1" : "0";
        String videoId = null;
        JSONArray picArr = new JSONArray();
        // Every media item adds one entry to picArr. A picture adds {"picUrl": payload}; a video
        // adds an empty object and sets videoId to its payload, so with several videos the last
        // one wins.
        if (medias != null) {
            for (UploadMedia media : medias) {
                JSONObject imgEntity = new JSONObject();
                if (media.isVideo()) {
                    videoId = media.getPayload();
                } else {
                    try {
                        imgEntity.put("picUrl", media.getPayload());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                picArr.put(imgEntity);
            }
        }
        // The listener below turns the response into a shield result and always hands it to the
        // view on the UI thread, as long as activity is set.
        pubComment(activity, orderId, wareId, ownId, score, content, tagContents, anonymousFlag,
                hasPic, picArr, voucherStatus, "0", categoryList,
                new SimpleHttpListener() {
                    public void onEnd(HttpResponse httpResponse) {
                        final CommentShieldEntity commentShieldEntity;
                        JDJSONObject result = httpResponse.getFastJsonObject();
                        // The shield entity is parsed only when the code is "0". Any other
                        // response gives null, which the view receives as the result.
                        if (result != null && "0".equals(result.optString("code"))
                                && !TextUtils.isEmpty(result.toString())) {
                            commentShieldEntity = JDJSON.parseObject(result.toString(), CommentShieldEntity.class);
                        } else {
                            commentShieldEntity = null;
                        }

                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CommentOperateView) getView()).onShieldResult(content, commentShieldEntity);
                            }
                        });
                    }

                    // On a transport error the view gets a null shield result and message code 8
                    // with the error text.
                    public void onError(HttpError error) {
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CommentOperateView) getView()).onShieldResult(content, null);
                                ((CommentOperateView) getView()).showErrorMessage(8, TextBuilder.begin("").append(error).toString());
                            }
                        });
                    }
                }, tagScores, hasTag, videoId);
    }


    /**
     * Only when the head is dropped is resultCode shown to the user. The size check covers a queue
     * emptied by resetUpload in the meantime.
     */
    private synchronized void onUploadFailed(int resultCode, String candidate) {
        if (Log.D) {
            Log.d("EditPresenter", "upload faild");
        }
        if (retryCount < 2) {
            retryCount++;
        } else {
            if (pendingImages.size() > 0) {
                pendingImages.removeFirst();
                ((CommentOperateView) getView()).showErrorMessage(resultCode, null);
            }
            retryCount = 0;
        }
    }

    /**
     * Clears the uploading flag, then decides success. A video needs a videoId and a non-empty
     * url, a picture a non-empty url. On success the media is appended and the head popped; on
     * failure the head (or the next item, if it was dropped) is uploaded again.
     */
    private void onImageUploaded(String url, CooImage image, boolean needNext) {
        // Cleared before anything else, because the retry or next upload below calls uploadNext,
        // which sets it again.
        uploading = false;
        boolean uploaded = true;
        // A null image ends the run with code 9 and takes neither the retry path nor the next-item
        // path.
        if (image != null) {
            if (image.isVideo()) {
                if (TextUtils.isEmpty(image.getVideoId()) || TextUtils.isEmpty(url)) {
                    onUploadFailed(5, null);
                    uploaded = false;
                }
            } else if (TextUtils.isEmpty(url)) {
                onUploadFailed(2, null);
                uploaded = false;
            }


            if (uploaded) {
                retryCount = 0;
                // A video's payload is its videoId, not the returned url, even though a url was
                // needed to count as a success.
                UploadMedia uploadMedia = new UploadMedia(image.isVideo() ? image.getVideoId() : url, image.isVideo());
                uploadedMedia.add(uploadMedia);
                // The head is the item that just succeeded, so popping it exposes the next one.
                if (uploadedMedia.size() > 0 && pendingImages.size() > 0) {
                    pendingImages.removeFirst();
                }
                if (pendingImages.size() > 0) {
                    uploadNext(pendingImages.getFirst());
                } else if (!uploadedMedia.isEmpty()) {
                    if (Log.D) {
                        Log.d("EditPresenter", "upload image completed !");
                    }
                    ((CommentOperateView) getView()).showUploadMedia(uploadedMedia);
                } else {
                    ((CommentOperateView) getView()).onUploadEnded(9, "isEndFromLocal is" + needNext, needNext);
                }

            } else {
                // onUploadFailed has either kept the head, so the same item is retried, or dropped
                // it, so the next one starts. Example: a third failure on A with the queue [A, B]
                // drops A and starts B. Retries begin at once, in the same call chain.
                if (pendingImages.size() > 0) {
                    uploadNext(pendingImages.getFirst());
                } else {
                    ((CommentOperateView) getView()).onUploadEnded(9, "isEndFromLocal is" + needNext, needNext);
                }
            }
        } else {

            ((CommentOperateView) getView()).onUploadEnded(9, "cooImage be null", true);

        }
    }

    private void uploadNext(final CooImage image) {
        // Set before any background or network work starts, so cancelUpload can act while that
        // work is pending.
        uploading = true;
        if (image.isVideo()) {
            Log.e("uploadMedia", TextBuilder.begin("上传视频开始").append(SystemClock.elapsedRealtime()).toString());
            //视频地址为空说明尚未压缩上传，先压缩
            if (TextUtils.isEmpty(image.uploadVideoParam.videoPath)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("uploadMedia", TextBuilder.begin("压缩视频开始").append(SystemClock.elapsedRealtime()).toString());
                        String toDir = VideoUtil.createOutVideoPath("temp");
                        String outPath = null;
                        // getView() must be a Context here, or this cast throws a
                        // ClassCastException on the worker thread.
                        Context context = (Context) getView();
                        Uri imgUri = image.getImgUri();
                        try {
                            VideoInfoUtil videoInfoUtil = new VideoInfoUtil(imgUri.getPath());
                            int width = videoInfoUtil.getVideoWidth();
                            int height = videoInfoUtil.getVideoHeight();
                            // Scales the longer side down to at most 1024 and never scales up.
                            // Example: 1920x1080 gives div 1.875 and a target of 1024x576; 800x600
                            // gives div 1 and keeps its size.
                            float div = Math.max(Math.max(width, height) / 1024f, 1);
                            outPath = VideoCompressUtil.getInstance(context).compress(
                                    context,
                                    imgUri.getPath(),
                                    toDir,
                                    (int) (width / div),
                                    (int) (height / div),
                                    6 * 1000 * 1000);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }

                        // A failed compression goes through the normal failure path, on the UI
                        // thread.
                        if (null == outPath) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onImageUploaded(null, image, true);
                                }
                            });
                            ECNavigationUtils.trackSubmitError(activity, 5, "outPath is null");
                        } else {
                            File video = new File(outPath);
                            Log.e("uploadMedia", outPath + "压缩视频结束" + SystemClock.elapsedRealtime());
                            // Stored on the image so that uploadVideoFile and any retry read this
                            // file.
                            image.uploadVideoParam.videoPath = video.getPath();
                            uploadVideo(video, image);
                        }
                    }
                }).start();
            } else {
                // Already compressed: the url request and file upload start directly from the
                // calling thread.
                uploadVideo(new File(image.uploadVideoParam.videoPath), image);
            }
        } else {
            String imgBase64;
            String errorLog = "";
            try {
                String path = image.getImgUri().toString().replace("file://", "");

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int height = options.outHeight;
                int width = options.outWidth;
                int inSampleSize = 1;

                // The first loop doubles the sample size until either side fits in 1440. The
                // second keeps doubling while the sampled pixel count is above 1440 squared.
                // Example: 4000x3000 at s=2 is 2000x1500, still too large; at s=4 it is 1000x750,
                // and the first loop stops. 750,000 pixels is under 2,073,600, so 4 is used.
                if (height > 1440 || width > 1440) {
                    int sampledHeight;
                    while (true) {
                        sampledHeight = height / inSampleSize;
                        if (sampledHeight <= 1440 || width / inSampleSize <= 1440) {
                            break;
                        }
                        inSampleSize = inSampleSize * 2;
                    }
                    for (int pixels = width / inSampleSize * sampledHeight; pixels > 1440 * 1440;
                         pixels /= inSampleSize * inSampleSize) {
                        inSampleSize = inSampleSize * 2;
                    }
                }

                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                // If decoding yields null, the calls on bitmap below throw, and the catch below
                // moves on to the fallback decode.
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                int degree = image.getRotate();
                if (degree != 0) {
                    Matrix matrix = new Matrix();
                    // Rotates by the image's stored degree value; createBitmap with filtering
                    // returns a new rotated bitmap.
                    matrix.setRotate(degree);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                if (com.weltetia.corelib.utils.Log.D) {
                    com.weltetia.corelib.utils.Log.d("ECUtils", path + "-->uploadeImg-->width:" +
                            bitmap.getWidth() + " height:" + bitmap.getHeight());
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                byte[] byteArray = stream.toByteArray();
                if (com.weltetia.corelib.utils.Log.D) {
                    com.weltetia.corelib.utils.Log.d("ECUtils", "uploadeImg-->" + image.getImgUri().toString() + "-->" + "length-->" + byteArray.length);
                }
                // The Base64 text of the JPEG is what getShaidanUploadUrl sends.
                imgBase64 = Base64.encodeBytes(byteArray);

            } catch (Throwable ecException) {
                errorLog = TextBuilder.begin("new-exception-").append(android.util.Log.getStackTraceString(ecException)).toString();
                GlobalImageCache.getLruBitmapCache().cleanMost();
                imgBase64 = "";
            }

            // The first failure is shown with code 2, but the upload still goes on with the
            // fallback.
            if (!TextUtils.isEmpty(errorLog)) {
                ((CommentOperateView) getView()).showErrorMessage(2, errorLog);
            }


            // Fallback: decode through the Fresco image pipeline, resized to fit 1440x1440.
            // waitForFinalResult blocks the calling thread until the fetch ends.
            if (TextUtils.isEmpty(imgBase64)) {
                errorLog = "";
                try {

                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(image.getImgUri())
                            .setResizeOptions(new ResizeOptions(1440, 1440))
                            .build();
                    DataSource<CloseableReference<CloseableImage>>
                            dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
                    DataSources.waitForFinalResult(dataSource);
                    CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                    // Closing the data source does not release the result reference taken above;
                    // that reference is released in the finally block.
                    dataSource.close();
                    Bitmap dst = null;
                    if (imageReference != null) {
                        try {
                            CloseableImage closeableImage = imageReference.get();
                            if (closeableImage instanceof CloseableBitmap) {
                                dst = ((CloseableBitmap) closeableImage).getUnderlyingBitmap().copy(Bitmap.Config.ARGB_8888, false);
                            }
                        } finally {
                            // The reference is closed in finally whether or not a bitmap was
                            // obtained; dst is a copy, so it outlives the pooled bitmap.
                            CloseableReference.closeSafely(imageReference);
                        }
                    }

                    if (dst != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        dst.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        byte[] byteArray = stream.toByteArray();
                        stream.close();
                        imgBase64 = Base64.encodeBytes(byteArray);
                    } else {
                        // Covers a failed fetch and any decoded image that is not a
                        // CloseableBitmap.
                        errorLog = "new-exception-bitmap is null";
                        imgBase64 = "";
                    }
                } catch (java.lang.Exception exception) {
                    errorLog = TextBuilder.begin("new-exception-").append(android.util.Log.getStackTraceString(exception)).toString();
                    imgBase64 = "";
                } catch (Throwable ecException) {
                    errorLog = TextBuilder.begin("new-exception-").append(android.util.Log.getStackTraceString(ecException)).toString();
                    imgBase64 = "";
                }
                if (!TextUtils.isEmpty(errorLog)) {
                    ((CommentOperateView) getView()).showErrorMessage(2, errorLog);
                }
            }

            // Both decodes failed: the item is treated as a failed upload with needNext true, so
            // it counts toward the three attempts in onUploadFailed.
            if (TextUtils.isEmpty(imgBase64)) {
                ((CommentOperateView) getView()).showErrorMessage(2, "imageBase64 is " + imgBase64);
                onImageUploaded(null, image, true);
            } else {
                // The returned request is kept so cancelUpload can stop it; ImageUploadCallback
                // feeds the response into onImageUploaded.
                uploadRequest = getShaidanUploadUrl(activity, imgBase64, new ImageUploadCallback(image),
                        new CancelCallback(this));
            }
        }
    }

    /**
     * Two steps: ask for an upload url and a videoId using the file's name and size, then send the
     * file. A stored uploadVideoParam.uploadUrl skips the first step.
     */
    private void uploadVideo(File file, CooImage cooImage) {
        //视频url为空，说明尚未获取视频url，先获取url
        if (TextUtils.isEmpty(cooImage.uploadVideoParam.uploadUrl)) {
            Log.e("uploadMedia", TextBuilder.begin("获取上传视频地址-开始").append(SystemClock.elapsedRealtime()).toString());
            CommentHttpRequest commentHttpRequest = new CommentHttpRequest("videoUploadUrl");
            commentHttpRequest.addParam("videoName", file.getName());
            commentHttpRequest.addParam("fileSize", file.length());
            commentHttpRequest.send(new CommentResultCallback() {
                @Override
                public void onResult(boolean result, JDJSONObject data) {
                    Log.e("uploadMedia", result + "获取上传视频地址-结束" + SystemClock.elapsedRealtime());
                    if (result) {
                        // On a true result, data must hold uploadUrl and videoId.
                        String uploadUrl = data.getString("uploadUrl");
                        String videoId = data.getString("videoId");
                        // onImageUploaded needs this videoId to count the video as uploaded, and
                        // uploads it as the payload.
                        cooImage.setVideoId(videoId);
                        // The url goes straight to the file upload, and uploadVideoParam.uploadUrl
                        // keeps its old value, so a retry requests a url again.
                        uploadVideoFile(cooImage, uploadUrl);
                    } else {
                        cooImage.uploadVideoParam.uploadUrl = null;
                        // Reported with needNext false; this callback calls onImageUploaded
                        // directly instead of posting through runOnUiThread.
                        onImageUploaded(null, cooImage, false);
                        ECNavigationUtils.trackSubmitError(activity, 7, "" + data);

                    }
                }
            });
        } else {
            uploadVideoFile(cooImage, cooImage.uploadVideoParam.uploadUrl);
        }
    }

    /**
     * Sends the compressed file at videoPath, not the original uri. The response goes through the
     * same ImageUploadCallback as pictures.
     */
    private void uploadVideoFile(CooImage cooImage, String uploadUrl) {
        String filePath = cooImage.uploadVideoParam.videoPath;
        Log.e("uploadMedia", new File(filePath).length() + "上传到视频服务器-开始" + SystemClock.elapsedRealtime());
        SimpleFileUploader.getInstance().upload(uploadUrl, filePath, new ImageUploadCallback(cooImage));
    }

    /**
     * Shared by picture and video uploads: it reduces the response to a url or null and hands it
     * to onImageUploaded on the UI thread.
     */
    class ImageUploadCallback extends SimpleHttpListener {
        public CooImage image;

        public ImageUploadCallback(CooImage cooImage) {
            this.image = cooImage;
        }

        public void onEnd(final HttpResponse httpResponse) {
            if (activity == null) {
                return;
            }
            if (image.isVideo()) {
                Log.e("uploadMedia", TextBuilder.begin("上传到视频服务器-结束").append(SystemClock.elapsedRealtime()).toString());
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JDJSONObject result = httpResponse.getFastJsonObject();
                    String url = null;
                    // A url is accepted only when the code is "0" and the url is non-empty.
                    // Anything else leaves it null, which onImageUploaded treats as a failure.
                    if (result != null && "0".equals(result.optString("code"))) {
                        String tmpUrl = result.optString("url");
                        if (!TextUtils.isEmpty(tmpUrl)) {
                            url = tmpUrl;
                        }
                    }
                    // The failure is tracked as type 6 for video and 3 for a picture, with the
                    // code and url text, or "null" when there was no JSON.
                    if (TextUtils.isEmpty(url)) {
                        String errorResult;
                        if (null == result) {
                            errorResult = "null";
                        } else {
                            errorResult = "code=" + result.optString("code") + "_url=" + result.optString("url");
                        }
                        int errorType;
                        if (image.isVideo()) {
                            errorType = 6;
                        } else {
                            errorType = 3;
                        }
                        ECNavigationUtils.trackSubmitError(activity, errorType, errorResult);
                    }
                    onImageUploaded(url, image, true);
                }
            });
        }

        /**
         * A transport error reaches onImageUploaded with needNext false; the log line runs even
         * when activity is null.
         */
        public void onError(HttpError error) {
            if (image.isVideo()) {
                Log.e("uploadMedia", TextBuilder.begin("上传到视频服务器-结束-失败").append(SystemClock.elapsedRealtime()).toString());
            }
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onImageUploaded(null, image, false);
                    int errorType;
                    if (image.isVideo()) {
                        errorType = 6;
                    } else {
                        errorType = 3;
                    }
                    ECNavigationUtils.trackSubmitError(activity, errorType, "httperror");
                }
            });
        }
    }

    /**
     * Null info means the lookup failed and reports state true. Otherwise the status, ownId and
     * categoryList are stored for submitComment. DONE reports onReplySuccess with the commentGuid;
     * any other status adjusts the order with type "2" for PIC and "1" for the rest.
     */
    static void handleWareInfo(EditPresenter presenter, CommentWareInfo info, String orderId,
                               String wareId) {
        if (info == null) {
            ((CommentOperateView) presenter.getView()).onStateChanged(true);
        } else {
            presenter.voucherStatus = info.voucherStatus;
            presenter.ownId = info.ownId;
            presenter.categoryList = TextUtils.isEmpty(info.categoryList) ? "" : info.categoryList;
            VoucherStatus status = VoucherStatus.fromValue(presenter.voucherStatus);
            if (status == VoucherStatus.DONE) {
                ((CommentOperateView) presenter.getView()).onReplySuccess(orderId, info.commentGuid);
            } else {
                String type = "1";
                if (status == VoucherStatus.PIC) {
                    type = "2";
                }

                // This WareInfoCallback carries the info, so the next step gets it back together
                // with the adjust result.
                presenter.adjustOrder(presenter.activity, orderId, wareId, type, new WareInfoCallback(presenter, info));
            }
        }
    }

    /**
     * "true".equals also handles a null flag, which leads to onDeleteSuccess. With the flag set,
     * status EVA shows the ware info at once with true; any other status fetches the existing
     * comment by commentGuid first. A missing info or order reports state true.
     */
    static void handleAdjustOrder(EditPresenter presenter, CommentWareInfo info, AdJustOrder
            order) {
        // A null presenter fails here with a NullPointerException before any view call.
        Objects.requireNonNull(presenter);
        if (info != null && order != null) {
            if ("true".equals(order.flag)) {
                if (VoucherStatus.EVA == VoucherStatus.fromValue(info.voucherStatus)) {
                    ((CommentOperateView) presenter.getView()).onDone();
                    ((CommentOperateView) presenter.getView()).showCommentWareInfo(info, order, true);
                } else {
                    presenter.getCommentByPin(presenter.activity, info.commentGuid, new
                            CommentDetailEntityCallback(presenter, info, order));
                }
            } else {
                ((CommentOperateView) presenter.getView()).onDeleteSuccess(order.adjustMessage);
            }
        } else {
            ((CommentOperateView) presenter.getView()).onStateChanged(true);
        }
    }

    /**
     * A present detail with a non-empty errorMessage shows that message. A clean detail shows the
     * ware info with false and loads the detail. A missing entity or detail shows a report result
     * of null.
     */
    static void handleCommentDetail(EditPresenter presenter, CommentDetailEntity entity,
                                                 CommentWareInfo info, AdJustOrder order) {
        Objects.requireNonNull(presenter);
        if (entity != null && entity.commentDetail != null) {
            if (!TextUtils.isEmpty(entity.errorMessage)) {
                ((CommentOperateView) presenter.getView()).showReportResult(entity.errorMessage);
            } else {
                ((CommentOperateView) presenter.getView()).onDone();
                ((CommentOperateView) presenter.getView()).showCommentWareInfo(info, order, false);
                ((CommentOperateView) presenter.getView()).onDetailLoaded(entity.commentDetail);
            }
        } else {
            ((CommentOperateView) presenter.getView()).showReportResult(null);
        }
    }

    /**
     * Empties the queue so any later outcome callback finds nothing to retry or start, then
     * reports success and clears the uploading flag. It needs the pendingImages list that
     * startUpload built.
     */
    static void resetUpload(EditPresenter presenter) {
        presenter.pendingImages.clear();
        ((CommentOperateView) presenter.getView()).onSubmitSuccess();
        presenter.uploading = false;
    }
}
