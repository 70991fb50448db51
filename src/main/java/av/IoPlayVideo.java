/*
 * Callback that Avmodule.playVideo hands each decoded frame Bitmap with its user id.
 */
package av;

import android.graphics.Bitmap;

//video frame callback
public interface IoPlayVideo {
    public void  playVideo(int userid,Bitmap bitmap);
}
