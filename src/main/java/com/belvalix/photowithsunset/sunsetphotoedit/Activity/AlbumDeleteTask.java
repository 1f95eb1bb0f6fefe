/*
 * Background job that deletes the file behind each entry in the static selectedImages list and
 * removes that entry from the static images list. It then sends a message with what set to 0 to
 * the album activity's handler.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.os.Message;

import java.io.File;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;

class AlbumDeleteTask implements Runnable {
    final AlbumDeleteDialogListener dialogListener;

    AlbumDeleteTask(AlbumDeleteDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void run() {
        // The loop only reads selectedImages and removes from images, so indexes into
        // selectedImages stay stable during the pass.
        for (int i = 0; i < AlbumActivity.selectedImages.size(); i++) {
            AppConfig.deleteFile(new File(AlbumActivity.selectedImages.get(i).getPath()));
            AlbumActivity.images.remove(AlbumActivity.selectedImages.get(i));
        }
        // Completion is signalled by a message rather than by direct view calls, because this runs
        // on a worker thread.
        Message msgObj = new Message();
        msgObj.what = 0;
        dialogListener.activity.handler.sendMessage(msgObj);
    }
}
