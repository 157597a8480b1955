/*
 * Records microphone audio as 16 kHz mono 16-bit PCM, passes each chunk through a UniCodec encoder
 * and writes the encoded bytes to a .opus file under the voice path. startRecording prepares the
 * file and starts a background thread that runs writePcmFile. That loop reads while isRecording is
 * true and sends a volume level to the caller's handler about every 100 ms. stopRecoding or
 * discardRecording, called from another thread, clear the flag and release the shared recorder
 * under the object's lock, which ends the loop.
 */
package com.altemex.weilaixiaoqi.ui.easeui.model;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.widget.Toast;

import cn.yunzhisheng.utils.codec.UniCodec;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.altemex.weilaixiaoqi.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

public class EaseVoiceRecorder{
	
	protected static final int BIT_RATE = 2400;

	private boolean isRecording = false;

	protected static int frequency = 16000;

	protected static int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	protected static int CHANNEL = AudioFormat.CHANNEL_IN_MONO; 

	private String voiceFilePath = null;
	private String voiceFileName = null;
	private Handler handler;
	private long startTime;
	
	private Context mContext;
	
	AudioRecord recorder;
	
	/**
	 * One read fills at most 1200 bytes, i.e. 600 samples, or 37.5 ms of audio at 16000 Hz.
	 */
	private byte[] buffer = new byte[1200];
	private File opus_file;
	private static int bufferSizeInBytes = 0;

	private long startTimes;

	private long endTimes;

	private static final long DEFINE_TIME = 1000;

	private static final int MSG_WHAT_RECORD_ERR = 10001;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this recorder, so the
	 * toast is shown there rather than on the recording thread.
	 */
	private Handler readErrorHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Toast.makeText(mContext, mContext.getString(R.string.recoding_err), Toast.LENGTH_SHORT).show();
		};
	};
	
	/**
	 * @param handler 处理结果信息的rerecoder
	 */
	public EaseVoiceRecorder(Handler handler){
		this.handler = handler;
	}
	
	/**
	 * start recording to the file
	 */
	public String startRecording(Context context){
		mContext = context;
		isRecording = true;
		opus_file = null;
		// 1280 * 15 = 19200 bytes, raised to the platform minimum when that is larger.
		bufferSizeInBytes = 1280 * 15;
		int size = AudioRecord.getMinBufferSize(frequency, CHANNEL, ENCODING);
		if(bufferSizeInBytes < size){
			bufferSizeInBytes = size;
		}
		voiceFileName = getVoiceFileName(EMClient.getInstance().getCurrentUser(), ENCODE_EXTENSION);
		voiceFilePath=PathUtil.getInstance().getVoicePath() + "/" + voiceFileName;
		opus_file = new File(voiceFilePath);
		// An existing file of the same name is deleted so the new recording starts from an empty
		// file.
		if (!opus_file.exists()) {
		    File parentFile = new File(opus_file.getParent());
		    parentFile.mkdirs();
		}else{
		    opus_file.delete();
		}
		Thread thread = new Thread(new RecordDataThread());
		thread.start();

		EMLog.e("voice", "start voice recording to file:" + opus_file.getAbsolutePath());
		// opus_file was just assigned, so the absolute path is returned even though the recording
		// thread may not have opened the file yet.
		return opus_file == null ? null : opus_file.getAbsolutePath();
	}

    public void writePcmFile() {

        // Any recorder left from an earlier session is stopped and released before a new one is
        // built.
        if (null != recorder) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                }
            }
            recorder.release();
            recorder = null;
        }
		UniCodec speexDecode = new UniCodec(true);
        DataOutputStream out = null;
        FileOutputStream mFiStream = null;
        try {
			mFiStream = new FileOutputStream(opus_file);
			out = new DataOutputStream(mFiStream);
            startTime = new Date().getTime();
            recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, frequency, CHANNEL, ENCODING, bufferSizeInBytes);
            // If initialization fails, recording is not started; the first read then returns an
            // error, which shows the toast and discards the file.
            if(recorder.getState() == AudioRecord.STATE_INITIALIZED){
				recorder.startRecording();
			}
            long currentTimes = System.currentTimeMillis();
            while (isRecording) {
                AudioRecord current;
                // The recorder reference is copied under the lock so a concurrent stop that nulls
                // the field cannot cause a null dereference, while the blocking read runs outside
                // the lock and does not hold up stop.
                synchronized (this) {
                    if (!isRecording || recorder == null) {
                        break;
                    }
                    current = recorder;
                }
                int readsize = current.read(buffer, 0, buffer.length);
                // Checked again after the blocking read so audio read after a stop is not written.
                if (!isRecording) {
                    break;
                }
                if (AudioRecord.ERROR_INVALID_OPERATION != readsize && readsize >= 0) {
					// Only the bytes actually read are encoded; when deal returns null nothing is
					// written for this chunk.
					byte[] encoded = speexDecode.deal(Arrays.copyOf(buffer, readsize));
                    if (encoded != null) {
                        out.write(encoded);
                    }
                } else {
                    readErrorHandler.sendEmptyMessage(MSG_WHAT_RECORD_ERR);
                    discardRecording();
                }
                long nowTimes = System.currentTimeMillis();
                if (nowTimes - currentTimes > 100) {
                    currentTimes = System.currentTimeMillis();
                    int volume = getVolume(buffer, buffer.length);
                    Message msg = new Message();
                    // getVolume returns 0 to 100, so dividing by 14 gives a level from 0 to 7.
                    msg.what = volume / 14;
                    handler.sendMessage(msg);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
			// Encoder and streams are released on every exit, including the break after a stop or
			// a read error.
			if(speexDecode != null){
				try{
					speexDecode.release();
				}catch (Exception e){

				}
			}
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != mFiStream) {
                try {
                    mFiStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class RecordDataThread implements Runnable {
		@Override
		public void run() {
			writePcmFile();
		}
	}

    /**
     * Stops and releases the recorder and deletes the partial file; it does nothing when no
     * recorder exists.
     */
    public synchronized void discardRecording() {

        if (recorder != null) {
            try {
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.stop();
                }
                releaseRecoding();
                isRecording = false;
                if(opus_file != null && opus_file.exists() && !opus_file.isDirectory()){
                    opus_file.delete();
                }
            } catch (RuntimeException e) {}
        }
    }
	
	
    /**
     * Returns whole elapsed seconds since the recording thread set startTime, e.g. 4700 ms gives
     * 4; 0 for no recorder or an empty file (which is deleted); 401 when the file is missing or
     * not a regular file.
     */
    public synchronized int stopRecoding() {
    	
    	isRecording = false;
        if (recorder != null) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.stop();
            }
            releaseRecoding();

            if(opus_file == null || !opus_file.exists() || !opus_file.isFile()){
                return 401;
            }
            if (opus_file.length() == 0) {
                opus_file.delete();
                return 0;
            }
            int seconds = (int) (new Date().getTime() - startTime) / 1000;
            EMLog.e("voice", "voice recording finished. seconds:" + seconds + " file length:" + opus_file.length());

            return seconds;
        } else {
            return 0;
        }
    }
    
    public synchronized void releaseRecoding(){
    	if(recorder != null){
    		recorder.release();
    		recorder=null;
    	}
    }
    
    protected void finalize () throws Throwable {
        super.finalize();
        if(recorder != null){
        	recorder.release();
        }
    }
    
    /**
     * Treats the buffer as little-endian 16-bit samples, sums them and their squares, and divides
     * both by the byte count rather than the sample count.
     */
    private static int getVolume(byte[] buffer , int buffer_len) { 
		float v = 0; 
		float mean = 0; 
		int i;
		// 将 buffer 内容取出，进行平方和运算 
		for (i = 0; i < buffer_len; i += 2) {
			if(i+1>=buffer_len){
				break;
			}
			short buf1 = (short) ((buffer[i] & 0xff) |(buffer[i+1] & 0xff) << 8); 
			mean += buf1;
			v +=buf1*buf1;
		} 
		mean /= buffer_len;
		mean *= mean;
		float tmpM = v / buffer_len - mean;
		// The variance-like value is taken to the fifth root and doubled, e.g. 1000000 gives about
		// 15.85 * 2, so 31; a negative value gives NaN, which casts to 0.
		double volume = Math.pow(tmpM,0.2f)*2;
		int retval = (int)volume;
		if(retval < 0){
			retval = 0;
		}
		if(retval > 100){
			retval = 100;
		}
		return retval; 
	}
	
	/**
     * 获取文件名
     * @param userName
     * @param extension
     */
    private String getVoiceFileName(String userName,String extension) {    	
    	Time t = new Time();
		t.setToNow();
		// The name is the user name, the first 15 characters of the current time's string form,
		// then the extension.
		return userName + t.toString().substring(0, 15) + extension;
    }

	static final String ENCODE_EXTENSION = ".opus";

    public boolean isRecording(){
    	return isRecording;
    }
    
    public String getVoiceFilePath(){
    	return voiceFilePath;
    }
    
    public String getVoiceFileName(){
    	return voiceFileName;
    }

	/**
	 * Returns true when called within 1000 ms of the last call that returned false; startTimes
	 * only moves on false, e.g. false at 0, true at 600, false at 1200.
	 */
	public boolean judgeClikFast() {
		endTimes = System.currentTimeMillis();
		if (endTimes - startTimes <= DEFINE_TIME) {
			return true;
		}
		startTimes = endTimes;
		return false;
	}
}
