package app.scores;

import android.media.MediaPlayer;

import evdavik.brain.training.MusicService;

public final class MusicErrorListener implements MediaPlayer.OnErrorListener
	  {		
		public final MusicService service;
	     
	    public MusicErrorListener(MusicService request) 
	    {			
			this.service = request;
		}

		@Override
	    public final boolean onError(MediaPlayer mp, int what, int extra){
	     
	      // Forwards to the service with its own player field, not the mp that raised the
	      // error.
	      service.onError(service.player, what, extra);
	     
	      // Returning true marks the error handled, so MediaPlayer does not go on to call its
	      // completion listener.
	      return true;
	    }
	  }
