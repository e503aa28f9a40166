/*
 * Describes a non-fatal error recorded on the context: its message, the id of the function that
 * raised it, optional extra info, an HF flag and a code. It also carries a return value and a
 * stack level. getValeurRetour throws the error itself while the level is above zero, lowering it
 * by one on each call, and returns the stored value once the level reaches zero.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDErreurNonFatale extends Error
{
   /**
    * An empty id means no function, so getFunctionName returns an empty string instead of looking
    * up a message.
    */
   private String functionId = "";
   private String extraInfo = null;
   private boolean hfFlag = false;
   private WDObjet returnValue = null;
   private int code = 0;

   public int m_nNiveauPile = 0;

   public WDErreurNonFatale(String message, String msgFunctionId)
   {
      super(message);
      this.functionId = msgFunctionId;
   }
   
   public WDErreurNonFatale(String message, String msgFunctionId, int codeId)
   {
      super(message);
      this.functionId = msgFunctionId;
      this.code = codeId;
   }

   public WDErreurNonFatale(String message, String msgFunctionId, String info)
   {
      this(message, msgFunctionId);
      this.extraInfo = info;
   }

   public WDErreurNonFatale(String message, String  msgFunctionId, String info, boolean flg)
   {
      this(message, msgFunctionId, info);
      this.hfFlag = flg;
   }
   
   public final String getExtraInfo()
   {
      // Never returns null, so callers can compare the result with the empty string directly.
      return extraInfo != null ? extraInfo : "";
   }

   public final void setNiveauPile(int niveau)
   {
      this.m_nNiveauPile = niveau;
   }

   public void setReturnValue(WDObjet retour)
   {
      this.returnValue = retour;
   }

   public final int getCode()
   {
      return code;
   }
   
   public final String getFunctionName()
   {
      return !functionId.equals("") ? WDMSG.getPlainMessage(functionId) : "";
   }
   
   public final boolean isHfFlag()
   {
      return hfFlag;
  }

   public final int getNiveauPile()
   {
      return m_nNiveauPile;
   }

   /**
    * Example: with level 2, the first call lowers it to 1 and throws this error, the second lowers
    * it to 0 and throws, and the third returns the stored value.
    */
   public WDObjet getValeurRetour()
   {
      if (m_nNiveauPile > 0)
      {
         m_nNiveauPile--;
         throw this;
      }
      return returnValue;
   }
}
