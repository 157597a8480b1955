/*
 * Bridges Java to a native library that encodes text into PCM audio and decodes PCM back to text.
 * encodeWords has the native side write its output to encode.pcm in the app cache directory, and
 * getPCMData reads that same file back into memory, so encoding must run before reading. The
 * context is kept in a static field that every instance shares.
 */
package com.example.pcmcodedemo;

import android.content.Context;
import android.media.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class WordsHandle
{
	/**
	 * Static, so the context from the most recent constructor call serves every instance.
	 */
	private static Context mcontext = null;
	private static String TAG = "WordsHandle";
	private static int bytelen = 0;
	private static int sampleRateInHz = 16000;
	private static int channelConfig = 4;
	private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private ByteBuffer bytebuffer;

	static
	{
		// Runs once when the class loads, before any native method can be called.
		System.loadLibrary("jni-pcmcode2");
	}

	public WordsHandle(Context context)
	{
		mcontext = context;
	}

	public native int JNIdecoderPrepare(int sampleLen, int mode);

	public native int JNIdecoderReset();

	public native int JNIdecoderWrite(byte[] buff);

	public native String JNIdecodePcm(byte buff[], int offset, int size, int cmdflag);

	public native int JNIdecorderDestoy();

	public native int JNIencodeStr(String data,String encodepatch, int amode, int slen);

	public native String JNIgetDecordResult();

	// Reads the whole encoded PCM file from the cache directory; null if it can't be read.
	public byte[] getPCMData() {
		File f = new File(mcontext.getCacheDir().getPath()+ File.separator+"encode.pcm");
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		byte[] buf = null;
		if(fis != null){
			// The buffer is sized to the whole file so one read can fetch it all.
			buf = new byte[(int)f.length()];
			try {
				fis.read(buf);
			} catch (IOException e) {
				e.printStackTrace();
				try {
					fis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				return null;
			}
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buf;
	}


	public int encodeWords(String words, int amode, int slen)
	{
		// Passes the same cache path that getPCMData later reads; the returned code comes straight
		// from the native call.
		int result = JNIencodeStr(words, mcontext.getCacheDir().getPath()+"/encode.pcm",amode, slen);

		return result;
	}
}
