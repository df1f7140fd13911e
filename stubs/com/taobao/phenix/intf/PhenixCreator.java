// Stand-in for a Phenix request: decodes file paths and file:// URLs, fails other URLs (no image network here).
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class PhenixCreator {
    private final Context context;
    private final String url;
    private int placeholderId;
    private int errorId;
    private IPhenixListener<FailPhenixEvent> failListener;
    private IPhenixListener<SuccPhenixEvent> succListener;

    PhenixCreator(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** Placeholder resource. */
    public PhenixCreator a(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    /** Error resource. */
    public PhenixCreator b(int errorId) {
        this.errorId = errorId;
        return this;
    }

    /** Failure listener. */
    public PhenixCreator a(IPhenixListener<FailPhenixEvent> listener) {
        this.failListener = listener;
        return this;
    }

    /** Success listener. */
    public PhenixCreator b(IPhenixListener<SuccPhenixEvent> listener) {
        this.succListener = listener;
        return this;
    }

    /** Loads into the view: the placeholder first, then the image or the error resource. */
    public void a(ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        Bitmap bitmap = decode();
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (errorId != 0) {
            view.setImageResource(errorId);
        }
    }

    /** Fetches the image and tells the listeners. */
    public void d() {
        Bitmap bitmap = decode();
        if (bitmap != null) {
            if (succListener != null) {
                succListener.onHappen(new SuccPhenixEvent(new BitmapDrawable(context.getResources(), bitmap), false));
            }
        } else if (failListener != null) {
            failListener.onHappen(new FailPhenixEvent(url));
        }
    }

    private Bitmap decode() {
        String path = null;
        if (url != null) {
            Uri uri = Uri.parse(url);
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if (uri.getScheme() == null) {
                path = url;
            }
        }
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        Log.d("Phenix", (bitmap != null ? "loaded " : "not loaded ") + url);
        return bitmap;
    }
}
