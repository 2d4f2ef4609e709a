/*
 * A list row for one vocabulary entry. setVoc binds the title, favourite icon and play button and
 * stores the entry, which playAudio needs before it does anything. playAudio plays the US mp3,
 * streaming from its URL while Ion saves a copy under the app's file directory, or playing that
 * saved copy on later taps; the play icon shows an active state until playback completes or setup
 * fails.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.TrungstormsixHelper;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.Vocabulary;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class VocItemView extends RelativeLayout {
	TextView tvVocTitle;
	ImageView imgFav;
	ImageView imgPlay;
	Vocabulary voc;



    MediaPlayer player;

    Context mContext;

	public VocItemView(Context context) {
		super(context);

		mContext = context;
		
		// Inflate the view from the layout resource
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) context.getSystemService(infService);
	
	
		li.inflate(R.layout.item_list_voc_dic, this, true); 
	}
	
	
	public VocItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		
		// Inflate the view from the layout resource
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) context.getSystemService(infService);
		li.inflate(R.layout.item_list_voc_dic, this, true);
		
	}
	
	
	public void playAudio(View v){
		if(voc == null) return;
		final ImageView view = (ImageView)v;
		view.setImageResource(R.drawable.ic_sound_active);
		try {
			player= new MediaPlayer();
			// A malformed URL throws MalformedURLException, an IOException, so it lands in the
			// catch below.
			URL url = new URL(voc.getEn_us_mp3());
			String path = TrungstormsixHelper.getFileDir(mContext);
			String fileName = url.getFile();
			File f = new File(path+ "/" + fileName);
			// stream from the URL while caching the file; play the cached copy if present
			if( !f.exists()) {
				// The download runs asynchronously, so this first playback streams from the
				// network instead of waiting for the file.
				Ion.with(mContext)
				.load(voc.getEn_us_mp3())
				.write(f);
				
				player.setDataSource(voc.getEn_us_mp3());
			}else{
				player.setDataSource(TrungstormsixHelper.getFileDir(mContext) + "/" + url.getFile());
			}
			// Prepared in the background, so streaming does not block the calling thread; it
			// starts once enough audio is buffered.
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.start();
				}
			});
			player.prepareAsync();
			
		} catch (IOException e) {
			e.toString();
			e.printStackTrace();
			// Resets the icon and drops the player so no completion listener is attached below.
			view.setImageResource(R.drawable.ic_sound);
			player.release();
			player = null;
		}

		if(player != null){
		   // On completion the icon returns to idle and the player is released.
		   player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    view.setImageResource(R.drawable.ic_sound);
                    mediaPlayer.release();
                }
	        });
        }
	}

	public void setVoc(Vocabulary vocInArray){

		imgFav = (ImageView) findViewById(R.id.imgFav);
		tvVocTitle = (TextView) findViewById(R.id.tvVocTitle);
		imgPlay = (ImageView) findViewById(R.id.imgPlay);


		String title = vocInArray.getWord();
		Log.v("Word", Html.fromHtml(title)+"  "+vocInArray.getEn_us_pron());
		// The pronunciation may be the literal text null; only a real one is appended, e.g. run
		// and /ran/ become run /ran/.
		if( vocInArray.getEn_us_pron() != null && !vocInArray.getEn_us_pron().equals("null") ){
			title = title+" "+vocInArray.getEn_us_pron();
		}
		// With no title, the method returns before the title, icon, click listener and voc are set.
		if( title.isEmpty() ){
			return;
		}
		tvVocTitle.setText(Html.fromHtml(title));

		new TrungstormsixHelper((Activity) mContext);

		imgFav.setImageResource(vocInArray.getFavorite() ? R.drawable.ic_action_favorite : R.drawable.ic_action_favorite_outline);

		imgPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playAudio(v);
			}
		});

		// voc is set last, so it stays unset when the title is empty.
		this.voc = vocInArray;

	}


}
