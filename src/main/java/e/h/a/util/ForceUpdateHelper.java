/*
 * Shows one non-cancelable update dialog per activity and opens the download link when its button
 * is pressed. Callers set the title, content and download url on the shared instance before show,
 * which reads them when it builds the dialog. Dialogs are kept in a map keyed by the activity's
 * toString, so dismiss2 can close the one for a given activity.
 */
package e.h.a.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.distribution.sdk.dialog.DialogBuilder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ForceUpdateHelper {
    public static ForceUpdateHelper instance;
    private String downloadUrl, title, content;
    private Activity activity;

    private Map<String, Dialog> dialogs = new HashMap<>();

    public static ForceUpdateHelper getInstance() {
        if (instance == null) {
            synchronized (ForceUpdateHelper.class) {
                if (instance == null) {
                    instance = new ForceUpdateHelper();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }


    public void show(final Activity activity) {
        // Only the most recently shown activity is kept, and the button handler below launches the
        // link from it.
        this.activity=activity;
        Log.d("PGY_ForceupdateUtils", "show delog");
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity()).setCancelOnTouchOutside(false).setCancelable(false);
        dialogBuilder.setTitleText(getTitle());
        DialogBuilder.setContentText(getContent());
        dialogBuilder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Clearing mShowing on the dialog's superclass makes the dismiss that follows
                    // a button click see the dialog as already closed, so it stays on screen; if
                    // the field is not found, the error is only logged and the dialog may close.
                    Field field = dialog.getClass()
                            .getSuperclass().getDeclaredField(
                                    "mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为false，表示对话框已关闭
                    field.set(dialog, false);
                }catch (Exception e) {
                    e.printStackTrace();
                    Logger.logDebug("PGY_ForceupdateUtils","Exception e="+e.getMessage());
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The url is read at click time, so a later setDownloadUrl changes where the
                // button leads.
                Uri content_url = Uri.parse(getDownloadUrl());
                intent.setData(content_url);
                getActivity().startActivity(intent);

            }
        });
        Dialog dialog=dialogBuilder.create();
        dialog.show();
        // Showing twice for the same activity replaces its map entry, leaving the earlier dialog
        // untracked by dismiss2.
        dialogs.put(activity.toString(),dialog);
        Log.d("PGY_ForceupdateUtils", "show delog finish");
    }


    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void dismiss2(final Activity activity){
        // Does nothing when no dialog is stored under this activity's key.
        if (dialogs.get(activity.toString()) != null) {
            dialogs.get(activity.toString()).dismiss();
            dialogs.remove(activity.toString());
            Log.e("Delog------->>>>>>","dismiss");
        }

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
