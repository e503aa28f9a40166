/*
 * Exposes a thread's context manager, a sibling state, listeners and a payload, plus a check of an
 * int state against the constants below.
 */
package fr.pcsoft.wdjava.framework.thread;

import fr.pcsoft.wdjava.framework.contexte.ContexteManager;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataProvider;

public interface ThreadState
{
	public static final int STATE_IDLE = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_INVALID = -1;

  ContexteManager getInfo();
  
  void addListener(HFDataProvider pWDThread);

  ThreadState getSibling();

	public boolean hasState( int pEtat );

	void reset();
	
	/**
	 * T is chosen by the caller, so a mismatched type fails with ClassCastException where the
	 * result is used.
	 */
	public <T extends HFDataProvider> T getPayload();
}
