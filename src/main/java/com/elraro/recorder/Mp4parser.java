/*
 * Works on MP4 files with mp4parser and Android's MediaMetadataRetriever: it finds keyframe times,
 * joins several clips into one file, and saves a JPEG thumbnail roughly every six seconds. Merging
 * and thumbnail extraction each run on their own new thread and report through the two listener
 * interfaces, so callbacks arrive off the caller's thread. A volatile cancelled flag is shared by
 * all methods and is set by cancel and never cleared. getKeyFrameTimes and extractBitmaps check it
 * between steps and stop early, so an instance that has been cancelled cannot run them again.
 */
package com.elraro.recorder;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.bridarex.R;
import com.elraro.util.KBBApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class Mp4parser {
	
	private MP4parserListener listener;
	
	private MP4parserBitmapListener bitmapListener;
	
	private volatile boolean cancelled=false;
	
	public void setListener(MP4parserListener listener) {
		this.listener = listener;
	}
	
	public void setBitmapListener(MP4parserBitmapListener bitmapListener) {
		this.bitmapListener = bitmapListener;
	}
	
	public void cancel(){
		cancelled=true;
	}

	// Times in seconds of the sync samples of the first track
	public double[] getKeyFrameTimes(String videoSrc){
		try {
			if(cancelled){
				return null;
			}
			Movie movie=MovieCreator.build(videoSrc);
			for (Track track : movie.getTracks()) {
				if(cancelled){
					return null;
				}
				// Only the first track is examined. If it has no sync samples, the loop breaks and
				// null is returned.
				if(track.getSyncSamples()!=null&&track.getSyncSamples().length>0){
					double currentTime = 0;
					double [] decodingTimeEterys=new double[track.getSyncSamples().length];
					long samples=0;
					long[] durations = track.getSampleDurations();
					for (int i = 0; i < durations.length; i++) {
						if(cancelled){
							return null;
						}
						// Sync sample numbers are 1-based and searched as a sorted array. Each hit
						// stores the running time at that sync sample's position. For example,
						// sync samples {1, 26} with 512-unit durations at timescale 12800 give
						// {0.0, 1.0}.
						if(Arrays.binarySearch(track.getSyncSamples(), samples+1)>=0) {
							decodingTimeEterys[Arrays.binarySearch(track.getSyncSamples(), samples+1)]=currentTime;
							System.out.println("currentTime-->" + currentTime);
						}
						// Duration is in timescale units, e.g. 512 at timescale 12800 adds
						// 0.04 s.
						currentTime += (double)durations[i] / track.getTrackMetaData().getTimescale();
						samples++;
					}
					return decodingTimeEterys;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Joins the clips in list order on a new thread, writes the result to targetPath, then calls
	 * onCompleteParser or onFailedParser on that thread.
	 */
	public void mergeVideos(final LinkedList<String> videoSrcs,final String targetPath){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					Movie[] inMovies = new Movie[videoSrcs.size()];
					int index = 0;
					for (String videopath2: videoSrcs) {
						Movie m=MovieCreator.build(videopath2);
						inMovies[index] = m;
						index++;
					}
					
					List<Track> videoTracks = new LinkedList<Track>();
					List<Track> audioTracks = new LinkedList<Track>();
					for (Movie m: inMovies) {
						for (Track t: m.getTracks()){
							// Tracks are grouped by handler type. A track that is neither sound
							// nor video is dropped.
							if (t.getHandler().equals("soun")){
								audioTracks.add(t);
							}
							if (t.getHandler().equals("vide")){
								videoTracks.add(t);
							}
						}
					}
					
					Movie result = new Movie();
					// All audio tracks become one appended track and all video tracks another, in
					// the order they were collected, first input first.
					if (audioTracks.size() > 0) {
						result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
					}
					if (videoTracks.size() > 0) {
						result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
					}
					
					Container out = new DefaultMp4Builder().build(result);
					
					FileChannel fc = new RandomAccessFile(String.format(targetPath), "rw").getChannel();
					// The channel is closed even if writing throws. That failure then reaches
					// onFailedParser.
					try {
						out.writeContainer(fc);
					} finally {
						fc.close();
					}
					
					if(listener!=null){
						listener.onCompleteParser(targetPath);
					}					
				}catch(Exception e){
					e.printStackTrace();
					if(listener!=null){
						listener.onFailedParser();
					}
				}
			}
		}).start();
		
	}
	
	/**
	 * Builds the external storage path plus the app's English name and bitmaptmp, ending in a
	 * separator so file names can be appended. Returns null if storage is missing or the lookup
	 * throws.
	 */
	public static String getBitmapTempDir(){
		try {
			File folderTmp = Environment.getExternalStorageDirectory();
			if(folderTmp!=null){
				return folderTmp.getAbsolutePath()+File.separator + KBBApplication.getInstance().getString(R.string.app_name_en) + File.separator + "bitmaptmp"+File.separator;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 视频抽取bitmap
	 */
	@TargetApi(10)
	public void extractBitmaps(final String videoSrc){
		new Thread(new Runnable() {

			@Override
			public void run() {
				MediaMetadataRetriever retriever = null;
				try {
					String path = getBitmapTempDir();
					if(TextUtils.isEmpty(path)){
						return;
					}
					File file = new File(path);
					if(!file.exists()){
						file.mkdirs();
					}
					if(cancelled){
						return;
					}
					retriever = new MediaMetadataRetriever();

					retriever.setDataSource(videoSrc);
					String sDuration = retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					// The duration is in milliseconds. If the metadata is missing, Integer.valueOf
					// throws and the outer catch reports onParserError.
					int duration = Integer.valueOf(sDuration);
					// One frame per 6000 ms, plus two. For example, 15000 ms gives 4 frames, at 0,
					// 6000, 12000 and 15000 ms, with the last value clamped.
					int total = duration / 6000 + 2;

					if(bitmapListener!=null){
						bitmapListener.onBitmapListSize(total);
					}

					if(cancelled){
						return;
					}
					// The keyframe times serve only as a parse check here. onParserFail is skipped
					// if the null came from cancelling.
					if(getKeyFrameTimes(videoSrc)==null){
						if(!cancelled){
							if(bitmapListener!=null){
								bitmapListener.onParserFail(0);
							}
						}
						return;
					}
					// A fresh UUID prefixes each run's files, named uuid_i.
					String uuid=UUID.randomUUID().toString();
					for (int i = 0; i < total; i++) {
						if(cancelled){
							return;
						}
						int seconds=i * 6000;
						if(seconds>duration){
							seconds=duration;
						}
						
						// getFrameAtTime takes microseconds. Option 0 is OPTION_PREVIOUS_SYNC, the
						// sync frame at or before that time.
						Bitmap bitmap = retriever.getFrameAtTime(seconds * 1000L,0);

						// A null frame, or a failed write, produces no callback, so onParserBitmap
						// indices can skip numbers.
						if (bitmap != null) {

							String localpath = path+uuid+"_"+i;
							FileOutputStream fos = null;
							try {
								fos = new FileOutputStream(localpath);
								bitmap.compress(Bitmap.CompressFormat.JPEG,98, fos);
								fos.close();
								if(bitmapListener!=null){
									bitmapListener.onParserBitmap(i,localpath);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					if(!cancelled){
						if(bitmapListener!=null){
							bitmapListener.onParserError(0);
						}
					}
				} finally {
					// The retriever is released on every exit, including the early returns for
					// cancellation.
					if(retriever!=null){
						try {
							retriever.release();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	
	public interface MP4parserListener{
		
		void onCompleteParser(String path);
		
		void onFailedParser();
	}
	
	/**
	 * Gets the frame count first, then one call per saved frame. Both failure calls always pass 0.
	 */
	public interface MP4parserBitmapListener{
		
		void onBitmapListSize(int listsize);
		
		void onParserBitmap(int column,String bitmapPath);
		
		void onParserFail(int tag);
		
		void onParserError(int tag);
		
		
	}

}
