/*
 * Declares releaseResource(), an instance method whose body takes no action.
 */
package com.ixlelia.game.proxy;

public class XMNativeApplicationDestroy {

	public void releaseResource(){
	}

}	// class XMNativeApplicationDestroy
