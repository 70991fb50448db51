/*
 * Connects a native audio/video module to Android playback. init stores the server address, port,
 * local user and frame callback, and builds a streaming AudioTrack. playUser then starts the
 * native side from that stored config, connects a user and starts the track; disPlayUser
 * disconnects and releases the track. Packed RGB frames given to playVideo become ARGB Bitmaps for
 * the IoPlayVideo callback, and PCM bytes given to playAudio are written to the same track.
 */
package av;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Avmodule {
    //jni load
    static
    {
        // Runs once, when the class is first initialised, before any native method can be called;
        // a library that cannot be found throws UnsatisfiedLinkError here.
        System.loadLibrary("avutil-54");
        System.loadLibrary("swscale-3");
        System.loadLibrary("swresample-1");
        System.loadLibrary("avcodec-56");
        System.loadLibrary("avformat-56");
        System.loadLibrary("avfilter-5");
        System.loadLibrary("avdevice-56");
        System.loadLibrary("avmodule");
    }
    //media param
    static final int frequency = 24000;
    /**
     * Audio passed to playAudio must match this format: 24000 samples per second, two channels, 16
     * bits per sample.
     */
    static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
    static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    //server config param
    String ServerIp;
    int port;
    //local Userid
    int localUser;
    //video play callback
    IoPlayVideo playVideo;
    //audio output handle
    AudioTrack audioTrack;

    //native prototype
    public native void connectUser(int userid);
    public native void disconncetUser(int userid);
    public native void destoryAvmodule();
    public native boolean initAvmodule(int logonid,String serverip, int port);

    //global init
    public int init(int aUserid,String aServerIp,int aPort,IoPlayVideo aPlay)
    {
        //store config
        setServerIp(aServerIp);
        setLocalUser(aUserid);
        setPort(aPort);
        setPlayVideo(aPlay);
        //audio output create
        int playBufSize;
        playBufSize = AudioTrack.getMinBufferSize(frequency,channelConfiguration, audioEncoding);
        // The track buffer is four times the platform minimum for this format.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelConfiguration, audioEncoding, 4*playBufSize,AudioTrack.MODE_STREAM);
        return 0;
    }
    //view one client
    public int playUser(int aUserid)
    {

        // Must follow init, because it uses the config init stored. Audio starts only if the track
        // from init still exists: after disPlayUser the track is null, so audio stays silent until
        // init runs again.
        initAvmodule(localUser,ServerIp,port);
        connectUser(aUserid);
        if(audioTrack != null)
        {
            audioTrack.play();
        }
        return 0;
    }
    public int disPlayUser(int aUserid)
    {
        disconncetUser(aUserid);
        // flush drops queued audio before stop, and release frees the track. The field is then
        // nulled so the other methods skip it; an already-null track throws NullPointerException,
        // which is caught and printed.
        try
        {
            //kill the audio output
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        return 0;
    }
    //set output volume
    public void setVolume(float aVol)
    {
        float vol = aVol;
        //clamp to the track's volume range
        if(audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
        {
            // Example: if the maximum is 1.0, a request of 1.5 becomes 1.0, and the same value
            // goes to both channels. A missing or uninitialised track makes the call do nothing.
            if(aVol<AudioTrack.getMinVolume())
            {
                vol = AudioTrack.getMinVolume();
            }
            else if(aVol>AudioTrack.getMaxVolume())
            {
                vol = AudioTrack.getMaxVolume();
            }
            audioTrack.setStereoVolume(vol,vol);
        }
    }
    //close audio output
    public void closeAudio()
    {
        //close audio output
        if(audioTrack != null)
        {
            // The track is stopped but not released, so openAudio can start it again.
            audioTrack.stop();
        }
    }
    //open audio output
    public void openAudio()
    {
        //open audio output
        if(audioTrack != null)
        {
            audioTrack.play();
        }
    }
    // Play a video(bmp)
    public void playVideo(int userid,int width,int heigth,byte[] data) {
        Bitmap bitmap = null;
        if(data.length < 1)
        {
            //size <1 ???
            System.out.println("data.length < 1 ???");
            return;
        }
        //conver byte to color
        int[] colors = convertByteToColor(data);
        if (colors == null) {
            //point null ???
            return ;
        }
        //create a bmp
        try
        {
            // colors must cover width*heigth pixels. Any exception from createBitmap, such as too
            // few colours for the size, is swallowed, bitmap stays null and the frame is dropped.
            bitmap = Bitmap.createBitmap(colors, 0, width, width, heigth, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
        }

        if (bitmap != null) {
            //call for ui, a picture show
            playVideo.playVideo(userid, bitmap);
        }

    }
    // Play a audio
    public void playAudio(int userid,int len,byte[] data)
    {
        if(data.length < 1)
        {
            //size <1 ???
            System.out.println("data.length < 1 ???");
            return;
        }
        //write a audio to device
        if(audioTrack != null)
        {
            // Only the first len bytes are written; in stream mode the call blocks until they are
            // queued in the track's buffer.
            audioTrack.write(data, 0, len);
        }
    }

    // Convert packed rgb bytes to argb8888
    private static int[] convertByteToColor(byte[] data) {
        int size = data.length;
        if (size == 0) {
            return null;
        }

        // a trailing partial pixel gets one extra opaque black pixel
        boolean hasPartialPixel = (size % 3 != 0);
        // Example: 7 bytes give 7/3 = 2 full pixels plus one for the leftover byte, so 3 ints. The
        // last int is opaque black and the leftover byte is unused.
        int linesize = size / 3 + (hasPartialPixel ? 1 : 0);
        int[] color = new int[linesize];
        int red, green, blue;
        int alpha = 0xFF000000;
        if (hasPartialPixel) {
            for (int i = 0; i < color.length - 1; ++i) {
                // Bytes are signed, so shifting sign-extends and the masks keep only 8 colour
                // bits. For example, byte 0x80 shifts to 0xFF800000 and masks to 0x00800000.
                red = (data[i * 3] << 16) & 0x00FF0000;
                green = (data[i * 3 + 1] << 8) & 0x0000FF00;
                blue = data[i * 3 + 2] & 0X000000FF;
                color[i] = alpha | red | green | blue;
            }
            color[color.length - 1] = 0xFF000000;
        } else {
            for (int i = 0; i < color.length; ++i) {
                red = (data[i * 3] << 16) & 0x00FF0000;
                green = (data[i * 3 + 1] << 8) & 0x0000FF00;
                blue = data[i * 3 + 2] & 0X000000FF;
                color[i] = alpha | red | green | blue;
            }
        }
        return color;
    }

    public String getServerIp() {
        return ServerIp;
    }

    public void setServerIp(String serverIp) {
        ServerIp = serverIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getLocalUser() {
        return localUser;
    }

    public void setLocalUser(int localUser) {
        this.localUser = localUser;
    }

    public IoPlayVideo getPlayVideo() {
        return playVideo;
    }

    public void setPlayVideo(IoPlayVideo playVideo) {
        this.playVideo = playVideo;
    }
}
