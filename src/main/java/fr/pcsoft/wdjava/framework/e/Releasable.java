/*
 * Contract for objects that free what they hold when their owner calls release.
 */
package fr.pcsoft.wdjava.framework.e;

public interface Releasable
{
   void release();
}
