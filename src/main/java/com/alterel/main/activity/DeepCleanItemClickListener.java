/*
 * Handles a click on one row of DeepCleanActivity's list by opening the matching cleaner screen
 * for a result, using the row position fixed at construction. Each row first checks its own done
 * flag on the activity, so a row whose flag is set ignores clicks. Rows 1, 2, 3 and 6 share
 * MyFileCleanActivity and differ only by the "type" extra, 0 to 3. Each request code is the
 * position plus one, from 1 to 7.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.view.View;

final class DeepCleanItemClickListener implements View.OnClickListener {

    final DeepCleanActivity activity;
    private int position;

    public DeepCleanItemClickListener(DeepCleanActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (position == 0) {
        	if(!activity.fileDone){
	            Intent storageintent = new Intent(activity, BigfileActivity.class);
	            activity.startActivityForResult(storageintent, 1);
        	}
        } else  if(position == 1){
        	// videoDone is true only while DeepCleanLoadTask is loading, which keeps this row from
        	// opening in the middle of a scan.
        	if(!activity.videoDone){
	            Intent videointent = new Intent(activity, MyFileCleanActivity.class);
	            videointent.putExtra("type", 0);
	            activity.startActivityForResult(videointent, 2);
        	}
		} else if(position == 2){
			if(!activity.audioDone){
	            Intent voiceintent = new Intent(activity, MyFileCleanActivity.class);
	            voiceintent.putExtra("type", 1);
	            activity.startActivityForResult(voiceintent, 3);
			}
		}else if(position == 3){
			if(!activity.documentDone){
	            Intent documentintent = new Intent(activity, MyFileCleanActivity.class);
	            documentintent.putExtra("type", 2);
	            activity.startActivityForResult(documentintent, 4);
			}
		}else if(position == 4){
			if(!activity.compressDone){
	            Intent compressintent = new Intent(activity, CompressActivity.class);
	            activity.startActivityForResult(compressintent, 5);
			}
		}else if(position == 5){
			if(!activity.clearDone){
	            Intent clearintent = new Intent(activity, CleanSmallActivity.class);
	            activity.startActivityForResult(clearintent, 6);
			}
		}else if(position == 6){
			if(!activity.downloadDone){
	            Intent downloadintent = new Intent(activity, MyFileCleanActivity.class);
	            downloadintent.putExtra("type", 3);
	            activity.startActivityForResult(downloadintent, 7);
			}	
		}
    }
}
