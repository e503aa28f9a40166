package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputControl;

interface TextFilter {
  String filter(String p_strText,int p_nPositionCurseur,InputControl p_aControle);

}
