package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputControl;
import fr.pcsoft.wdjava.framework.ihm.InputField;

interface TextFilter {
  // InputControl and InputField name the same input control: a filter overrides either form.
  default String filter(String p_strText,int p_nPositionCurseur,InputControl p_aControle) {
    return filter(p_strText, p_nPositionCurseur, (InputField) p_aControle);
  }

  default String filter(String p_strText,int p_nPositionCurseur,InputField p_aControle) {
    return filter(p_strText, p_nPositionCurseur, (InputControl) p_aControle);
  }

}
