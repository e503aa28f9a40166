/*
 * Lets thread states be registered and removed, and stops the thread.
 */
package fr.pcsoft.wdjava.framework.thread;

public interface ThreadRegistry
{
   void enregistrerThread(ThreadState pState);
   
   void supprimerThread(ThreadState pState);
   
   /**
    *  Arrête le thread
    */
   void stopperThread();
}
