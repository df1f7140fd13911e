/*
 * Marks a download in progress; only completion acts, switching to the downloaded state and
 * recording complete true and downloading false.
 */
package com.alibaba.android.update.state;

public class DownloadingState extends State {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onComplete() {
        // The state change runs first; the flags use the editor from attach.
        super.onComplete();
        editor.putBoolean("update_preference_complete", true);
        editor.putBoolean("update_preference_downloading", false);
        editor.commit();
    }

    @Override
    public String toString() {
        return "DownloadingState";
    }

}
