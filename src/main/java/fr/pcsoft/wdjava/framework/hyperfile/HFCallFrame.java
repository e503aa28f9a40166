/*
 * Holds the cursor, the argument array and the index of one call; the constructor sets them all
 * and only getters read them back.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

class HFCallFrame
{
	final HFCursor owner;
	
   private int index;
   private Object[] args;
   protected HFCallFrame(HFCursor owner, Object[] args, int index)
   {
   	this.owner = owner;
   	
      this.index = 0;
      this.args = null;
      this.args = args;
      this.index = index;
   }

   public int getIndex()
   {
      return this.index;
   }

   public Object[] getArgs()
   {
      return this.args;
   }
	
}
