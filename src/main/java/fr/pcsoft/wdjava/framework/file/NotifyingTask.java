/*
 * Runs the inherited task body, then, in a finally block, wakes every thread waiting on this
 * task's monitor.
 */
package fr.pcsoft.wdjava.framework.file;

public abstract class NotifyingTask<T> extends ResultTask<T>
{
   @Override
   public void run()
   {
      try
      {
         super.run();   
      }
      finally
      {
         synchronized (NotifyingTask.this)
         {
            notifyAll();
         }
      }
   }
}
