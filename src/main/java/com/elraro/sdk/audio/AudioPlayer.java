/*
 * Plays a live stream of compressed audio frames through one Android AudioTrack. start() launches
 * StreamDecodeThread, which polls frames from the caller's EventQueue and paces each frame against
 * the wall clock using its start time. It decodes AAC and GSM frames inline and writes the PCM to
 * the track. MP3 frames instead go to an MP3Decoder run on Mp3DecodeThread, whose PCM is queued in
 * decodedQueue and written by PlayThread. Each frame's packed getDuration() header picks the codec
 * and the track setup, and playTrack rebuilds the track when that header changes. stop() clears
 * playing, waits briefly for the worker threads, then releases the track and the codecs.
 */
package com.elraro.sdk.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.util.Log;

import com.ralrenia.AacDecoder;
import com.ralrenia.GSMCodec;
import com.ralrenia.MP3Decoder;

/**
 * 音频播放器
 */
public class AudioPlayer {
    private static AudioPlayer instance = null;
    private AudioTrack audioTrack = null;
    /**
     * Loop flag for the decode thread and PlayThread; stop() clears it to end both loops.
     */
    private boolean playing = false;

    private StreamDecodeThread decodeThread;
    /**
     * Starts true so stop() does not wait when start() was never called; the decode thread sets it
     * true again on exit.
     */
    private boolean decodeFinished = true;
    private EventQueue sourceQueue;
    private EventQueue decodedQueue;
    /**
     * Written by configureTrack from the top bits of the header.
     */
    private int compressionFormat=-1;  //音频压缩格式 1 AAC ; 3 MP3 ; 4 GSM


    private GSMCodec gsmCodec = null;
    /**
     * Below zero means no GSM decoder is open; both stop() and playTrack reset it to -1 after
     * Release.
     */
    private int gsmHandle = -1;
    private MP3Decoder mp3Decoder = null;
    private AacDecoder aacDecoder=null;
    /**
     * Starts true so stop() does not wait for an MP3 thread that was never started.
     */
    private boolean mp3Finished = true;
    /**
     * Header of the currently configured track; -1 means none, so the next playTrack call always
     * rebuilds.
     */
    private long streamHeader = -1;
    private String streamKey;
    private Mp3DecodeThread mp3Thread = null;
    /**
     * Filled from AAC frame headers and passed to the AAC decoder.
     */
    private int sampleRate=16000;
    private int channels=1;

    /**
     * Lazily creates the single shared player on first call.
     */
    public static AudioPlayer getInstance(){
        if( instance == null ){
            instance = new AudioPlayer();
        }
        return instance;
    }

    public interface CustomAudioListener{
        void startAudio();

        void withoutAudio();
    }
    private CustomAudioListener listener=null;//播放监听

    //AudioTrack初始化
    private void configureTrack(long duration,int samplerates,int channels) {
        int samplesRate=(int)(duration&0xffffL);//SampleRate
        Log.i("yinpin",((duration&0xffffL))+"采样率");
        //采样精度
        int sampleSize = (int) (0xff & (duration >> 16));
        Log.i("yinpin",((duration>> 16) & 0xffL)+"位数");
        // Encoding values 2 and 3 match AudioFormat.ENCODING_PCM_16BIT and ENCODING_PCM_8BIT, so
        // any size other than 16 becomes 8-bit.
        if ( sampleSize!=16)
            sampleSize=3;
        else
            sampleSize=2;

        //通道数
        int stereo = (int) (0x0f & (duration >> 24));
        Log.i("yinpin",((duration >> 24) & 0xfL)+"通道数");
        if ( stereo==1 )
            stereo=AudioFormat.CHANNEL_OUT_MONO;
        else
            stereo=AudioFormat.CHANNEL_OUT_STEREO;

        compressionFormat = (int) (duration >> 28);
        Log.i("yinpin",(duration >> 28)+"压缩格式");
        // For AAC the rate and channels come from the arguments, which playTrack takes from the
        // decoder, instead of the header.
        if(1 == compressionFormat ){
            stereo = channels==1?AudioFormat.CHANNEL_OUT_MONO:AudioFormat.CHANNEL_OUT_STEREO;//根据音频信息
            samplesRate = samplerates;
        }

        int minBufferSize = AudioTrack.getMinBufferSize(samplesRate, stereo, sampleSize);
        // Buffer is twice the platform minimum, giving the writer some slack.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplesRate, stereo, sampleSize,
                minBufferSize * 2, AudioTrack.MODE_STREAM);
        audioTrack.setStereoVolume(AudioTrack.getMaxVolume(),AudioTrack.getMaxVolume());//最大音量
    }

    public void setListener(CustomAudioListener listener) {
        this.listener = listener;
    }
    /**
     * Stores the source queue and key, then launches a new decode thread; playEnabled is
     * re-enabled after the thread starts.
     */
    public void start(EventQueue queue, String pkey) {
        streamKey = pkey;
        sourceQueue = queue;
        decodeFinished = false;
        playing = true;
        decodeThread = new StreamDecodeThread();
        decodeThread.start();
        playEnabled = true;
    }
    /**
     * When false, the decode thread drops all queued frames and resets its clock anchor, so
     * playback re-synchronises on resume.
     */
    private boolean playEnabled = true;
    public void setPlayEnabled(boolean enable) {
        playEnabled = enable;
    }


    public void stop(){

        // Clearing the header forces the next playTrack to build a fresh track.
        streamHeader = -1;
        playing = false;
        try {
            int count = 0;
            // 最多等待7次，仍未结束则中断解码线程
            while( !decodeFinished ){
                Thread.sleep(50);
                if( ++count > 6 ){
                    decodeThread.interrupt();
                    break;
                }
            }
        } catch (Exception e) {e.printStackTrace();}
        // Forced true so a later stop() does not wait again.
        decodeFinished = true;
        decodeThread = null;

        if( null != audioTrack ){
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {e.printStackTrace();}
            audioTrack.release();
            audioTrack = null;
        }
        if (gsmCodec != null && gsmHandle >= 0) {
            gsmCodec.Release(gsmHandle);
            gsmCodec = null;
            gsmHandle = -1;
        }
        if ( mp3Decoder!=null ){
            // Release runs before the wait so StartDecode on Mp3DecodeThread can return; the wait
            // allows about 700 ms before an interrupt.
            mp3Decoder.Release();
            try {
                int count = 0;
                while( !mp3Finished ){
                    Thread.sleep(100);
                    if( ++count > 6 ){
                        mp3Thread.interrupt();
                        break;
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
            mp3Thread = null;
            mp3Decoder = null;
        }
    }

    public void pause(){
        audioTrack.pause();
    }

    class StreamDecodeThread extends Thread{
        @Override
        public void run(){
            Log.d("3434", "pre withoutAudio");
            if ( listener!=null )
                listener.withoutAudio();//无声音

            try {
                // ctrl asks for the track to be (re)configured; jump marks that the stream fell
                // far behind.
                boolean ctrl = true;
                boolean jump = false;
                long timestamp = -1;
                // Reused output buffer for AAC decoding; the decoded bytes are copied out to
                // pcmends.
                byte[] decoded = new byte[20480];
                int rszPcm = 0;
                byte[] pcmends = null;
                while (playing) {
                    if( !playEnabled ){
                        try {
                            Thread.sleep(50);
                        } catch ( Exception e ) {
                            e.printStackTrace();
                        }
                        sourceQueue.flush();
                        timestamp = -1;
                        continue;
                    }

                    //取下一帧
                    PlaybackState frame = sourceQueue.poll();
                    if (frame == null) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {}
                    } else {
                        // A frame with speed 1 drops any pending jump and forces a new anchor.
                        if (frame.getSpeed() == 1) {
                            jump = false;
                            timestamp = -1;
                        }

                        /**播放
                         * 1.判断跳变
                         * 2.尝试连续播放
                         * 3.设置延时
                         * 4.追帧
                         */
                        if( jump ){//1.检测跳变
                            // After a jump, a frame more than 500 ms off schedule is skipped while
                            // over 10 frames are queued; otherwise the anchor is shifted so des
                            // starts at 510 and the frame plays at once.
                            if (Math.abs(System.currentTimeMillis() - timestamp - frame.getStartTime()) > 500){
                                if (sourceQueue.size() > 10) {
                                    continue;
                                }

                                timestamp = System.currentTimeMillis() - frame.getStartTime() - 510;
                            }


                            jump = false;
                        }
                        if (timestamp == -1) {//2.尝试连续播放
                            ctrl = true;
                            timestamp = System.currentTimeMillis() - frame.getStartTime();
                        }

                        long des = Math.abs((System.currentTimeMillis() - timestamp - frame.getStartTime()));//3.设置延时
                        // The wait also ends when stop() clears playing.
                        while (des < 500 && playing) {
                            try {
                                Thread.sleep(20);
                                des = System.currentTimeMillis() - timestamp - frame.getStartTime();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        //4.追帧
                        if (des > 2000) {
                            if (sourceQueue.size() < 20) {
                                timestamp = System.currentTimeMillis() - frame.getStartTime();
                            } else {
                                jump = true;
                            }
                        }

                        int format = (int) (frame.getDuration() >> 28);
                        // AAC frames only record rate and channels here; their track is configured
                        // after a successful decode.
                        if ( format==1){
                            sampleRate = (int) (frame.getDuration() & 0xffffL);
                            channels = (int) (0x0f & (frame.getDuration() >> 24));
                        }else if (ctrl){
                            playTrack(frame.getDuration(),0,0);
                            ctrl = false;
                        }

                        //模式更换后的处理
                        if ( streamHeader!=-1 && streamHeader!=frame.getDuration() ){
                            ctrl = true;
                        }

                        int nSize = 0;
                        switch ( format ) {
                            case 1://AAC
                                {
                                    if ( aacDecoder==null ){
                                        aacDecoder = new AacDecoder();
                                        // The first AAC frame is decoded only if Init returns a
                                        // positive value.
                                        if (aacDecoder.Init() > 0) {
                                            nSize = aacDecoder.Decode(frame.getPayload(), frame.getRetries(), decoded,sampleRate,channels);
                                        }
                                    }else{
                                        nSize = aacDecoder.Decode(frame.getPayload(), frame.getRetries(), decoded,sampleRate,channels);
                                    }
                                    if ( nSize>0 ){
                                        rszPcm = nSize;
                                        pcmends = new byte[rszPcm];
                                        System.arraycopy(decoded, 0, pcmends, 0, rszPcm);
                                    }
                                }
                                break;
                            case 4:
                                {
                                    if (gsmHandle < 0) {
                                        gsmCodec = new GSMCodec();
                                        gsmHandle = gsmCodec.Init();

                                        //每33字节GSM帧对应320字节PCM
                                        rszPcm = frame.getRetries() / 33 * 320;
                                        pcmends = new byte[rszPcm];
                                    }

                                    if (gsmHandle >= 0) {
                                        // getRetries() is passed as the payload byte count, as in
                                        // the other branches.
                                        nSize = gsmCodec.DecodeAudioData(frame.getPayload(), frame.getRetries(),pcmends, gsmHandle);
                                    }
                                }
                                break;
                            case 3://MP3
                                {
                                    if (mp3Decoder == null) {
                                        // The first MP3 frame creates the decoder, the PCM queue,
                                        // PlayThread and Mp3DecodeThread; nSize stays 0, so this
                                        // loop never writes MP3 audio itself.
                                        mp3Decoder = new MP3Decoder();
                                        pcmends = new byte[1152];
                                        Log.i("1024", "mDecodeMP3.Init() 1");
                                        mp3Decoder.Init();
                                        Log.i("1024", "mDecodeMP3.Init() 2");

                                        decodedQueue = new EventQueue();
                                        PlayThread playThread = new PlayThread();
                                        playThread.start();
                                        if (mp3Thread == null) {
                                            mp3Thread = new Mp3DecodeThread();
                                            mp3Thread.start();
                                        }
                                    }

                                    mp3Decoder.AddMP3Data(frame.getPayload(), frame.getRetries());

                                    // Drains every PCM chunk available now, copying each out of
                                    // the reused 1152-byte buffer before queueing it.
                                    do {
                                        rszPcm = mp3Decoder.GetPcmData(pcmends);
                                        if (rszPcm > 0) {
                                            byte[] pcmCopy = new byte[rszPcm];
                                            System.arraycopy(pcmends, 0, pcmCopy, 0, rszPcm);

                                            PlaybackState sample = new PlaybackState();
                                            sample.setPayload(pcmCopy);
                                            sample.setCode(pcmCopy.length);
                                            sample.setSpeed(1);
                                            decodedQueue.add(sample);
                                           Log.i("1024", decodedQueue.size() + ":" + sourceQueue.size());
                                        }
                                    } while (rszPcm > 0);
                                }
                                break;
                            default:
                                break;
                        }

                        //播放
                        if (nSize > 0) {
                            if ( format==1 && ctrl && aacDecoder!=null ){
                                playTrack(frame.getDuration(),aacDecoder.GetSamplerates(),aacDecoder.GetChannels());
                                ctrl=false;
                            }

                            if (null != pcmends && null != audioTrack){
                                // Writes the whole pcmends array, which for GSM is the size
                                // computed when the codec opened.
                                audioTrack.write(pcmends, 0, pcmends.length);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Marks the end of the decode loop for stop(), including after an exception.
            decodeFinished = true;
            super.run();
        }
    }

    /**
     * wakeUp and awaitWake share this player's monitor; awaitWake blocks until wakeUp is called or
     * the thread is interrupted, and the interrupt is swallowed.
     */
    public synchronized void wakeUp() {
        notifyAll();
    }

    public synchronized void awaitWake()
    {
        try
        {
            wait();
        }
        catch (InterruptedException ignored) {

        }
    }

    /**
     * Does nothing when the header matches the current track. Otherwise it releases the old track,
     * builds and starts a new one, closes any GSM codec so it reopens with a fitting buffer, and
     * notifies the listener.
     */
    private void playTrack(long duration,int samplerates, int channels){
        if (this.streamHeader != duration){
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }

            this.streamHeader = duration;
            this.configureTrack(duration,samplerates,channels);
            audioTrack.play();

            if (gsmCodec != null && gsmHandle >= 0) {
                gsmCodec.Release(gsmHandle);
                gsmCodec = null;
                gsmHandle = -1;
            }
            Log.d("3434", "pre startAudio");
            if ( listener!= null)
                listener.startAudio();
        }
    }

    /**
     * 播放解码后PCM的线程
     */
    class PlayThread extends Thread {
        @Override
        public void run() {
            while (playing) {
                try {
                    // Sleeps 80 ms when no decoded PCM is waiting; it writes to whatever track the
                    // decode thread last configured.
                    PlaybackState sample = decodedQueue.poll();
                    if (sample != null) {
                        long st=System.currentTimeMillis();
                        audioTrack.write(sample.getPayload(), 0, sample.getPayload().length);
                        long dT=System.currentTimeMillis()-st;
                        Log.d("1025",dT+"");

                    } else {
                        Thread.sleep(80);
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
            super.run();
        }
    }

    /**
     * MP3解码
     */
    class Mp3DecodeThread extends Thread {
        @Override
        public void run() {
            try {
                // StartDecode blocks until the decoder ends, so stop() polls this flag after
                // calling Release.
                mp3Finished = false;
                Log.i("1024", "mDecodeMP3.StartDecode() 1");
                mp3Decoder.StartDecode();
                Log.i("1024", "mDecodeMP3.StartDecode() 2");
                mp3Finished = true;
            } catch (Exception e) {
                e.printStackTrace();
                mp3Finished = true;
            }
            super.run();
        }
    }


    //存储路径
    public  String getExternalStoragePath() {

        // 获取SdCard状态
        String state = Environment.getExternalStorageState();

        // Only a mounted state counts; any other state returns null.
        boolean sdCardExist = state.equals(Environment.MEDIA_MOUNTED);

        // 判断sdcard是否存在
        if (sdCardExist) {

            return Environment.getExternalStorageDirectory().toString();
        }
        return null;

    }
}
