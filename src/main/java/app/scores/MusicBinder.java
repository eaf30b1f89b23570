/*
 * Wraps a MusicService in a Binder so that a client receiving it can reach the service through its
 * field.
 */
package app.scores;

import android.os.Binder;

import evdavik.brain.training.MusicService;

public final class MusicBinder extends Binder 
{
	public final MusicService service;
     
    public MusicBinder(MusicService request) 
    {
		super();
		this.service = request;
	}
}
