/*
 * IntentService that retries work listed in the stored upload-fail list. For the first photo key,
 * it uploads each stored exam-photo entry's files in turn; for the first exam key, it resends the
 * stored region edits. onHandleIntent starts both, then waits on the service's monitor until the
 * reply callbacks clear photosLoading and examsLoaded and call workAnswered. A finished key is
 * deleted from the database and removed from the fail list; keepRemainingPhotos writes unsent
 * entries back.
 */
package com.rentadex.zhuazhua.app;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.volley.toolbox.upload.FileUploadRequest;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.rentadex.zhuazhua.engine.ErpApi;
import com.rentadex.zhuazhua.engine.ErpResponseListener;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.zhuazhua.protocol.CustomInfo;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpLoadServer extends IntentService {

    /**
     * listener is added to sender in onCreate and removed in onDestroy.
     */
    ErpApi sender;
    private ErpResponseListener listener;
    private FileUploadRequest uploadRequest;
    /**
     * Working copy of the stored photo list; index 0 is the entry in flight, and uploadNext drops
     * it.
     */
    CustomInfo.ExamPhotoList.Builder photoListBuilder;
    long petId;
    String orderId;
    int regionId;
    /**
     * Counts every file queued over the service's life.
     */
    int uploadCount = 0;
    private String currentPhotoKey;
    private String currentExamKey;
    /**
     * Copy of the stored fail list; removeFailKey rebuilds the stored list from it.
     */
    private CustomInfo.UploadFailKey.Builder failKeyBuilder;
    /**
     * Set when the stored edits are sent, so only an edit this service submitted removes stored
     * exam data.
     */
    private volatile boolean examsLoaded = false;
    /**
     * Set while the stored photos of a key are being uploaded one entry after another.
     */
    private volatile boolean photosLoading = false;

    public UpLoadServer() {
        super("UpLoadServer");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("UpLoadServer", "onCreate: ");

        sender = new ErpApi();
        listener = new UploadListener();
        sender.addCallback(listener);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("UpLoadServer", "onHandleIntent: ");
        // With nothing stored, both flags stay false and the wait below returns at once.
        byte[] bytes = DatabaseHelper.getInstance().get("UPLOAD_FAIL_LIST_KEY");
        if (bytes != null) {
            try {
                CustomInfo.UploadFailKey list = CustomInfo.UploadFailKey.parseFrom(bytes);
                List<String> keyList = list.getUploadFailKeyList();
                if (keyList != null) {
                    boolean photoLoad = false;
                    boolean examLoad = false;
                    failKeyBuilder = CustomInfo.UploadFailKey.newBuilder();
                    failKeyBuilder.mergeFrom(list);
                    //遍历上传图片和检查
                    for (String key : keyList) {
                        // A "photo_exam" key does not start with "exam", so a key matches at most
                        // one branch.
                        if (key.startsWith("photo_exam")) {
                            if (photoLoad)
                                continue;
                            currentPhotoKey = key;
                            uploadPhotos(key);
                            photoLoad = true;
                        }
                        if (key.startsWith("exam")) {
                            if (examLoad)
                                continue;
                            currentExamKey = key;
                            loadExams(key);
                            examLoad = true;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        // The replies come later on the main thread: the service (and its callback) must last until
        // the uploads and the edit have been answered.
        synchronized (this) {
            // The flags are checked again after each wake-up; an interrupt stops waiting.
            while (photosLoading || examsLoaded) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /** Wakes onHandleIntent when a part of the work has been answered. */
    final synchronized void workAnswered() {
        notifyAll();
    }

    private void loadExams(String key) {
        // Missing data only drops the key from the fail list; no request is sent, so examsLoaded
        // stays false.
        if (TextUtils.isEmpty(key)) return;
        byte[] bytes = DatabaseHelper.getInstance().get(key);
        if (bytes == null) {
            removeFailKey(key);
            return;
        }
        try {
            CustomInfo.ExamInfoList info = CustomInfo.ExamInfoList.parseFrom(bytes);
            List<SaaSInterfaceProto.EditExamineRegionReq> erList = info.getExamlistList();
            List<SaaSInterfaceProto.EditExamineRegionReq.Builder> erBuilders = new ArrayList<>();
            for (SaaSInterfaceProto.EditExamineRegionReq er : erList) {
                SaaSInterfaceProto.EditExamineRegionReq.Builder builder = SaaSInterfaceProto.EditExamineRegionReq.newBuilder();
                builder.mergeFrom(er);
                erBuilders.add(builder);
            }
            // Reached only if parsing succeeded; set before sending, as the reply may come first.
            examsLoaded = true;
            sender.requestEditExamineReality(erBuilders);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    /**
     * The parameter shadows the field of the same name.
     */
    private void removeUploadedExam(String currentExamKey) {
        DatabaseHelper.getInstance().remove(currentExamKey);
        removeFailKey(currentExamKey);
    }

    private void uploadPhotos(String key) {
        if (TextUtils.isEmpty(key)) return;
        byte[] bytes = DatabaseHelper.getInstance().get(key);
        if (bytes == null) {
            removeFailKey(key);
            return;
        }
        try {
            CustomInfo.ExamPhotoList list = CustomInfo.ExamPhotoList.parseFrom(bytes);
            List<SaaSInterfaceProto.AddExaminePicReq> photoList = list.getPhotoListList();
            // An empty stored list returns without setting photosLoading or removing the key.
            if (photoList == null || photoList.size() <= 0) return;
            if (photoListBuilder == null) {
                photoListBuilder = CustomInfo.ExamPhotoList.newBuilder();
            }
            // mergeFrom appends the list's entries to whatever the builder already holds.
            photoListBuilder.mergeFrom(list);
            photosLoading = true;
            SaaSInterfaceProto.AddExaminePicReq apr = photoList.get(0);
            // When the first entry has no existing file, uploadNext moves on at once on this
            // thread.
            if (!uploadImages(apr)) {
                uploadNext();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * True if at least one file upload was queued. petId, orderId and regionId are overwritten
     * with this entry's values; paths whose file is gone are skipped. Synchronized with the upload
     * listeners (main thread), so no reply is counted before all of the entry's uploads are.
     */
    private synchronized boolean uploadImages(SaaSInterfaceProto.AddExaminePicReq apr) {
        boolean sending = false;
        List<String> imgList = apr.getImgListList();
        if (imgList != null && imgList.size() > 0) {
            petId = apr.getPetId();
            // The exam's order number, which the photo list is sent under.
            orderId = apr.getExamId();
            regionId = apr.getRegionId();
            for (String path : imgList) {
                File file = new File(path);
                if (file.exists()) {
                    uploadFile(path);
                    sending = true;
                }
            }
        }
        return sending;
    }

    /**
     * The copy drops the first match of key. If entries remain they are stored; if none remain,
     * the stored list itself is deleted. An absent key writes the same list back.
     */
    private void removeFailKey(String key) {
        List<String> keyList = failKeyBuilder.getUploadFailKeyList();
        if (keyList != null && keyList.size() > 0) {
            List<String> list = new ArrayList<>();
            list.addAll(keyList);
            list.remove(key);
            if (list.size() > 0) {
                failKeyBuilder.clear();
                failKeyBuilder.addAllUploadFailKey(list);
                CustomInfo.UploadFailKey uploadFailKey = failKeyBuilder.build();
                DatabaseHelper.getInstance().put("UPLOAD_FAIL_LIST_KEY", uploadFailKey.toByteArray());
                return;
            }
        }
        DatabaseHelper.getInstance().remove("UPLOAD_FAIL_LIST_KEY");
    }

    final void uploadNext() {
        // The head entry is taken as done. Once the list is empty, the photo data and its key are
        // removed and the waiter is woken; otherwise the next entry starts, and each entry without
        // existing files recurses one level deeper.
        photoListBuilder.removePhotoList(0);
        if (photoListBuilder.getPhotoListCount() <= 0) {
            DatabaseHelper.getInstance().remove(currentPhotoKey);
            removeFailKey(currentPhotoKey);
            photosLoading = false;
            workAnswered();
            return;
        }
        if (!uploadImages(photoListBuilder.getPhotoList(0))) {
            uploadNext();
        }
    }

    /** Stores the entries not sent yet (the head's upload failed) for a later run, and ends this one. */
    final void keepRemainingPhotos() {
        // The failed head is still at index 0, so it is stored with the rest.
        DatabaseHelper.getInstance().put(currentPhotoKey, photoListBuilder.build().toByteArray());
        photoListBuilder.clear();
        photosLoading = false;
        workAnswered();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered so the shared ErpApi stops calling into this destroyed service.
        sender.removeCallback(listener);
    }

    protected void uploadFile(String path) {
        File file = new File(path);
        // Each queued file bumps uploadCount, one request per file.
        if (file.exists()) {
            // Target comes from AppConfig.getUploadUrl(3), the exam photos' type; success, error and
            // progress go to listeners bound to this service.
            uploadRequest = new FileUploadRequest(AppConfig.getUploadUrl(3),
                    new UploadSuccessListener(this),
                    new UpLoadServerErrorListener(this));
            uploadRequest.addFile(file.getName(), path);
            uploadRequest.setProgressListener(new UploadProgressListener(this));
            RequestQueues.getUploadQueue().add(uploadRequest);
            ++uploadCount;
        }
    }

    /**
     * Receives ErpApi replies for this service. The int overloads carry only a request id and are
     * treated as failures.
     */
    class UploadListener extends ErpResponseListener.EmptyErpListener {

        @Override
        public void onAddExaminePic(InterfaceProto.ResponseItem rsp) {
            super.onAddExaminePic(rsp);
            // The reply is handed to a dispatcher whose callback is bound to this listener.
            new ResponseDispatcher(new UploadLogCallback(this)).dispatch(rsp);
        }

        @Override
        public void onAddExaminePic(int id) {
            super.onAddExaminePic(id);
            Log.d("UpLoadServer", "onBindExamAndPicFail: ");
        }

        @Override
        public void onEditExamineRegion(InterfaceProto.ResponseItem rsp) {
            super.onEditExamineRegion(rsp);
            // Only an edit this service sent clears the flag, deletes the stored exam and its key,
            // and wakes the waiter.
            if (examsLoaded) {
                examsLoaded = false;
                removeUploadedExam(currentExamKey);
                workAnswered();
            }
        }

        @Override
        public void onEditExamineRegion(int reqId) {
            super.onEditExamineRegion(reqId);
            // On failure the stored exam is kept, so a later run sends it again; only the flag is
            // cleared and the waiter woken.
            if (examsLoaded) {
                examsLoaded = false;
                workAnswered();
            }
        }
    }
}
